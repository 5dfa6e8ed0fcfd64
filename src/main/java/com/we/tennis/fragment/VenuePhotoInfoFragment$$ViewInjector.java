/*
 * Binds the photo pager and the three text views of VenuePhotoInfoFragment's layout into its
 * public fields. Each view is looked up by id in turn, and the first missing one throws
 * IllegalStateException, so any fields assigned before it stay set. reset nulls all four fields
 * that inject assigns.
 */
package com.we.tennis.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenuePhotoInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VenuePhotoInfoFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.viewPager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296728' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast assumes the view with that id has the field's type; a different widget throws
    // ClassCastException.
    target.mViewPager = (ViewPager) view;

    view = finder.findById(source, R.id.tv_venue_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296729' for field 'tv_venue_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_venue_name = (TextView) view;

    view = finder.findById(source, R.id.tv_total_pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296730' for field 'tv_total_pager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_total_pager = (TextView) view;

    view = finder.findById(source, R.id.tv_curr_pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296731' for field 'tv_curr_pager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_curr_pager = (TextView) view;

  }

  public static void reset(VenuePhotoInfoFragment target) {
    target.mViewPager = null;
    target.tv_venue_name = null;
    target.tv_total_pager = null;
    target.tv_curr_pager = null;
  }
}
