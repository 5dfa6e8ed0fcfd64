/*
 * Binds every view field of GameDateDetailFragment to a view looked up by resource id, and clears
 * those fields again. ButterKnife.inject(this, root) in the fragment's onCreateView reaches inject
 * here. inject resolves the ids one after another through the supplied Finder, casts each result
 * to the field's type and assigns it. It stops with an IllegalStateException at the first id the
 * source does not contain. reset nulls the same 23 fields so the fragment stops holding references
 * to a view hierarchy it no longer uses.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Holds no state: both methods are static and work only on the target passed in, so one injector
 * serves every fragment instance.
 */
public class GameDateDetailFragment$$ViewInjector {
  /**
   * source is whatever root the Finder searches, here the inflated fragment layout. Fields are
   * assigned in declaration order. If a later lookup throws, the fields already assigned keep
   * their views, so the target can be left partly bound.
   */
  public static void inject(ButterKnife.Finder finder, final GameDateDetailFragment target, Object source) {
    // One local is reused for every lookup. Each block overwrites it before reading it, so no
    // value leaks from one field to the next.
    View view;
    view = finder.findById(source, R.id.holder_view);
    // Each binding is required. A null from the Finder means the layout lacks this id, and the
    // exception message names both the id and the field so the mismatch can be traced.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296506' for field 'mScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast matches the field's declared type. If the layout declares a different widget class
    // under this id, a ClassCastException is thrown here instead of the IllegalStateException.
    target.mScrollView = (android.widget.ScrollView) view;
    view = finder.findById(source, R.id.creator_username);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296508' for field 'mCreatorUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCreatorUserName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296460' for field 'mSubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296461' for field 'mVenueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_calender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296462' for field 'mVenueCalender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueCalender = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296513' for field 'mVenueLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueLocation = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_location_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296512' for field 'mVenueLocationView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueLocationView = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.btn_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296509' for field 'mBtnMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnMessage = (android.widget.ImageButton) view;
    view = finder.findById(source, R.id.date_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296511' for field 'mDateComment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateComment = (android.widget.TextView) view;
    view = finder.findById(source, R.id.price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296514' for field 'mPriceView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPriceView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.require_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296490' for field 'mRequireGender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRequireGender = (android.widget.TextView) view;
    view = finder.findById(source, R.id.line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296391' for field 'mLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mLine is declared as a plain View, so no cast is needed and any widget class under this id
    // is accepted.
    target.mLine = view;
    view = finder.findById(source, R.id.require_level);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296515' for field 'mRequireLevel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRequireLevel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.user_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296606' for field 'mUserAvatarView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserAvatarView = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.triangle_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296510' for field 'mTriangleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTriangleView = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.participators_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296516' for field 'mParticipatorsInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mParticipatorsInfo = (android.widget.TextView) view;
    view = finder.findById(source, R.id.participators_users);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296517' for field 'mParticipatorsUsers' was not found. If this view is optional add '@Optional' annotation.");
    }
    // FullGridView is the app's own widget class, so the layout must use that exact class, or a
    // subclass, for this cast to succeed.
    target.mParticipatorsUsers = (com.we.tennis.view.FullGridView) view;
    view = finder.findById(source, R.id.btn_cancel_order);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296524' for field 'mBtnCancelOrder' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCancelOrder = (android.widget.TextView) view;
    view = finder.findById(source, R.id.comment_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296519' for field 'mCommentList' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mCommentList is also a plain View. The fragment only toggles its visibility and adds rows to
    // mComments instead.
    target.mCommentList = view;
    view = finder.findById(source, R.id.tip_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296520' for field 'mTipLoadingComment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTipLoadingComment = (android.widget.TextView) view;
    view = finder.findById(source, R.id.comments);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296521' for field 'mComments' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mComments = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.comment_body);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296522' for field 'mCommentBody' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCommentBody = (android.widget.EditText) view;
    view = finder.findById(source, R.id.btn_send);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296523' for field 'mBtnSend' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnSend = (android.widget.Button) view;
  }

  /**
   * Nulls the same 23 fields that inject sets, in the same order. A field added to inject but not
   * here would keep its view after reset.
   */
  public static void reset(GameDateDetailFragment target) {
    target.mScrollView = null;
    target.mCreatorUserName = null;
    target.mSubTitle = null;
    target.mVenueName = null;
    target.mVenueCalender = null;
    target.mVenueLocation = null;
    target.mVenueLocationView = null;
    target.mBtnMessage = null;
    target.mDateComment = null;
    target.mPriceView = null;
    target.mRequireGender = null;
    target.mLine = null;
    target.mRequireLevel = null;
    target.mUserAvatarView = null;
    target.mTriangleView = null;
    target.mParticipatorsInfo = null;
    target.mParticipatorsUsers = null;
    target.mBtnCancelOrder = null;
    target.mCommentList = null;
    target.mTipLoadingComment = null;
    target.mComments = null;
    target.mCommentBody = null;
    target.mBtnSend = null;
  }
}
