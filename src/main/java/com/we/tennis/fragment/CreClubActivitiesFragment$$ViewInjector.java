/*
 * Binds the views of CreClubActivitiesFragment's layout to its public fields, and clears them
 * again. inject looks up each of thirteen ids through the Finder against the given source. It
 * casts each result to the field's type and assigns it, and it stops with an IllegalStateException
 * at the first id that is missing. reset sets the same thirteen fields back to null. inject has to
 * run before the fragment touches any of these fields, and CreClubActivitiesFragment.onCreateView
 * calls it right after inflating.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Holds only static helpers and keeps no state of its own, so one class serves every fragment
 * instance.
 */
public class CreClubActivitiesFragment$$ViewInjector {
  /**
   * One local view is reused for every lookup, and fields are assigned in declaration order. If a
   * later id is missing, the earlier fields are already set when the exception propagates.
   */
  public static void inject(ButterKnife.Finder finder, final CreClubActivitiesFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.club_introduces_launch_activity);
    if (view == null) {
      // A missing required view aborts the whole injection here. The message quotes the raw id and
      // the field name so the layout that lacks it can be found.
      throw new IllegalStateException("Required view with id '2131493306' for field 'mClubDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares an EditText under this id. A different widget type
    // throws ClassCastException instead of the message above.
    target.mClubDesc = (EditText) view;
    view = finder.findById(source, R.id.club_start_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493309' for field 'mClubStartTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubStartTime = (TextView) view;
    view = finder.findById(source, R.id.club_end_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493312' for field 'mClubEndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubEndTime = (TextView) view;
    view = finder.findById(source, R.id.club_cutOff_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493315' for field 'mClubCutOffTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubCutOffTime = (TextView) view;
    view = finder.findById(source, R.id.club_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493318' for field 'mClubAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubAddress = (TextView) view;
    view = finder.findById(source, R.id.club_pay_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493321' for field 'mClubPayType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubPayType = (TextView) view;
    view = finder.findById(source, R.id.club_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493324' for field 'mClubPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubPrice = (TextView) view;
    // The layout fields are plain View, so no cast is needed. The fragment only attaches click
    // listeners to them.
    view = finder.findById(source, R.id.club_start_time_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493307' for field 'mClubStartTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubStartTimeLayout = view;
    view = finder.findById(source, R.id.club_end_time_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493310' for field 'mClubEndTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubEndTimeLayout = view;
    view = finder.findById(source, R.id.club_cutOff_time_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493313' for field 'mClubCutOffTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubCutOffTimeLayout = view;
    view = finder.findById(source, R.id.club_address_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493316' for field 'mClubAddressLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubAddressLayout = view;
    view = finder.findById(source, R.id.club_pay_type_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493319' for field 'mClubPaytypeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubPaytypeLayout = view;
    view = finder.findById(source, R.id.club_price_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493322' for field 'mClubPriceLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubPriceLayout = view;
  }

  /**
   * Drops every reference that inject set, so the fragment stops holding the old view hierarchy.
   * It does no lookups, and it also works on a target whose fields are already null.
   */
  public static void reset(CreClubActivitiesFragment target) {
    target.mClubDesc = null;
    target.mClubStartTime = null;
    target.mClubEndTime = null;
    target.mClubCutOffTime = null;
    target.mClubAddress = null;
    target.mClubPayType = null;
    target.mClubPrice = null;
    target.mClubStartTimeLayout = null;
    target.mClubEndTimeLayout = null;
    target.mClubCutOffTimeLayout = null;
    target.mClubAddressLayout = null;
    target.mClubPaytypeLayout = null;
    target.mClubPriceLayout = null;
  }
}
