/*
 * Binds six views of a fragment's layout to its fields and clears them again. inject looks up each
 * id through the finder in a fixed order. At the first id that yields no view it stops with an
 * IllegalStateException naming the missing field, so fields bound before that point stay set and
 * later ones stay unset. reset sets the same six fields back to null.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class VenueMainFragment$$ViewInjector {
  /**
   * The finder resolves each id against source. The list view and the sport name view are cast to
   * AutoListView and TextView, so a view of another type at those ids passes the null check and
   * then fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.VenueMainFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.root);
    if(view == null) {
        throw new IllegalStateException("Required view with id '2131493556' for field 'mRoot' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRoot = view;
    view = finder.findById(source, R.id.top_blank);
    if(view == null) {
        throw new IllegalStateException("Required view with id '2131493552' for field 'mTopBlank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBlank = view;
    view = finder.findById(source, R.id.list);
    if(view == null) {
        throw new IllegalStateException("Required view with id '2131493169' for field 'mVenueList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueList = (AutoListView) view;
    view= finder.findById(source, R.id.empty_view);
    if(view == null) {
        throw new IllegalStateException("Required view with id '2131493070' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = view;
    view = finder.findById(source, R.id.sport_filter);
    if(view == null) {
        throw new IllegalStateException("Required view with id '2131493553' for field 'mSportFilter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSportFilter = view;
    view = finder.findById(source, R.id.mSport_name);
    if(view == null) {
        throw new IllegalStateException("Required view with id '2131493555' for field 'mSportName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSportName = (TextView) view;
  }

  /**
   * Takes no finder or source; it only drops the references that inject assigned, leaving the
   * fragment holding no views.
   */
  public static void reset(com.we.tennis.fragment.VenueMainFragment target) {

    target.mRoot = null;
    target.mTopBlank = null;
    target.mVenueList = null;
    target.mEmptyView = null;
    target.mSportFilter = null;
    target.mSportName = null;
  }
}
