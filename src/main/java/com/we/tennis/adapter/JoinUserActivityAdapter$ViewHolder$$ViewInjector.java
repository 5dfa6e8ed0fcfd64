/*
 * Binds the eleven views of one join-user list row to the fields of a
 * JoinUserActivityAdapter.ViewHolder, and clears them again. inject looks up each id in the source
 * through the given Finder, throws IllegalStateException at the first id it cannot find, and casts
 * each found view to its field's type. reset nulls the same fields. JoinUserActivityAdapter
 * reaches inject through ButterKnife.inject whenever it inflates a new item_join_user row, so that
 * layout must contain every id listed here.
 */
package com.we.tennis.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.CircleImageView;

public class JoinUserActivityAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in a fixed order and assign as they go. A missing id therefore leaves the fields
   * before it set and the ones after it untouched. The one View variable is reused for every
   * lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.adapter.JoinUserActivityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.is_confirm_layout_activity);
    // Every view here is required and there is no optional path, so a null lookup ends the binding
    // with an exception naming the field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493672" + "' for field 'isConfirmLayout' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.isConfirmLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.user_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493289" + "' for field 'userAvatar' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.userAvatar = (CircleImageView) view;
    view = finder.findById(source, R.id.user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493290" + "' for field 'userName' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.userName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.user_create_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493295" + "' for field 'orderTime' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.orderTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.user_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493293" + "' for field 'userAge' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.userAge = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_user_gender_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493291" + "' for field 'userAgeLayout' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.userAgeLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.img_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493675" + "' for field 'userPhone' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.userPhone = (android.widget.ImageButton) view;
    view = finder.findById(source, R.id.user_info_id_card);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493299" + "' for field 'mUserIdCard' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.mUserIdCard = (android.widget.TextView) view;
    view = finder.findById(source, R.id.user_info_circle_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493297" + "' for field 'mUserTeamName' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.mUserTeamName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_user_info_gender_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493292" + "' for field 'userGenderImg' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    target.userGenderImg = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.user_info_lines);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493676" + "' for field 'verticalLine' was not found. If this view is optional add '@Optional'"
        + " annotation.");
    }
    // verticalLine keeps the plain View type, so it needs no cast and any widget under this id
    // fits.
    target.verticalLine = view;
  }

  /**
   * Clears the same eleven fields that inject sets, so the holder stops referencing the row's
   * views.
   */
  public static void reset(com.we.tennis.adapter.JoinUserActivityAdapter.ViewHolder target) {
    target.isConfirmLayout = null;
    target.userAvatar = null;
    target.userName = null;
    target.orderTime = null;
    target.userAge = null;
    target.userAgeLayout = null;
    target.userPhone = null;
    target.mUserIdCard = null;
    target.mUserTeamName = null;
    target.userGenderImg = null;
    target.verticalLine = null;
  }
}
