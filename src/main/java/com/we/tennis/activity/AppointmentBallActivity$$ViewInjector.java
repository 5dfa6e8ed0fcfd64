/*
 * Binds the two colour-bar images and the back image of AppointmentBallActivity by id. Each view
 * is required: when one is missing, inject throws IllegalStateException naming the field, so no
 * field is left null. reset sets all three fields back to null.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class AppointmentBallActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppointmentBallActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_first_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493015" + "' for field 'mIvFirstColorBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvFirstColorBar = (ImageView) view;
    // Lookups run in field order, so the first missing view is the one reported.
    view = finder.findById(source, R.id.iv_second_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493016" + "' for field 'mIvSecondColorBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvSecondColorBar = (ImageView) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493011" + "' for field 'mIvBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBack = (ImageView) view;
  }

  public static void reset(AppointmentBallActivity target) {
    target.mIvFirstColorBar = null;
    target.mIvSecondColorBar = null;
    target.mIvBack = null;
  }
}
