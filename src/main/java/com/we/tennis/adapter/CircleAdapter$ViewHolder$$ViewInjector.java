/*
 * Binds the five view fields of CircleAdapter.ViewHolder to the views of an inflated circle row,
 * and clears them again. inject looks up each id in source through the given finder. It throws
 * IllegalStateException on the first id that is not found, and otherwise casts the view to the
 * field's widget type. reset sets the same five fields back to null, so a holder has to be
 * injected again before its views are used.
 */
package com.we.tennis.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class CircleAdapter$ViewHolder$$ViewInjector {
  /**
   * Ids are looked up in a fixed order, so a row missing several of them reports only the first. A
   * found view of another class fails with ClassCastException at its cast, not at the null check.
   */
  public static void inject(ButterKnife.Finder finder, final CircleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_circle_img_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296734' for field 'mCircleImgLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCircleImgLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_circle_content_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296736' for field 'mCircleContentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCircleContentLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.item_circle_activity_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296738' for field 'mCirCleActivityCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCirCleActivityCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_circle_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296737' for field 'mCirCleTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCirCleTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.cover);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296735' for field 'mCover' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCover = (android.widget.ImageView) view;
  }

  /**
   * Only the injected widget references are cleared; mCoverUrl keeps its value.
   */
  public static void reset(CircleAdapter.ViewHolder target) {
    target.mCircleImgLayout = null;
    target.mCircleContentLayout = null;
    target.mCirCleActivityCount = null;
    target.mCirCleTitle = null;
    target.mCover = null;
  }
}
