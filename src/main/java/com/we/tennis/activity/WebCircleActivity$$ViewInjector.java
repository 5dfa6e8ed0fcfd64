/*
 * Binds the WebView and ProgressBar of a WebCircleActivity by view ID, throwing
 * IllegalStateException if either is missing, and clears both fields in reset.
 */
package com.we.tennis.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class WebCircleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.WebCircleActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131493565);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493565' for field 'mWebCircle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWebCircle = (WebView) view;
    view = finder.findById(source, 2131493564);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493564' for field 'progressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar = (ProgressBar) view;
  }

  /**
   * Drops both view references so the activity no longer holds views from its previous layout.
   */
  public static void reset(com.we.tennis.activity.WebCircleActivity target) {
    target.mWebCircle = null;
    target.progressBar = null;
  }
}
