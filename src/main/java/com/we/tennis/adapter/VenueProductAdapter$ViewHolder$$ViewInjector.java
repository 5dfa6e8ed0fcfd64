/*
 * Binds the four views of one product row into VenueProductAdapter.ViewHolder and releases them
 * again. inject looks up each id in source through the finder and throws an IllegalStateException
 * naming the field when one is missing; it casts the rest to the field types. reset sets all four
 * fields to null. ViewHolder.bindView reaches inject through ButterKnife.inject(this, view).
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenueProductAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, VenueProductAdapter.ViewHolder target, Object source)
  {
    View view = finder.findById(source, R.id.item_product_title);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493720' for field 'mProductTitle' was not found. If this view is optional add '@Optional' annotation.");
    target.mProductTitle = ((TextView)view);
    view = finder.findById(source, R.id.item_product_price);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493721' for field 'mProductPrice' was not found. If this view is optional add '@Optional' annotation.");
    target.mProductPrice = ((TextView)view);
    view = finder.findById(source, R.id.item_product_buy_button);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493722' for field 'mProductBuyBtn' was not found. If this view is optional add '@Optional' annotation.");
    // The buy button id must resolve to a Button, because otherwise the cast fails with a
    // ClassCastException.
    target.mProductBuyBtn = ((Button)view);
    view = finder.findById(source, R.id.item_venue_product_image);
    if (view == null)
      throw new IllegalStateException("Required view with id '2131493718' for field 'mProductImage' was not found. If this view is optional add '@Optional' annotation.");
    target.mProductImage = ((ImageView)view);
  }

  public static void reset(VenueProductAdapter.ViewHolder target)
  {
    target.mProductTitle = null;
    target.mProductPrice = null;
    target.mProductBuyBtn = null;
    target.mProductImage = null;
  }
}
