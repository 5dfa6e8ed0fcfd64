/*
 * Binds the eight views that CourtScheduleFragment uses for its schedule screen to the fragment's
 * public fields, and clears them again. inject finds each id in source through the given
 * ButterKnife Finder, casts the view to the field's widget type and assigns it. It throws
 * IllegalStateException at the first id it cannot find. reset nulls the same eight fields, so the
 * fragment no longer holds these views once they are gone.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.CommonHorizontalScrollView;

import it.sephiroth.android.library.widget.HListView;

public class CourtScheduleFragment$$ViewInjector {
  /**
   * All lookups share one local variable. A missing id stops the method, so fields assigned before
   * it keep their views and later fields are left as they were.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.CourtScheduleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.date_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493326' for field 'mDateList' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    // Each later cast behaves the same way.
    target.mDateList = (HListView) view;
    view = finder.findById(source, R.id.courts_scroll_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493330' for field 'mScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mScrollView = (ScrollView) view;
    view = finder.findById(source, R.id.time_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493333' for field 'mTimeList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTimeList = (LinearLayout) view;
    view = finder.findById(source, R.id.court_name_scroll_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493328' for field 'mCourtNameScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCourtNameScrollView = (CommonHorizontalScrollView) view;
    view = finder.findById(source, R.id.court_name_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493329' for field 'mCourtNameList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCourtNameList = (LinearLayout) view;
    view = finder.findById(source, R.id.court_plan_scroll_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493335' for field 'mCourtPlanScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCourtPlanScrollView = (CommonHorizontalScrollView) view;
    view = finder.findById(source, R.id.court_schedule_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493336' for field 'mCourtScheduleList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCourtScheduleList = (LinearLayout) view;
    view = finder.findById(source, R.id.loading_venue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493337' for field 'mLoadingVenue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLoadingVenue = (ProgressBar) view;
  }

  /**
   * Must name every field that inject sets. A field left out would keep pointing at a detached
   * view after the layout is torn down.
   */
  public static void reset(com.we.tennis.fragment.CourtScheduleFragment target) {
    target.mDateList = null;
    target.mScrollView = null;
    target.mTimeList = null;
    target.mCourtNameScrollView = null;
    target.mCourtNameList = null;
    target.mCourtPlanScrollView = null;
    target.mCourtScheduleList = null;
    target.mLoadingVenue = null;
  }
}
