/*
 * Fills the nine view fields of a DatePlayCircleAdapter row holder from an inflated row, and
 * clears them again. inject asks the ButterKnife finder for each id in turn, casts the view to the
 * field's type and stores it. reset sets the same nine fields back to null. The casts assume the
 * layout declares each id on a view of the matching class; otherwise a ClassCastException is
 * thrown instead.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.ImageCircleView;

public class DatePlayCircleAdapter$ViewHolder$$ViewInjector {
  /**
   * Ids are looked up in a fixed order and the method throws IllegalStateException at the first
   * one the finder does not return. When that happens, the fields before it are already assigned
   * and the fields after it keep their old values. The single local view variable is reused for
   * every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final DatePlayCircleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_date_play_sport_type);
    // Every view here is required, so a layout missing any of these ids fails while the row is
    // being bound rather than later at a null field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493605' for field 'mSportTypeImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSportTypeImg = (ImageView) view;
    view = finder.findById(source, R.id.date_circle_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493607' for field 'mDateAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateAvatar = (ImageCircleView) view;
    view = finder.findById(source, R.id.date_circle_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493608' for field 'mDateName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateName = (TextView) view;
    view = finder.findById(source, R.id.date_circle_current_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493609' for field 'mDateStatusImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateStatusImg = (ImageView) view;
    view = finder.findById(source, R.id.date_circle_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493610' for field 'mDateDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateDesc = (TextView) view;
    view = finder.findById(source, R.id.date_circle_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493612' for field 'mDateTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateTime = (TextView) view;
    view = finder.findById(source, R.id.date_circle_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493613' for field 'mDatePrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDatePrice = (TextView) view;
    view = finder.findById(source, R.id.date_circle_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493614' for field 'mDateAddressScale' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateAddressScale = (TextView) view;
    view = finder.findById(source, R.id.date_circle_scale);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493615' for field 'mDateScale' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateScale = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the holder no longer refers to the row's views.
   */
  public static void reset(DatePlayCircleAdapter.ViewHolder target) {
    target.mSportTypeImg = null;
    target.mDateAvatar = null;
    target.mDateName = null;
    target.mDateStatusImg = null;
    target.mDateDesc = null;
    target.mDateTime = null;
    target.mDatePrice = null;
    target.mDateAddressScale = null;
    target.mDateScale = null;
  }
}
