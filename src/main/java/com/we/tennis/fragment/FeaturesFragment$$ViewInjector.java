/*
 * Copies the two required views of the feature fragment from a layout source into its public
 * fields, throwing an IllegalStateException if either is absent, and nulls both fields again on
 * reset so the fragment holds no references to destroyed views.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class FeaturesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.FeaturesFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.frag_featur_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493359' for field 'mFeatureList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeatureList = (AutoListView) view;
    view = finder.findById(source, R.id.empty_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493070' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = (LinearLayout) view;
  }

  /**
   * Clears the same pair of fields that inject fills; both stay null until the next inject.
   */
  public static void reset(com.we.tennis.fragment.FeaturesFragment target) {
    target.mFeatureList = null;
    target.mEmptyView = null;
  }
}
