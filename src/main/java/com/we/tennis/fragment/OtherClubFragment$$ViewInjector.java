/*
 * Binds the venue list and its empty-state layout of OtherClubFragment from the inflated view,
 * throwing IllegalStateException when either id is absent; reset nulls both fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class OtherClubFragment$$ViewInjector {
  /**
   * The list is looked up first, so a missing list id fails before the empty view is checked.
   */
  public static void inject(ButterKnife.Finder finder, final OtherClubFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.other_club_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493450' for field 'mAutoListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAutoListView = (android.widget.ListView) view;
    view = finder.findById(source, R.id.empty_view_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493451' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = (android.widget.RelativeLayout) view;
  }

  public static void reset(OtherClubFragment target) {
    target.mAutoListView = null;
    target.mEmptyView = null;
  }
}
