/*
 * Binds the four required views of VenueSearchFragment's layout to its public fields and clears
 * them again. inject looks up each id through the ButterKnife finder in the given source. If any
 * id is missing it stops with an IllegalStateException that names the field. reset nulls the same
 * four fields.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class VenueSearchFragment$$ViewInjector {
  /**
   * Each lookup is checked for null before the cast, so a missing id gives the descriptive
   * exception instead of a later NullPointerException. A view of the wrong type still fails at the
   * cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final VenueSearchFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493169' for field 'mVenueList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueList = (AutoListView) view;
    view = finder.findById(source, R.id.empty_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493070' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = view;
    view = finder.findById(source, R.id.btn_certain);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493550' for field 'mTvCertain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvCertain = (TextView) view;
    view = finder.findById(source, R.id.et_key_word);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493551' for field 'mEtKeyWord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEtKeyWord = (EditText) view;
  }

  public static void reset(VenueSearchFragment target) {
    target.mVenueList = null;
    target.mEmptyView = null;
    target.mTvCertain = null;
    target.mEtKeyWord = null;
  }
}
