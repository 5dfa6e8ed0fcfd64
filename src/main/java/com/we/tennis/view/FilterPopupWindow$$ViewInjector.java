/*
 * Binds FilterPopupWindow's mSportGroup and layout fields to the views with ids sports_group and
 * layout inside source, and clears them again in reset.
 */
package com.we.tennis.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class FilterPopupWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.view.FilterPopupWindow target, Object source) {
    View view;
    view = finder.findById(source, R.id.sports_group);
    // Both views are required: a missing id aborts injection with IllegalStateException instead of
    // leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493809' for field 'mSportGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSportGroup = (LinearLayout) view;
    view = finder.findById(source, R.id.layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493014' for field 'layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout = view;
  }

  public static void reset(com.we.tennis.view.FilterPopupWindow target) {
    target.mSportGroup = null;
    target.layout = null;
  }
}
