/*
 * Binds the four views that ClubSignUpFragment marks with @InjectView. inject looks up each id in
 * the given source through the ButterKnife Finder. If a lookup returns null it throws
 * IllegalStateException naming the field, so a layout without one of these ids fails at once
 * instead of leaving a null field. Otherwise it casts the view into the matching field. reset sets
 * the same four fields back to null.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class ClubSignUpFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubSignUpFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.list);
    // Each of the four views is required, so one missing id aborts injection, and any fields after
    // it are left unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493169' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;

    view = finder.findById(source, R.id.layout_add_navigationBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493220' for field 'layout_add_navigation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_add_navigation = (LinearLayout) view;

    view = finder.findById(source, R.id.line_navigation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493275' for field 'line_navigation' was not found. If this view is optional add '@Optional' annotation.");
    }
    // line_navigation is declared as a plain View, so it is stored without a cast.
    target.line_navigation = view;

    view = finder.findById(source, R.id.layout_game_contain_actionbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493274' for field 'mLayoutGameContainActionBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutGameContainActionBar = (RelativeLayout) view;

  }

  /**
   * Clears every reference that inject assigned, so the fragment no longer holds these views.
   */
  public static void reset(ClubSignUpFragment target) {
    target.mListView = null;
    target.layout_add_navigation = null;
    target.line_navigation = null;
    target.mLayoutGameContainActionBar = null;
  }
}
