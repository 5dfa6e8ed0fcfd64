/*
 * Binds the fragment's list view through ButterKnife's Finder: inject looks up the hot circle list
 * id and throws if it is absent, and reset nulls the field again.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class RecommendCircleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendCircleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.hot_circle_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + R.id.hot_circle_list
        + "' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
  }

  /**
   * Clears the reference so the view is not kept after the fragment's views are torn down.
   */
  public static void reset(RecommendCircleFragment target) {
    target.mListView = null;
  }
}
