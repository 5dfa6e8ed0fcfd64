/*
 * Looks up each view of a venue introduction layout by resource id and stores it in the matching
 * public field of a VenueIntroFragment, and reset clears those fields again. inject walks ten ids
 * in a fixed order and stops at the first lookup that returns null, throwing an
 * IllegalStateException that names both the id and the field. Fields filled before the failure
 * stay set and later ones stay untouched. ButterKnife.inject in the fragment's onCreateView
 * reaches this method, so it runs before onActivityCreated reads any of these fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenueIntroFragment$$ViewInjector {
  /**
   * source is the object the finder searches, here the inflated root view the fragment passes in;
   * finder decides how each id lookup is done on it.
   */
  public static void inject(ButterKnife.Finder finder, final VenueIntroFragment target, Object source) {
    // One local is reused for every lookup; each result is cast to its field's type right after
    // the null check, so a view of another class under the same id fails with ClassCastException
    // instead.
    View view;
    view = finder.findById(source, R.id.sport_sub_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.sport_sub_bg
        + "' for field 'mSubTitleBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitleBg = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.sport_sub_title
        + "' for field 'mSubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.venue_name
        + "' for field 'mVenueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.venue_avatar
        + "' for field 'mAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAvatar = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findById(source, R.id.venue_charge);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.venue_charge
        + "' for field 'mVenueCharge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueCharge = (android.widget.TextView) view;
    view = finder.findById(source, R.id.phone_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.phone_layout
        + "' for field 'mPhoneLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The phone and location rows are kept as plain View because the fragment only attaches click
    // listeners to them, so any view class under these ids is accepted.
    target.mPhoneLayout = view;
    view = finder.findById(source, R.id.venue_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.venue_phone
        + "' for field 'mVenuePhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenuePhone = (android.widget.TextView) view;
    view = finder.findById(source, R.id.location_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.location_layout
        + "' for field 'mLocationLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLocationLayout = view;
    view = finder.findById(source, R.id.venue_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.venue_location
        + "' for field 'mVenueLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueLocation = (android.widget.TextView) view;
    view = finder.findById(source, R.id.next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.next
        + "' for field 'mTvNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvNext = (android.widget.TextView) view;
  }

  /**
   * Sets all ten view fields to null so the fragment drops its references to the old views; it
   * does no lookup and never throws.
   */
  public static void reset(VenueIntroFragment target) {
    target.mSubTitleBg = null;
    target.mSubTitle = null;
    target.mVenueName = null;
    target.mAvatar = null;
    target.mVenueCharge = null;
    target.mPhoneLayout = null;
    target.mVenuePhone = null;
    target.mLocationLayout = null;
    target.mVenueLocation = null;
    target.mTvNext = null;
  }
}
