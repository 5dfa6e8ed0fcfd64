/*
 * Binds the six views that UserDatePlayFragment's annotated fields need, looking each up by
 * resource id in a source through the ButterKnife finder, and clears them again. inject must run
 * once the layout exists and before the fragment touches those fields. reset nulls the same fields
 * so the fragment stops holding references to its views.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class UserDatePlayFragment$$ViewInjector {
  /**
   * Every lookup is required, so a missing id throws IllegalStateException at once. Fields bound
   * before that failure stay set and later ones keep their old values. Each cast assumes the
   * widget type the layout uses; a different widget under the same id fails with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final UserDatePlayFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296550' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.more_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296631' for field 'mMore_Layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMore_Layout = (RelativeLayout) view;
    view = finder.findById(source, R.id.btn_forwarding);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296634' for field 'mBtnCreateActivity' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCreateActivity = (ImageView) view;
    view = finder.findById(source, R.id.btn_create_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296633' for field 'mBtnCreateContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCreateContent = (ImageView) view;
    view = finder.findById(source, R.id.empty_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296551' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = (TextView) view;
    view = finder.findById(source, R.id.btn_cancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296438' for field 'mBtnCancel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCancel = (ImageView) view;
  }

  /**
   * Nulls exactly the six fields that inject assigns, so a field added to inject must be added
   * here too.
   */
  public static void reset(UserDatePlayFragment target) {
    target.mListView = null;
    target.mMore_Layout = null;
    target.mBtnCreateActivity = null;
    target.mBtnCreateContent = null;
    target.mEmptyView = null;
    target.mBtnCancel = null;
  }
}
