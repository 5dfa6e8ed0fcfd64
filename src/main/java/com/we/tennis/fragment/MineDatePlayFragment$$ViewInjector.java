/*
 * Binds MineDatePlayFragment's list and empty view from the source through the ButterKnife finder.
 * inject throws IllegalStateException on the first missing id, and reset nulls both fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class MineDatePlayFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.MineDatePlayFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493169' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.recommend_date_play_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493344' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The empty view is kept as a plain View, so no cast is needed here.
    target.mEmptyView = view;
  }

  public static void reset(com.we.tennis.fragment.MineDatePlayFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
