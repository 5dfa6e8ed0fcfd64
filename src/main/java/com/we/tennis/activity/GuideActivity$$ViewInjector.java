/*
 * Binds the three views GuideActivity needs: its pager, its skip label and its row of page dots.
 * inject looks up each view through the finder in a fixed order, casts it to the field's type and
 * stores it on the target. If a view is missing, binding stops with an IllegalStateException that
 * names the field, so fields assigned before it stay set. reset nulls the same three fields.
 */
package com.we.tennis.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.guide_pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493035' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewPager = (ViewPager) view;
    view = finder.findById(source, R.id.act_guide_jump);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493036' for field 'mGuideJump' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGuideJump = (TextView) view;
    view = finder.findById(source, R.id.guide_points);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493034' for field 'mPointView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPointView = (LinearLayout) view;
  }

  /**
   * Undoes inject; after this, any use of the three fields in GuideActivity fails with a
   * NullPointerException.
   */
  public static void reset(GuideActivity target) {
    target.mViewPager = null;
    target.mGuideJump = null;
    target.mPointView = null;
  }
}
