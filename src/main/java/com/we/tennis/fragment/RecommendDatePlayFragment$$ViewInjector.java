/*
 * Binds the fragment's list and empty-state views from a view hierarchy into its public fields,
 * and clears them again. inject looks up each id through the Finder and throws
 * IllegalStateException as soon as one is missing, so a field bound before the failure stays set;
 * reset nulls both fields.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

@SuppressWarnings("ConstantConditions")
public class RecommendDatePlayFragment$$ViewInjector{
  public static void inject(ButterKnife.Finder finder, final RecommendDatePlayFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493169' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    } 
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.no_message_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493512' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    } 
    target.mEmptyView = (RelativeLayout) view;
  }

  /**
   * Nulls both view fields; inject must run again before the fragment uses them.
   */
  public static void reset(RecommendDatePlayFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
