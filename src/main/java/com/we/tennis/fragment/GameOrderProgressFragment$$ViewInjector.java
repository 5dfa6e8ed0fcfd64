/*
 * Binds the widgets of GameOrderProgressFragment from an inflated view source into its public
 * fields, and clears them again. inject looks up each id through the ButterKnife finder, casts the
 * result to the field's declared type and throws IllegalStateException, naming the id and field,
 * as soon as a lookup returns null. reset sets all eight fields back to null. The fragment's
 * refreshProgress checks these fields for null to decide whether it must inflate its own copy of
 * the layout, so the cleared state has an effect there.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.CountdownView;

public class GameOrderProgressFragment$$ViewInjector {
  /**
   * Lookups run one after another, so a missing id aborts partway: fields assigned before it keep
   * their views and later ones stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final GameOrderProgressFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.progressLayer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.progressLayer + "' for field 'mProgressLayer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mProgressLayer and mTipLayout are stored as plain View, so no cast is needed for those two.
    target.mProgressLayer = view;
    view = finder.findById(source, R.id.progress1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.progress1 + "' for field 'mProgress1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast fails with ClassCastException if the layout puts a widget of another class under
    // this id.
    target.mProgress1 = (CountdownView)view;
    view = finder.findById(source, R.id.progress2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.progress2 + "' for field 'mProgress2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mProgress2 = (CountdownView)view;
    view = finder.findById(source, R.id.progress3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.progress3 + "' for field 'mProgress3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mProgress3 = (TextView)view;
    view = finder.findById(source, R.id.arrow1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.arrow1 + "' for field 'mArrow1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mArrow1 = (ImageView)view;
    view = finder.findById(source, R.id.arrow2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.arrow2 + "' for field 'mArrow2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mArrow2 = (ImageView)view;
    view = finder.findById(source, R.id.tip_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tip_layout + "' for field 'mTipLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTipLayout = view;
    view = finder.findById(source, R.id.tip);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tip + "' for field 'mTip' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTip = (TextView)view;
  }

  /**
   * Drops every reference taken by inject, so the fragment holds no views that belong to a
   * destroyed hierarchy.
   */
  public static void reset(GameOrderProgressFragment target) {
    target.mProgressLayer = null;
    target.mProgress1 = null;
    target.mProgress2 = null;
    target.mProgress3 = null;
    target.mArrow1 = null;
    target.mArrow2 = null;
    target.mTipLayout = null;
    target.mTip = null;
  }
}
