/*
 * Binds the ticket-list fragment's list and empty-state container to views in its layout, and
 * clears them again. inject throws IllegalStateException naming the field if either id is missing,
 * and casts the list to AutoListView and the empty view to LinearLayout. reset nulls both fields.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class MineSportTicketListFragment$$ViewInjector {
  /**
   * The list field is bound before the empty view, so a missing empty view throws after mListView
   * is already set.
   */
  public static void inject(ButterKnife.Finder finder, final MineSportTicketListFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.mine_tickets_auto_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493409' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.mine_sport_ticket_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493410' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = (LinearLayout) view;
  }

  /**
   * After reset the fragment must not use either field until inject runs again.
   */
  public static void reset(MineSportTicketListFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
