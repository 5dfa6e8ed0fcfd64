/*
 * Binds the fields of ClubAdapter.ViewHolder to views inside an inflated row by resource id, and
 * clears them again. inject looks up eight ids one after another through the Finder. It stops with
 * an IllegalStateException naming the id and the field at the first id it cannot find, and fields
 * bound before that point keep their views. Each found view is cast to the field's declared type,
 * so a layout element of another class fails with a ClassCastException. reset nulls the same eight
 * fields so the holder drops its references to the row.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.we.tennis.R;
import com.we.tennis.view.ImageCircleView;

public class ClubAdapter$ViewHolder$$ViewInjector {
  /**
   * The source is the row root that ClubAdapter.ViewHolder.initView passes to ButterKnife.inject.
   * The single local view is reused for every lookup, and each lookup is checked before the cast
   * and assignment.
   */
  public static void inject(ButterKnife.Finder finder, final ClubAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.home_club_layout);
    // Every field here is required. An absent id in item_home_club_circle makes the whole bind
    // fail at this point rather than leaving a null for getView to hit later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_club_layout + "' for field 'mClubLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.item_home_club_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_home_club_layout + "' for field 'mLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The id's view must be a RoundedImageView, because the adapter calls setImageResource on it
    // to swap the alternating row backgrounds.
    target.mLayout = (RoundedImageView) view;
    view = finder.findById(source, R.id.item_club_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_club_image + "' for field 'mClubImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The avatar view must be an ImageCircleView. loadAvatar writes into it both through the image
    // loader and directly from its listener.
    target.mClubImage = (ImageCircleView) view;
    view = finder.findById(source, R.id.item_club_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_club_title + "' for field 'mClubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubTitle = (TextView) view;
    view = finder.findById(source, R.id.item_hot_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_hot_count + "' for field 'mHotCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotCount = (TextView) view;
    view = finder.findById(source, R.id.item_hot_people);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_hot_people + "' for field 'mHotPeople' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotPeople = (TextView) view;
    view = finder.findById(source, R.id.item_home_club_sport_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_home_club_sport_type + "' for field 'mClubSportType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubSportType = (ImageView) view;
    view = finder.findById(source, R.id.item_club_is_joined);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_club_is_joined + "' for field 'mIsJoinImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This is the last lookup. The joined marker is needed because initClub toggles its visibility
    // for every row.
    target.mIsJoinImage = (ImageView) view;
  }

  /**
   * Nulls all eight fields, with no checks. Any later use of the holder's views after this call
   * would dereference null.
   */
  public static void reset(ClubAdapter.ViewHolder target) {
    target.mClubLayout = null;
    target.mLayout = null;
    target.mClubImage = null;
    target.mClubTitle = null;
    target.mHotCount = null;
    target.mHotPeople = null;
    target.mClubSportType = null;
    target.mIsJoinImage = null;
  }
}
