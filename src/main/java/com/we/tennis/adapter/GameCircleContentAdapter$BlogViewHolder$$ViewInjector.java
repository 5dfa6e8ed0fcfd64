/*
 * Connects each field of a BlogViewHolder to a view found in a blog row, and later lets go of
 * those views. inject looks up each id through the ButterKnife Finder on the given source and
 * stops with an IllegalStateException that names the field at the first id it cannot find.
 * Otherwise it casts the view to the field's declared type and assigns it. reset sets the same
 * eighteen fields back to null. The BlogViewHolder constructor calls ButterKnife.inject, which
 * uses this class for that holder type, so every id listed here must exist in the blog row layout.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.CircleImageView;

public class GameCircleContentAdapter$BlogViewHolder$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing id, so fields handled before the
   * failure are already set and later ones keep their earlier values. Each cast throws
   * ClassCastException if the layout puts a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final GameCircleContentAdapter.BlogViewHolder target, Object source) {
    View view;
    // The id in the message is a fixed string written into the code, not read from
    // R.id.creator_username when it runs.
    view = finder.findById(source, R.id.creator_username);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493577" + "' for field 'creator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.creator = (TextView) view;
    view = finder.findById(source, R.id.create_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493579" + "' for field 'createTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.createTime = (TextView) view;
    view = finder.findById(source, R.id.is_book);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493582" + "' for field 'isBook' was not found. If this view is optional add '@Optional' annotation.");
    }
    // isBook is declared as a plain View in the holder, so no cast is made and any widget type
    // under is_book is accepted; mCirlceLine below works the same way.
    target.isBook = view;
    view = finder.findById(source, R.id.game_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493584" + "' for field 'comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.comment = (TextView) view;
    view = finder.findById(source, R.id.recommend_content_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493583" + "' for field 'recommendLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The recommend_content_img id must be a RelativeLayout, because loadBlog later changes this
    // layout's background for non-official creators.
    target.recommendLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.comment_transmit_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493586" + "' for field 'mTransmitLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTransmitLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.game_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493585" + "' for field 'mGameImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGameImg = (ImageView) view;
    view = finder.findById(source, R.id.is_manager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493578" + "' for field 'isManager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isManager = (ImageView) view;
    // The praise, comments and share ids must be LinearLayouts, since the adapter attaches its
    // click listeners to these containers.
    view = finder.findById(source, R.id.btn_praise);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493129" + "' for field 'mBtnPraise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnPraise = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_comments);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493132" + "' for field 'mBtnComments' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnComments = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_create_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493135" + "' for field 'mBtnCreateImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCreateImg = (LinearLayout) view;
    view = finder.findById(source, R.id.item_recommend_is_join_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493574" + "' for field 'mJoinImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mJoinImg = (ImageView) view;
    view = finder.findById(source, R.id.recommend_circle_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493580" + "' for field 'mCirlceLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCirlceLine = view;
    view = finder.findById(source, R.id.recommend_game_circle_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493581" + "' for field 'mCircleName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCircleName = (TextView) view;
    view = finder.findById(source, R.id.tv_praise);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493147" + "' for field 'mTvPraise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvPraise = (TextView) view;
    view = finder.findById(source, R.id.img_praise);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493130" + "' for field 'mIvPraise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvPraise = (ImageView) view;
    view = finder.findById(source, R.id.tv_review);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493134" + "' for field 'mTvReview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvReview = (TextView) view;
    // This holder reads its avatar from user_avatar_view as a CircleImageView, while the game
    // ViewHolder uses the user_avatar id and a RoundedImageView, so the two row layouts cannot
    // swap avatar widgets.
    view = finder.findById(source, R.id.user_avatar_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493576" + "' for field 'user_avatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_avatar = (CircleImageView) view;
  }

  /**
   * Drops every reference that inject set, in the same order. It does not change the views
   * themselves, so calling it twice, or before inject, only writes nulls again.
   */
  public static void reset(GameCircleContentAdapter.BlogViewHolder target) {
    target.creator = null;
    target.createTime = null;
    target.isBook = null;
    target.comment = null;
    target.recommendLayout = null;
    target.mTransmitLayout = null;
    target.mGameImg = null;
    target.isManager = null;
    target.mBtnPraise = null;
    target.mBtnComments = null;
    target.mBtnCreateImg = null;
    target.mJoinImg = null;
    target.mCirlceLine = null;
    target.mCircleName = null;
    target.mTvPraise = null;
    target.mIvPraise = null;
    target.mTvReview = null;
    target.user_avatar = null;
  }
}
