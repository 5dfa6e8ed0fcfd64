/*
 * Binds the nine view fields of GameAdapter.ViewHolder to views in an inflated game row, and
 * clears them again. inject looks up each id in source through the given finder. It throws
 * IllegalStateException naming the field on the first id that is not found, and casts each found
 * view to the field's declared widget type. reset nulls the same nine fields. GameAdapter.getView
 * reads all nine, so a holder must be injected before binding and cannot be used after reset until
 * it is injected again.
 */
package com.we.tennis.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class GameAdapter$ViewHolder$$ViewInjector {
  /**
   * Ids are checked in a fixed order that differs from the field order in the holder: the
   * viewHolder id first, then sport_sub_title, and so on. With several ids absent, the error names
   * the first one looked up here. A found view of another class fails with ClassCastException at
   * its cast.
   */
  public static void inject(ButterKnife.Finder finder, final GameAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.viewHolder);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296750' for field 'view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.view = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296485' for field 'subTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.sport_sub_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296552' for field 'subTitleBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subTitleBg = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.venue_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296486' for field 'venueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.venueName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296751' for field 'type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.type = (android.widget.TextView) view;
    view = finder.findById(source, R.id.time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296745' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296538' for field 'location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.location = (android.widget.TextView) view;
    view = finder.findById(source, R.id.participate_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296753' for field 'participateInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.participateInfo = (android.widget.TextView) view;
    view = finder.findById(source, R.id.date_people_status_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296752' for field 'participateInfoView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.participateInfoView = (android.widget.LinearLayout) view;
  }

  /**
   * Only the holder's references are cleared; the views themselves are not changed.
   */
  public static void reset(GameAdapter.ViewHolder target) {
    target.view = null;
    target.subTitle = null;
    target.subTitleBg = null;
    target.venueName = null;
    target.type = null;
    target.time = null;
    target.location = null;
    target.participateInfo = null;
    target.participateInfoView = null;
  }
}
