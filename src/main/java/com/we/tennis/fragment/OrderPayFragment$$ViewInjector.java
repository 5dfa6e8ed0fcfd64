/*
 * Looks up the six views that OrderPayFragment displays in the given source, casts each one and
 * stores it in the matching public field, and can clear those fields again. OrderPayFragment calls
 * inject through ButterKnife.inject right after inflating its layout, so every id must exist in
 * that layout. reset undoes the binding by nulling the same six fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class OrderPayFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing id with an IllegalStateException.
   * Fields bound before that point stay set, and later ones stay untouched. Each cast assumes the
   * view has the stated widget type; any other type fails with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OrderPayFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.sport_sub_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493300' for field 'mSubTitleBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitleBg = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493301' for field 'mSubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493448' for field 'mVenueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_calender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493371' for field 'mTimeView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTimeView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493372' for field 'mLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLocation = (android.widget.TextView) view;
    view = finder.findById(source, R.id.date_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493449' for field 'mDateInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateInfo = (android.widget.TextView) view;
  }

  /**
   * Sets every field that inject fills back to null, so the fragment keeps no references to a
   * discarded view tree.
   */
  public static void reset(OrderPayFragment target) {
    target.mSubTitleBg = null;
    target.mSubTitle = null;
    target.mVenueName = null;
    target.mTimeView = null;
    target.mLocation = null;
    target.mDateInfo = null;
  }
}
