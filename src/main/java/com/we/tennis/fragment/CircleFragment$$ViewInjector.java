/*
 * Finds the list and empty view by id in the source and assigns them to CircleFragment's fields,
 * throwing IllegalStateException when either is absent. ButterKnife.inject runs it from
 * onCreateView.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoExpandListView;

public class CircleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CircleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.frag_circle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296449' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoExpandListView) view;
    view = finder.findById(source, R.id.frag_circle_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296450' for field 'emptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emptyView = (View) view;
  }

  /**
   * Drops both view references so the fragment no longer holds the destroyed views.
   */
  public static void reset(CircleFragment target) {
    target.mListView = null;
    target.emptyView = null;
  }
}
