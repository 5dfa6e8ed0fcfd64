/*
 * Binds the four required views of DateBallCircleFragment's layout to its fields and clears them
 * again. inject looks each id up through the ButterKnife Finder in field order and casts it to the
 * field's type. It throws IllegalStateException at the first id not found, leaving any fields
 * bound before it set; reset sets all four back to null.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class DateBallCircleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DateBallCircleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.frag_date_ball_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493340 + "' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a view of another type under this id;
    // mEmptyView below takes any View with no cast.
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.recommend_date_play_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493344 + "' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = view;
    view = finder.findById(source, R.id.item_date_circle_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493343 + "' for field 'mDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDate = (TextView) view;
    view = finder.findById(source, R.id.item_date_circle_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131493341 + "' for field 'mLayoutDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutDate = (RelativeLayout) view;
  }

  /**
   * Nulls every field bound by inject so the fragment no longer refers to the old view tree.
   */
  public static void reset(DateBallCircleFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
    target.mDate = null;
    target.mLayoutDate = null;
  }
}
