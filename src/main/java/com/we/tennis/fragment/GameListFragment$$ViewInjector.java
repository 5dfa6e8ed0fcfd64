/*
 * Binds the two views GameListFragment needs from a layout. inject looks each one up by its
 * numeric id, casts it into the fragment's public field, and throws IllegalStateException at the
 * first one missing, so fields found before that stay set. reset nulls both fields so the fragment
 * stops referencing the views.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class GameListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.GameListFragment target, Object source) {
    View view;
    view = finder.findById(source, 2131493169);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493169' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (com.we.tennis.view.AutoListView) view;
    view = finder.findById(source, 2131493368);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493368' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = (android.widget.LinearLayout) view;
  }

  public static void reset(com.we.tennis.fragment.GameListFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
