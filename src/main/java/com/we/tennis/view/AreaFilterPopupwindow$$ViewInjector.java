/*
 * Binds the popup's two view fields from a root view, and clears them again. inject looks up each
 * id through the finder and throws IllegalStateException when a required view is absent. A layout
 * that lacks either id therefore fails at bind time rather than later on a null field. reset sets
 * both fields back to null.
 */
package com.we.tennis.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class AreaFilterPopupwindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.view.AreaFilterPopupwindow target, Object source) {
    View view;
    view = finder.findById(source, R.id.city_area_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493815' for field 'cityAreaGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cityAreaGroup = (LinearLayout) view;
    view = finder.findById(source, R.id.layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493014' for field 'layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout = view;
  }

  public static void reset(com.we.tennis.view.AreaFilterPopupwindow target) {
    target.cityAreaGroup = null;
    target.layout = null;
  }
}
