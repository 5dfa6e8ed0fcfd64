/*
 * Binds the sport-ticket detail fragment's eleven widget fields to views in its inflated layout,
 * and unbinds them later. inject looks up each id with the given Finder against the source object,
 * casts the result to the field's widget type and stores it on the target, one field after another
 * in a fixed order. reset sets the same eleven fields back to null, so the fragment holds no view
 * references between an unbind and the next inject. The fragment's ButterKnife.inject(this,
 * rootView) call is what reaches inject here.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class MineSportTicketFragment$$ViewInjector {
  /**
   * Every binding is required: when a lookup returns null, an IllegalStateException naming the
   * field is thrown at once, so fields bound earlier keep their views and later ones stay
   * unassigned. If the layout holds a view of a different class under one of these ids, the cast
   * throws ClassCastException. The single local view is reused for each lookup.
   */
  public static void inject(ButterKnife.Finder finder, final MineSportTicketFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.mine_sport_offline_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493398' for field 'mOfflinePrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOfflinePrice = (TextView) view;
    view = finder.findById(source, R.id.mine_sport_online_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493397' for field 'mOnlinePrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOnlinePrice = (TextView) view;
    view = finder.findById(source, R.id.mine_sport_header_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493394' for field 'mHeaderImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeaderImg = (ImageView) view;
    view = finder.findById(source, R.id.mine_sport_header_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493395' for field 'mHeaderTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeaderTitle = (TextView) view;
    view = finder.findById(source, R.id.mine_sport_header_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493396' for field 'mHeaderDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeaderDesc = (TextView) view;
    // This container is cast to RelativeLayout because the fragment attaches its other-club click
    // listener to the whole row, not to the count text inside it.
    view = finder.findById(source, R.id.mine_sport_other_club_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493399' for field 'mOtherClubLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOtherClubLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.mine_sport_other_club);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493400' for field 'mOtherClubCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOtherClubCount = (TextView) view;
    view = finder.findById(source, R.id.mine_sport_user_rule);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493406' for field 'mUserRule' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserRule = (TextView) view;
    view = finder.findById(source, R.id.mine_sport_expiry_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493402' for field 'mExpiryDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mExpiryDate = (TextView) view;
    view = finder.findById(source, R.id.mine_sport_disabled_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493404' for field 'mDisabledDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDisabledDate = (TextView) view;
    // The buy button is the last field bound, so a missing button still leaves all ten text, image
    // and layout fields already assigned.
    view = finder.findById(source, R.id.mine_sport_buy_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493407' for field 'mBuyBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBuyBtn = (Button) view;
  }

  /**
   * Clears exactly the fields inject sets, in the same order, so the fragment must not touch these
   * widgets until inject runs again.
   */
  public static void reset(MineSportTicketFragment target) {
    target.mOfflinePrice = null;
    target.mOnlinePrice = null;
    target.mHeaderImg = null;
    target.mHeaderTitle = null;
    target.mHeaderDesc = null;
    target.mOtherClubLayout = null;
    target.mOtherClubCount = null;
    target.mUserRule = null;
    target.mExpiryDate = null;
    target.mDisabledDate = null;
    target.mBuyBtn = null;
  }
}
