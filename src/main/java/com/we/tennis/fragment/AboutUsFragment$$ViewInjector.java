/*
 * Binds AboutUsFragment's info text view: inject looks up the app_info view in source and throws
 * IllegalStateException if it is missing, and reset sets the field back to null.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class AboutUsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.AboutUsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.app_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493185' for field 'mAppInfoView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAppInfoView = (TextView) view;
  }

  public static void reset(com.we.tennis.fragment.AboutUsFragment target) {
    target.mAppInfoView = null;
  }
}
