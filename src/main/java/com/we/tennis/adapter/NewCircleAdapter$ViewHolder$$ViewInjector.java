/*
 * Binds the views of one circle row into a NewCircleAdapter.ViewHolder and clears them again.
 * ButterKnife.inject reaches inject here, which looks up each of seven ids through the finder on
 * the given source. It casts each result to the field's type and throws an IllegalStateException
 * naming the field as soon as an id is missing. reset nulls the same seven fields so the holder
 * stops referencing the row's views. The adapter calls it once per newly inflated child row.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class NewCircleAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in a fixed order, so a layout missing several ids reports only the first missing
   * one, and fields bound before the failure stay set on the target. A cast throws
   * ClassCastException if the layout uses a different widget type for an id.
   */
  public static void inject(ButterKnife.Finder finder, final NewCircleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_circle_img_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296734' for field 'mCircleImgLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCircleImgLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.item_circle_content_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296736' for field 'mCircleContentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCircleContentLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.item_circle_activity_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296738' for field 'mCirCleActivityCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCirCleActivityCount = (TextView) view;
    view = finder.findById(source, R.id.item_circle_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296737' for field 'mCirCleTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCirCleTitle = (TextView) view;
    view = finder.findById(source, R.id.cover);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296735' for field 'mCover' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCover = (ImageView) view;
    view = finder.findById(source, R.id.tv_circle_kind);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296739' for field 'mCircleKind' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCircleKind = (ImageView) view;
    // line is kept as a plain View with no cast, because the adapter only changes its background
    // colour.
    view = finder.findById(source, R.id.line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296340' for field 'line' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.line = view;
  }

  /**
   * Only the seven injected fields are cleared; mCoverUrl on the holder is left as it was.
   */
  public static void reset(NewCircleAdapter.ViewHolder target) {
    target.mCircleImgLayout = null;
    target.mCircleContentLayout = null;
    target.mCirCleActivityCount = null;
    target.mCirCleTitle = null;
    target.mCover = null;
    target.mCircleKind = null;
    target.line = null;
  }
}
