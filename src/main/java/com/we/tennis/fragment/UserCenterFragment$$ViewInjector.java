/*
 * Copies views out of an inflated view tree into the fields of a UserCenterFragment. inject asks
 * the ButterKnife finder for each integer view id in turn, casts the result when the field has a
 * narrower type, and stores it on the target. It throws as soon as an id finds nothing. reset
 * later sets the same seventeen fields back to null, so the fragment stops holding views. inject
 * must run before the fragment touches any of these fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds only static methods and has no state of its own, so it can be called for any number of
 * fragments.
 */
public class UserCenterFragment$$ViewInjector {
  /**
   * Each lookup has the same three steps: findById on source, a null check, then assigning the
   * field. If a lookup fails partway, the fields assigned before it stay set and the ones after it
   * stay as they were, because the method stops at the first missing view.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.UserCenterFragment target, Object source) {
    // One local is reused for every lookup, so each null check only ever refers to the view that
    // was just looked up.
    View view;
    view = finder.findById(source, 2131493478);
    if (view == null) {
      // The message names both the id and the field, so a missing view can be traced back to its
      // field without a debugger.
      throw new IllegalStateException("Required view with id '2131493478' for field 'mItemUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Fields declared as plain View need no cast, so any view type found under this id is
    // accepted.
    target.mItemUserAvatar = view;
    view = finder.findById(source, 2131493479);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493479' for field 'mUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException when the view found under this id is not a
    // RoundedImageView. The null check does not cover that case.
    target.mUserAvatar = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findById(source, 2131493290);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493290' for field 'mUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserName = (android.widget.TextView) view;
    view = finder.findById(source, 2131493501);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493501' for field 'mUserBudget' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserBudget = (android.widget.TextView) view;
    view = finder.findById(source, 2131493499);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493499' for field 'mItemUserBudget' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserBudget = view;
    view = finder.findById(source, 2131493487);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493487' for field 'mItemUserOrder' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserOrder = view;
    view = finder.findById(source, 2131493489);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493489' for field 'mItemUserDatePlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserDatePlay = view;
    view = finder.findById(source, 2131493494);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493494' for field 'mItemUserCompetitionPlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserCompetitionPlay = view;
    view = finder.findById(source, 2131493491);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493491' for field 'mItemUserClubPlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserClubPlay = view;
    view = finder.findById(source, 2131493507);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493507' for field 'mBtnSet' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnSet = view;
    view = finder.findById(source, 2131493482);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493482' for field 'mMessageUser' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageUser = view;
    view = finder.findById(source, 2131493483);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493483' for field 'mMessageUserCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageUserCount = (android.widget.TextView) view;
    view = finder.findById(source, 2131493480);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493480' for field 'mUserMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserMessage = view;
    view = finder.findById(source, 2131493503);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493503' for field 'mItemUserVoucher' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserVoucher = view;
    view = finder.findById(source, 2131493484);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493484' for field 'mItemUserSportTicket' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserSportTicket = view;
    view = finder.findById(source, 2131493505);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493505' for field 'mVoucherCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVoucherCount = (android.widget.TextView) view;
    view = finder.findById(source, 2131493510);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493510' for field 'mUserRemind' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This is the last required view. Once this line is reached, all seventeen fields are
    // non-null.
    target.mUserRemind = (android.widget.ImageView) view;
  }

  /**
   * Only assigns nulls and does no lookups, so it cannot throw for a non-null target. Once it has
   * run, any code that dereferences these fields gets a NullPointerException until inject runs
   * again.
   */
  public static void reset(com.we.tennis.fragment.UserCenterFragment target) {
    target.mItemUserAvatar = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserBudget = null;
    target.mItemUserBudget = null;
    target.mItemUserOrder = null;
    target.mItemUserDatePlay = null;
    target.mItemUserCompetitionPlay = null;
    target.mItemUserClubPlay = null;
    target.mBtnSet = null;
    target.mMessageUser = null;
    target.mMessageUserCount = null;
    target.mUserMessage = null;
    target.mItemUserVoucher = null;
    target.mItemUserSportTicket = null;
    target.mVoucherCount = null;
    target.mUserRemind = null;
  }
}
