/*
 * Binds the six view fields of FirstCircleFragment from a view tree and clears them again. inject
 * looks up each id through the ButterKnife finder, throws as soon as one is missing, and casts the
 * found view to the field's type. reset nulls the same fields. FirstCircleFragment.onCreateView
 * reaches inject through ButterKnife.inject after it inflates its layout.
 */
package com.we.tennis.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class FirstCircleFragment$$ViewInjector {
  /**
   * One local variable is reused for every lookup. The first missing id stops the method, so
   * fields assigned before it keep their views and later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final FirstCircleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.first_circle_viewpager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131493367" + "' for field 'mPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the id belongs to a view of another type, such as a
    // plain View where a ViewPager is expected.
    target.mPager = (ViewPager) view;
    view = finder.findById(source, R.id.cursor);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131493366" + "' for field 'mCursor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCursor = (TextView) view;
    view = finder.findById(source, R.id.hot_title_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131493362" + "' for field 'mHotBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHotBar = (TextView) view;
    view = finder.findById(source, R.id.date_ball_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131493363" + "' for field 'mDateBallBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateBallBar = (TextView) view;
    view = finder.findById(source, R.id.competition_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131493364" + "' for field 'mCompetitionBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompetitionBar = (TextView) view;
    view = finder.findById(source, R.id.club_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131493365" + "' for field 'mClubBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubBar = (TextView) view;
  }

  public static void reset(FirstCircleFragment target) {
    target.mPager = null;
    target.mCursor = null;
    target.mHotBar = null;
    target.mDateBallBar = null;
    target.mCompetitionBar = null;
    target.mClubBar = null;
  }
}
