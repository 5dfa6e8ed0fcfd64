/*
 * Fills the public view fields of RecommendGameAdapter.ViewHolder from an inflated row, and clears
 * them again. ButterKnife.inject(this, root), called from ViewHolder.bindView, reaches inject.
 * inject asks the Finder for each resource id in turn, stops with an exception at the first id
 * that is missing, and casts each result to the field's declared type. reset nulls every field
 * that inject sets, so the holder no longer references the row's views. Both methods cover the
 * same 29 fields, so their two lists have to stay in step with the holder's annotated fields.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RecommendGameAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the object the Finder searches; for bindView it is the inflated row root. Lookups
   * run in a fixed order and each result goes straight into target. If a later lookup throws, the
   * fields before it are already set and the rest keep their old values.
   */
  public static void inject(ButterKnife.Finder finder, final RecommendGameAdapter.ViewHolder target, Object source) {
    // One reused local holds each lookup result until it is checked and assigned.
    View view;
    view = finder.findById(source, R.id.activity_layout);
    // A null result means the layout lacks this id. The exception names the field so the missing
    // view can be traced, and nothing after this point is bound.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493622' for field 'activityLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored without a cast, so any View subclass with this id is accepted; the same holds for
    // isBook, mCirlceLine, mGameLine and mCommentLine below.
    target.activityLayout = view;
    view = finder.findById(source, R.id.creator_username);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493577' for field 'creator' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to the field type. If the layout gives this id a view that is not a TextView, the cast
    // throws ClassCastException rather than the IllegalStateException above.
    target.creator = (TextView) view;
    view = finder.findById(source, R.id.create_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493579' for field 'createTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.createTime = (TextView) view;
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493301' for field 'subTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subTitle = (TextView) view;
    view = finder.findById(source, R.id.sport_sub_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493300' for field 'subTitleBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast succeeds only if the layout declares this id as a RelativeLayout or a subclass;
    // recommendLayout and mHeaderLayout below follow the same rule.
    target.subTitleBg = (RelativeLayout) view;
    view = finder.findById(source, R.id.is_book);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493582' for field 'isBook' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isBook = view;
    view = finder.findById(source, R.id.venue_calender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493371' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (TextView) view;
    view = finder.findById(source, R.id.game_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493624' for field 'location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.location = (TextView) view;
    view = finder.findById(source, R.id.game_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493623' for field 'price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.price = (TextView) view;
    view = finder.findById(source, R.id.game_participate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493625' for field 'participators' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.participators = (TextView) view;
    view = finder.findById(source, R.id.user_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493479' for field 'user_avatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // user_avatar must be an ImageView, because the adapter loads creator avatars into it through
    // ImageLoader.
    target.user_avatar = (ImageView) view;
    view = finder.findById(source, R.id.game_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493584' for field 'comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.comment = (TextView) view;
    view = finder.findById(source, R.id.recommend_content_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493583' for field 'recommendLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recommendLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.comment_transmit_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493586' for field 'mTransmitLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The adapter shows mTransmitLayout for blog rows and mInformationLayout for game rows, so
    // both ids have to exist in every row layout, even though only one is visible at a time.
    target.mTransmitLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.game_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493585' for field 'mGameImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGameImg = (ImageView) view;
    view = finder.findById(source, R.id.game_information_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493611' for field 'mInformationLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInformationLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.is_manager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493578' for field 'isManager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isManager = (ImageView) view;
    view = finder.findById(source, R.id.btn_praise);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493129' for field 'mBtnPraise' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The three button containers must be LinearLayouts; the adapter attaches the like, comment
    // and share click handlers to them.
    target.mBtnPraise = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_comments);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493132' for field 'mBtnComments' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnComments = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_create_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493135' for field 'mBtnCreateImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCreateImg = (LinearLayout) view;
    view = finder.findById(source, R.id.item_recommend_is_join_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493574' for field 'mJoinImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mJoinImg is an ImageView whose visibility the adapter flips per game row according to the
    // participation flag.
    target.mJoinImg = (ImageView) view;
    view = finder.findById(source, R.id.item_recommend_header_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493575' for field 'mHeaderLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeaderLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.recommend_circle_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493580' for field 'mCirlceLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCirlceLine = view;
    view = finder.findById(source, R.id.recommend_game_circle_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493581' for field 'mCircleName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCircleName = (TextView) view;
    view = finder.findById(source, R.id.tv_praise);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493147' for field 'mTvPraise' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mTvPraise, mTvReview and mIvPraise hold the like count, comment count and like icon. getView
    // resets them on recycled blog rows.
    target.mTvPraise = (TextView) view;
    view = finder.findById(source, R.id.tv_review);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493134' for field 'mTvReview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvReview = (TextView) view;
    view = finder.findById(source, R.id.img_praise);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493130' for field 'mIvPraise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvPraise = (ImageView) view;
    view = finder.findById(source, R.id.recommend_game_lind);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493616' for field 'mGameLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGameLine = view;
    view = finder.findById(source, R.id.recommend_comment_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493697' for field 'mCommentLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Only after this last lookup succeeds is the holder fully bound. getView reads mGameImg as
    // soon as bindView returns.
    target.mCommentLine = view;
  }

  /**
   * Sets each of the 29 fields to null, in the order inject assigned them. It performs no lookup,
   * so a missing view cannot make it throw; only a null target can.
   */
  public static void reset(RecommendGameAdapter.ViewHolder target) {
    target.activityLayout = null;
    target.creator = null;
    target.createTime = null;
    target.subTitle = null;
    target.subTitleBg = null;
    target.isBook = null;
    target.time = null;
    target.location = null;
    target.price = null;
    target.participators = null;
    target.user_avatar = null;
    target.comment = null;
    target.recommendLayout = null;
    target.mTransmitLayout = null;
    target.mGameImg = null;
    target.mInformationLayout = null;
    target.isManager = null;
    target.mBtnPraise = null;
    target.mBtnComments = null;
    target.mBtnCreateImg = null;
    target.mJoinImg = null;
    target.mHeaderLayout = null;
    target.mCirlceLine = null;
    target.mCircleName = null;
    target.mTvPraise = null;
    target.mTvReview = null;
    target.mIvPraise = null;
    target.mGameLine = null;
    target.mCommentLine = null;
  }
}
