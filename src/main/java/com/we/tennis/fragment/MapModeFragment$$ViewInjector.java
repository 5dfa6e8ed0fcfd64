/*
 * Binds the eight views of a MapModeFragment layout to that fragment's public fields, and clears
 * them again. inject looks up each id in the source through the ButterKnife finder. It throws
 * IllegalStateException naming the field if a view is absent, and otherwise casts the view to the
 * field's type. reset sets the same fields back to null. inject must run before the fragment reads
 * any of these fields, and after reset they must not be used again until the next inject.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class MapModeFragment$$ViewInjector {
  /**
   * The lookups run one after another in field order. A missing view stops binding at that point,
   * so the earlier fields stay set and the later ones keep their old values. A view that has the
   * right id but a different class fails the cast with ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.MapModeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.bmapView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296570" + "' for field 'mMapView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMapView = (com.baidu.mapapi.map.MapView) view;
    view = finder.findById(source, R.id.venue_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296571" + "' for field 'mVenueLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mVenueLayout is declared as a plain View, so this assignment needs no cast and any view type
    // with this id is accepted.
    target.mVenueLayout = view;
    view = finder.findById(source, R.id.sport_sub_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296552" + "' for field 'mSubTitleBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitleBg = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296485" + "' for field 'mSubTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSubTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296486" + "' for field 'mVenueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296573" + "' for field 'mAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAvatar = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.venue_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296580" + "' for field 'mVenuePhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenuePhoneNumber = (android.widget.TextView) view;
    view = finder.findById(source, R.id.venue_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296538" + "' for field 'mVenueAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueAddress = (android.widget.TextView) view;
  }

  /**
   * Nulls all eight fields that inject set, so the fragment holds no references to a view tree
   * that has been discarded.
   */
  public static void reset(com.we.tennis.fragment.MapModeFragment target) {
    target.mMapView = null;
    target.mVenueLayout = null;
    target.mSubTitleBg = null;
    target.mSubTitle = null;
    target.mVenueName = null;
    target.mAvatar = null;
    target.mVenuePhoneNumber = null;
    target.mVenueAddress = null;
  }
}
