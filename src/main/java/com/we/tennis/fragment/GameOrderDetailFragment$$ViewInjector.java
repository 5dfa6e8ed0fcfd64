/*
 * Binds the seven views GameOrderDetailFragment fills in from a layout. inject looks each one up
 * by its numeric id, casts it to its field's widget type and assigns it. As soon as one is missing
 * it throws IllegalStateException naming the id and field, so views found before the failure stay
 * assigned. reset sets all seven fields back to null so the fragment no longer references the
 * views.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class GameOrderDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.GameOrderDetailFragment target, Object source) {
    View view;
    // Each cast assumes the id resolves to the matching widget type; a view of another type fails
    // with ClassCastException instead of the missing-view message.
    view = finder.findById(source, 2131493301);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493301' for field 'mSubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitle = (android.widget.TextView) view;
    view = finder.findById(source, 2131493300);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493300' for field 'mSubTitleBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitleBg = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131493369);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493369' for field 'mVenueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueName = (android.widget.TextView) view;
    view = finder.findById(source, 2131493371);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493371' for field 'mVenueCalender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueCalender = (android.widget.TextView) view;
    view = finder.findById(source, 2131493370);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493370' for field 'mVenueCalenderLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueCalenderLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131493372);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493372' for field 'mVenueLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueLocation = (android.widget.TextView) view;
    view = finder.findById(source, 2131493373);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493373' for field 'mPriceView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPriceView = (android.widget.TextView) view;
  }

  /**
   * Clears every field that inject sets; a field added to one method has to be added to the other.
   */
  public static void reset(com.we.tennis.fragment.GameOrderDetailFragment target) {
    target.mSubTitle = null;
    target.mSubTitleBg = null;
    target.mVenueName = null;
    target.mVenueCalender = null;
    target.mVenueCalenderLayout = null;
    target.mVenueLocation = null;
    target.mPriceView = null;
  }
}
