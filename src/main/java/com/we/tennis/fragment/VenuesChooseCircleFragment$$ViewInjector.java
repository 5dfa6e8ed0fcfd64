/*
 * Binds the fragment's list view from an inflated layout and clears it again; inject looks the
 * view up by id and casts it, and reset nulls the field.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class VenuesChooseCircleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.VenuesChooseCircleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.venues_choose_list);
    // A missing view fails fast with an exception instead of leaving listView null for later
    // calls.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493563' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (AutoListView) view;
  }

  public static void reset(com.we.tennis.fragment.VenuesChooseCircleFragment target) {
    target.listView = null;
  }
}
