/*
 * Binds the back-arrow ImageView into PasswordResetActivity.mIvBack for ButterKnife.inject, and
 * reset clears it again. If the view is missing, inject throws IllegalStateException instead of
 * leaving the field null.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class PasswordResetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.PasswordResetActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493011' for field 'mIvBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBack = (ImageView) view;
  }

  public static void reset(com.we.tennis.activity.PasswordResetActivity target) {
    target.mIvBack = null;
  }
}
