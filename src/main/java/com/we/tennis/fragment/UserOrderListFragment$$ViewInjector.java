/*
 * Binds the back button, the list and the empty-state text onto a UserOrderListFragment's public
 * fields, then clears them. inject throws IllegalStateException on the first missing id, and reset
 * nulls all three fields.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

/**
 * Holds no state of its own. Both methods act only on the target they are given.
 */
public class UserOrderListFragment$$ViewInjector {
  /**
   * Lookup order is back button, list, then empty view. A failure stops the method, so fields
   * before the missing one stay assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.UserOrderListFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296713' for field 'mBtnBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnBack = (ImageButton) view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296550' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.empty_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296551' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = (TextView) view;
  }

  /**
   * Nulls exactly the three fields that inject assigns, so the fragment drops its references to
   * views from the old layout.
   */
  public static void reset(com.we.tennis.fragment.UserOrderListFragment target) {
    target.mBtnBack = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
