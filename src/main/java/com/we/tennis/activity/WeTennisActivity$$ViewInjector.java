/*
 * Binds the views of a WeTennisActivity to its public fields and later clears them. inject looks
 * up fourteen view IDs through the given ButterKnife finder, fails fast on any missing view and
 * stores each match in its field. reset sets those same fields back to null. The activity calls
 * ButterKnife.inject(this) right after setContentView, so every lookup runs against the
 * already-inflated layout.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WeTennisActivity$$ViewInjector {
  /**
   * Runs one fixed sequence per field: find by ID in source, throw if absent, then cast to the
   * field's type and assign. Because the first missing view throws, a layout without any one of
   * these IDs leaves the fields after it unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.WeTennisActivity target, Object source) {
    View view;
    // The finder decides how source is searched. A null result always means the view is absent,
    // since every binding here is treated as required.
    view = finder.findById(source, 2131493089);
    if (view == null) {
      // The message names the numeric ID and the target field, so a layout mismatch can be traced
      // to the field that needed it.
      throw new IllegalStateException("Required view with id '2131493089' for field 'tv_area' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_area = (TextView) view;
    view = finder.findById(source, 2131493087);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493087' for field 'mT1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The title fields mT0 to mT4 are declared as plain View, so they are assigned without a cast
    // and any widget type is accepted.
    target.mT1 = view;
    view = finder.findById(source, 2131493093);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493093' for field 'mT2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mT2 = view;
    view = finder.findById(source, 2131493099);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493099' for field 'mT3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mT3 = view;
    view = finder.findById(source, 2131493086);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493086' for field 'mT0' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mT0 = view;
    view = finder.findById(source, 2131493100);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493100' for field 'mT4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mT4 = view;
    view = finder.findById(source, 2131493079);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493079' for field 'mTabGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    // If the view under this ID is not a RadioGroup, the cast throws ClassCastException rather
    // than the IllegalStateException used for missing views.
    target.mTabGroup = (RadioGroup) view;
    view = finder.findById(source, 2131493084);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493084' for field 'mMessageUser' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageUser = (RelativeLayout) view;
    view = finder.findById(source, 2131493085);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493085' for field 'mMessageUserCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageUserCount = (TextView) view;
    view = finder.findById(source, 2131493092);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493092' for field 'mSearchByKeyword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSearchByKeyword = (ImageView) view;
    view = finder.findById(source, 2131493095);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493095' for field 'mLayoutCircleCity' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutCircleCity = (RelativeLayout) view;
    view = finder.findById(source, 2131493022);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493022' for field 'mLayoutGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutGroup = (LinearLayout) view;
    view = finder.findById(source, 2131493105);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493105' for field 'mLayoutMaskLayer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutMaskLayer = (RelativeLayout) view;
    view = finder.findById(source, 2131493007);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493007' for field 'mFrameLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFrameLayout = (FrameLayout) view;
  }

  /**
   * Nulls every field that inject set, so the target no longer holds views from a discarded
   * hierarchy. It does no lookups, so it cannot fail for a missing view.
   */
  public static void reset(com.we.tennis.activity.WeTennisActivity target) {
    target.tv_area = null;
    target.mT1 = null;
    target.mT2 = null;
    target.mT3 = null;
    target.mT0 = null;
    target.mT4 = null;
    target.mTabGroup = null;
    target.mMessageUser = null;
    target.mMessageUserCount = null;
    target.mSearchByKeyword = null;
    target.mLayoutCircleCity = null;
    target.mLayoutGroup = null;
    target.mLayoutMaskLayer = null;
    target.mFrameLayout = null;
  }
}
