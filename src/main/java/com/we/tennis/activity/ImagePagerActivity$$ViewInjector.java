/*
 * Generated binder that copies four required views from a view source into the matching fields of
 * an ImagePagerActivity, and clears them again. The activity's ButterKnife.inject call leads here,
 * so these fields are filled right after setContentView and before onCreate uses them.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.HackyViewPager;

public class ImagePagerActivity$$ViewInjector {
  /**
   * Looks up each id through the finder and casts the result to the field's declared type. A
   * missing view throws IllegalStateException at once, so later fields stay unassigned; a view of
   * the wrong class fails the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.ImagePagerActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493567' for field 'mPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPager = (HackyViewPager) view;
    view = finder.findById(source, R.id.venue_progress_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493568' for field 'mProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mProgressBar = (ProgressBar) view;
    view = finder.findById(source, R.id.indicator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493020' for field 'indicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.indicator = (TextView) view;
    view = finder.findById(source, R.id.tv_load_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493019' for field 'mVenueName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVenueName = (ImageView) view;
  }

  /**
   * Nulls every injected field so the activity no longer holds references to the views.
   */
  public static void reset(com.we.tennis.activity.ImagePagerActivity target) {
    target.mPager = null;
    target.mProgressBar = null;
    target.indicator = null;
    target.mVenueName = null;
  }
}
