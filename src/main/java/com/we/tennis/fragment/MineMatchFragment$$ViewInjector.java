/*
 * Binds MineMatchFragment's list, its container layout and the empty view. inject finds each id
 * through the ButterKnife finder, casts the view and assigns it to the target, throwing
 * IllegalStateException on the first id not found. reset sets the same three fields back to null.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class MineMatchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.MineMatchFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.frag_compe_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493304' for field 'mCompeListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompeListView = (AutoListView) view;
    view = finder.findById(source, R.id.frag_competition_circle_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493303' for field 'mCompeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompeLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.mine_competition_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493305' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The empty view is cast to LinearLayout, so the layout must use that type or a subclass for
    // this id.
    target.mEmptyView = (LinearLayout) view;
  }

  public static void reset(com.we.tennis.fragment.MineMatchFragment target) {
    target.mCompeListView = null;
    target.mCompeLayout = null;
    target.mEmptyView = null;
  }
}
