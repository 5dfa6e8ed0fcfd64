/*
 * Binds the product list and the empty-state layout of a VenueProductFragment by resource id,
 * throwing IllegalStateException naming the id and field when either is absent; reset clears both
 * fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenueProductFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VenueProductFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.venue_product_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.venue_product_list
        + "' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (android.widget.ListView) view;
    view = finder.findById(source, R.id.empty_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.empty_view
        + "' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The empty view must be a RelativeLayout, or the cast fails.
    target.mEmptyView = (android.widget.RelativeLayout) view;
  }

  public static void reset(VenueProductFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
