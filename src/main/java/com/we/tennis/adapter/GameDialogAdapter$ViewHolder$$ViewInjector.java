/*
 * Fills the three TextView fields of a GameDialogAdapter row holder from an inflated row, and
 * clears them again. inject looks up venue_name, time and venue_location through the ButterKnife
 * finder, casts each view and stores it. reset sets the same three fields back to null.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class GameDialogAdapter$ViewHolder$$ViewInjector {
  /**
   * The lookups run in field order and throw IllegalStateException at the first missing id. Fields
   * before that id stay assigned and later fields are left unchanged.
   */
  public static void inject(ButterKnife.Finder finder, final GameDialogAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.venue_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493369' for field 'venueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.venueName = (TextView) view;
    view = finder.findById(source, R.id.time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493600' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (TextView) view;
    view = finder.findById(source, R.id.venue_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493372' for field 'location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.location = (TextView) view;
  }

  public static void reset(GameDialogAdapter.ViewHolder target) {
    target.venueName = null;
    target.time = null;
    target.location = null;
  }
}
