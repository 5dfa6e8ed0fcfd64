/*
 * Binds the list view from VenueListFragment's inflated layout into its mListView field, and
 * throws IllegalStateException when the layout has no view with that id. reset clears the field
 * again.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class VenueListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VenueListFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296550' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
  }

  public static void reset(VenueListFragment target) {
    target.mListView = null;
  }
}
