/*
 * Finds the photo grid by id and stores it in VenuePhotosFragment's mGridView, throwing
 * IllegalStateException if the layout lacks it; reset sets the field back to null.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenuePhotosFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VenuePhotosFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.pics_grid_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.pics_grid_view
        + "' for field 'mGridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGridView = (android.widget.GridView) view;
  }

  public static void reset(VenuePhotosFragment target) {
    target.mGridView = null;
  }
}
