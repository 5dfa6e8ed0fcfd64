/*
 * Binds and unbinds the views of one venue list row for VenueListAdapter.ViewHolder. inject looks
 * up each required id in source through the given ButterKnife finder and throws an
 * IllegalStateException naming the field at the first id that yields no view; otherwise it casts
 * the view to the field's declared type and stores it. reset clears the same thirteen fields back
 * to null. ButterKnife.inject(viewHolder, convertView) in VenueListAdapter.getView reaches inject,
 * so the row layout must contain every listed id before a row can bind.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.we.tennis.R;

public class VenueListAdapter$ViewHolder$$ViewInjector
{
  /**
   * Lookups run in field order and stop at the first failure, so fields assigned before a missing
   * id stay set and later ones are left untouched. A view of the wrong class fails with a
   * ClassCastException from the cast, not with the IllegalStateException.
   */
  public static void inject(ButterKnife.Finder finder, VenueListAdapter.ViewHolder target, Object source)
  {
    View view = finder.findById(source, R.id.cover);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493591' for field 'cover' was not found. If this view is optional add '@Optional' annotation.");
    // The view under the cover id must be a RoundedImageView, because getView calls
    // setImageResource and setTag on it through this field.
    target.cover = ((RoundedImageView)view);
    view = finder.findById(source, R.id.sport_sub_bg);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493300' for field 'subTitleBg' was not found. If this view is optional add '@Optional' annotation.");
    target.subTitleBg = ((RelativeLayout)view);
    view = finder.findById(source, R.id.sport_sub_title);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493301' for field 'subTitle' was not found. If this view is optional add '@Optional' annotation.");
    target.subTitle = ((TextView)view);
    view = finder.findById(source, R.id.name);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493597' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    target.name = ((TextView)view);
    view = finder.findById(source, R.id.distance);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493717' for field 'distance' was not found. If this view is optional add '@Optional' annotation.");
    target.distance = ((TextView)view);
    view = finder.findById(source, R.id.venue_status);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493716' for field 'venueStatus' was not found. If this view is optional add '@Optional' annotation.");
    target.venueStatus = ((TextView)view);
    view = finder.findById(source, R.id.venue_money);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493713' for field 'venueMoney' was not found. If this view is optional add '@Optional' annotation.");
    target.venueMoney = ((TextView)view);
    view = finder.findById(source, R.id.tv_collection);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493711' for field 'tv_collection' was not found. If this view is optional add '@Optional' annotation.");
    // This field is typed ImageView, so the view under tv_collection must be an ImageView or a
    // subclass of it; getView only toggles its visibility.
    target.tv_collection = ((ImageView)view);
    view = finder.findById(source, R.id.tv_maximum_price);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493714' for field 'tv_maximum_price' was not found. If this view is optional add '@Optional' annotation.");
    target.tv_maximum_price = ((TextView)view);
    view = finder.findById(source, R.id.layout_venue_price);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493712' for field 'mLayoutVenuePrice' was not found. If this view is optional add '@Optional' annotation.");
    target.mLayoutVenuePrice = ((LinearLayout)view);
    view = finder.findById(source, R.id.layout_venue_time);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493715' for field 'mLayoutVenueTime' was not found. If this view is optional add '@Optional' annotation.");
    target.mLayoutVenueTime = ((RelativeLayout)view);
    view = finder.findById(source, R.id.item_venue_name);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493710' for field 'mVenueNameLayout' was not found. If this view is optional add '@Optional' annotation.");
    target.mVenueNameLayout = ((RelativeLayout)view);
    view = finder.findById(source, R.id.next);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493546' for field 'mTvNext' was not found. If this view is optional add '@Optional' annotation.");
    target.mTvNext = ((TextView)view);
  }

  /**
   * Drops every view reference so that a holder kept after its row is gone no longer points at
   * those views. The views themselves are not touched, and any field read after reset is null.
   */
  public static void reset(VenueListAdapter.ViewHolder target)
  {
    target.cover = null;
    target.subTitleBg = null;
    target.subTitle = null;
    target.name = null;
    target.distance = null;
    target.venueStatus = null;
    target.venueMoney = null;
    target.tv_collection = null;
    target.tv_maximum_price = null;
    target.mLayoutVenuePrice = null;
    target.mLayoutVenueTime = null;
    target.mVenueNameLayout = null;
    target.mTvNext = null;
  }
}
