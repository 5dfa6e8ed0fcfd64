/*
 * Binds the venue screen's court-order container to its FrameLayout field once a layout is set,
 * and clears that field on reset; inject throws IllegalStateException when the current layout
 * lacks that container.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenueScheduleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.VenueScheduleActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.frag_container_court_order);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493054' for field 'mFrameLayout2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFrameLayout2 = (FrameLayout) view;
  }

  /**
   * Drops the view reference so the activity no longer holds the container after its views are
   * released.
   */
  public static void reset(com.we.tennis.activity.VenueScheduleActivity target) {
    target.mFrameLayout2 = null;
  }
}
