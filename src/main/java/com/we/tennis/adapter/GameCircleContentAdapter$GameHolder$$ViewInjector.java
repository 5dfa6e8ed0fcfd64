/*
 * Connects the ten fields of a GameHolder to views in a game row and releases them again. inject
 * finds each id through the Finder, throws IllegalStateException naming the field when an id is
 * missing, and casts the view to the field's type; reset sets the same ten fields to null. The
 * GameHolder constructor calls ButterKnife.inject, which uses this class. Ids such as
 * game_comment, game_img and venue_calender are also bound by the other two holder injectors, so
 * renaming one of them in a layout affects all three.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class GameCircleContentAdapter$GameHolder$$ViewInjector {
  /**
   * Every lookup is required. The first missing id stops the method with the fields before it
   * already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final GameCircleContentAdapter.GameHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.activity_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493622" + "' for field 'activityLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // activityLayout is a plain View, so it is assigned without a cast. loadGame only toggles its
    // visibility.
    target.activityLayout = view;
    view = finder.findById(source, R.id.venue_calender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493371" + "' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (TextView) view;
    view = finder.findById(source, R.id.game_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493624" + "' for field 'location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.location = (TextView) view;
    view = finder.findById(source, R.id.game_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493623" + "' for field 'price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.price = (TextView) view;
    // game_participate must be a TextView, because loadGame sets both its text and a compound
    // drawable on it.
    view = finder.findById(source, R.id.game_participate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493625" + "' for field 'participators' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.participators = (TextView) view;
    view = finder.findById(source, R.id.game_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493584" + "' for field 'comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.comment = (TextView) view;
    view = finder.findById(source, R.id.game_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493585" + "' for field 'mGameImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGameImg = (ImageView) view;
    view = finder.findById(source, R.id.game_information_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493611" + "' for field 'mInformationLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInformationLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_end_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493127" + "' for field 'mTvEndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvEndTime = (TextView) view;
    // The id is spelled btn_sing_up, while the field is mBtnSignUp. The field is a TextView, so a
    // Button, which extends TextView, also fits.
    view = finder.findById(source, R.id.btn_sing_up);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493629" + "' for field 'mBtnSignUp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnSignUp = (TextView) view;
  }

  /**
   * Clears all ten references without touching the views, so repeated calls have no further
   * effect.
   */
  public static void reset(GameCircleContentAdapter.GameHolder target) {
    target.activityLayout = null;
    target.time = null;
    target.location = null;
    target.price = null;
    target.participators = null;
    target.comment = null;
    target.mGameImg = null;
    target.mInformationLayout = null;
    target.mTvEndTime = null;
    target.mBtnSignUp = null;
  }
}
