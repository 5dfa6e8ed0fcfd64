/*
 * Binds the four views of a sports row into SportsAdapter.ViewHolder and clears them again. inject
 * looks up each id through the ButterKnife finder on the source and casts it to the field's type.
 * It throws an IllegalStateException naming the field as soon as one id is missing, leaving fields
 * bound before it set. reset nulls the same four fields.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class SportsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SportsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.sport_sub_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296552' for field 'bg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bg = (RelativeLayout) view;
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296485' for field 'sportSubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sportSubTitle = (TextView) view;
    view = finder.findById(source, R.id.sport_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296793' for field 'sportTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sportTitle = (TextView) view;
    view = finder.findById(source, R.id.sport_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296794' for field 'line' was not found. If this view is optional add '@Optional' annotation.");
    }
    // line stays a plain View with no cast; the adapter only toggles its visibility.
    target.line = view;
  }

  public static void reset(SportsAdapter.ViewHolder target) {
    target.bg = null;
    target.sportSubTitle = null;
    target.sportTitle = null;
    target.line = null;
  }
}
