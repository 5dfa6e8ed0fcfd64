/*
 * Binds the five views of one ticket list row to the fields of a
 * MineSportTicketListAdapter.ViewHolder, and clears them again. inject looks up each id in the
 * source through the Finder, throws IllegalStateException at the first id it cannot find, and
 * casts each view to its field type. reset nulls the same five fields. The holder's initView calls
 * ButterKnife.inject on each newly inflated item_mine_sport_ticket_list row, and that call lands
 * here.
 */
package com.we.tennis.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class MineSportTicketListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.adapter.MineSportTicketListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.mine_tickets_left_title);
    // All five views are required. A null lookup ends the binding with an exception naming the
    // field, and any fields found earlier stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493681" + "' for field 'mLeftTitle' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.mLeftTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.mine_tickets_left_context);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493682" + "' for field 'mLeftClubName' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.mLeftClubName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.mine_tickets_left_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493683" + "' for field 'mLeftExchangeNumber' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.mLeftExchangeNumber = (android.widget.TextView) view;
    view = finder.findById(source, R.id.mine_tickets_right_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493679" + "' for field 'mRightStatus' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.mRightStatus = (android.widget.TextView) view;
    view = finder.findById(source, R.id.mine_tickets_money_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493678" + "' for field 'mStatusBackground' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    // mStatusBackground is typed as a plain View, so it takes whatever widget carries this id
    // without a cast.
    target.mStatusBackground = view;
  }

  /**
   * Nulls each field that inject assigns, so the holder stops referencing the row's views.
   */
  public static void reset(com.we.tennis.adapter.MineSportTicketListAdapter.ViewHolder target) {
    target.mLeftTitle = null;
    target.mLeftClubName = null;
    target.mLeftExchangeNumber = null;
    target.mRightStatus = null;
    target.mStatusBackground = null;
  }
}
