/*
 * Binds the 23 view fields of RecommendCircleAdapter.ViewHolder to views found in a row layout,
 * and clears them again. inject looks up each id through the given ButterKnife.Finder, checks that
 * it is present, casts it to the field's declared type and stores it. reset sets the same 23
 * fields back to null. ViewHolder.initView reaches inject through ButterKnife.inject, and the
 * adapter's binding methods then read these fields, so every id listed here must exist in the
 * item_home_circle layout that the adapter inflates.
 */
package com.we.tennis.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Holds only static methods and keeps no state of its own; every result is written into the target
 * holder.
 */
public class RecommendCircleAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run one at a time in a fixed order, and each result is written to target before the
   * next lookup. Every field is required: the first id that finder cannot resolve in source throws
   * IllegalStateException, so the fields before it are already set while the rest keep their old
   * values. A view whose class does not match the cast throws ClassCastException at that step
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.adapter.RecommendCircleAdapter.ViewHolder target, Object source) {
    // One local is reused for every lookup, so each null check applies only to the result just
    // fetched.
    View view;
    // finder decides how the id is resolved against source, which for this holder is the row view
    // passed to initView.
    view = finder.findById(source, R.id.home_circle_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493644' for field 'mHomeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The background of this root layout is later swapped by the adapter's initGame and initCompe,
    // depending on isChange.
    target.mHomeLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_two_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493645' for field 'mTwoLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTwoLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_hot_circle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493342' for field 'mHotCircleLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to RoundedImageView, not a layout class. The adapter shows item images here through the
    // image loader, or falls back to a drawable.
    target.mHotCircleLayout = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findById(source, R.id.item_hot_info_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493647' for field 'mHotInfoLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotInfoLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_hot_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493648' for field 'mHotTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_hot_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493649' for field 'mHotDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotDate = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_hot_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493650' for field 'mHotAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotAddress = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_competition_info_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493651' for field 'mCompeInfoLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompeInfoLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_compe_sport_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493653' for field 'mCompeSportType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompeSportType = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_home_circle_sport_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493652' for field 'mSportStatusLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSportStatusLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_compe_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493654' for field 'mComeTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mComeTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_compe_seconed_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493655' for field 'mCompeSeconedTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompeSeconedTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_home_club_circle_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493659' for field 'mClubLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_home_club_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493660' for field 'mLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayout = (com.makeramen.roundedimageview.RoundedImageView) view;
    // mCLubLayout, with a capital L, is a different field from mClubLayout set above, and it is
    // cast to LinearLayout rather than RelativeLayout.
    view = finder.findById(source, R.id.item_club_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493662' for field 'mCLubLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCLubLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.item_club_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493663' for field 'mClubImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // ImageCircleView is the app's own view class. The cast succeeds only if the layout declares
    // that class, or a subclass of it, for this id.
    target.mClubImage = (com.we.tennis.view.ImageCircleView) view;
    view = finder.findById(source, R.id.item_club_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493664' for field 'mClubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_home_club_sport_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493665' for field 'mClubSportType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubSportType = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.item_hot_club_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493667' for field 'mHotClubCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotClubCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_hot_club_people);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493668' for field 'mHotClubPeople' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotClubPeople = (android.widget.TextView) view;
    // mHotCount and mHotPeople are filled by both the game and match panels, while club rows use
    // mHotClubCount and mHotClubPeople instead.
    view = finder.findById(source, R.id.item_hot_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493657' for field 'mHotCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_hot_people);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493658' for field 'mHotPeople' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotPeople = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_features_flage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493646' for field 'mFeaturesFlage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This is the last required view; once it is stored, every field of target holds a non-null
    // view.
    target.mFeaturesFlage = (android.widget.ImageView) view;
  }

  /**
   * Nulls each field that inject assigns, one for one, dropping the holder's references to the
   * row's views. It does no lookup, so for a non-null target it cannot fail on a missing view.
   */
  public static void reset(com.we.tennis.adapter.RecommendCircleAdapter.ViewHolder target) {
    target.mHomeLayout = null;
    target.mTwoLayout = null;
    target.mHotCircleLayout = null;
    target.mHotInfoLayout = null;
    target.mHotTitle = null;
    target.mHotDate = null;
    target.mHotAddress = null;
    target.mCompeInfoLayout = null;
    target.mCompeSportType = null;
    target.mSportStatusLayout = null;
    target.mComeTitle = null;
    target.mCompeSeconedTitle = null;
    target.mClubLayout = null;
    target.mLayout = null;
    target.mCLubLayout = null;
    target.mClubImage = null;
    target.mClubTitle = null;
    target.mClubSportType = null;
    target.mHotClubCount = null;
    target.mHotClubPeople = null;
    target.mHotCount = null;
    target.mHotPeople = null;
    target.mFeaturesFlage = null;
  }
}
