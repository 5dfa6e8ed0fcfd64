/*
 * Binds the three view fields of SportTypeAdapter.Holder from a source view by id, and clears them
 * again. inject looks up each id through the finder and stops at the first one that is missing.
 * reset nulls the same three fields.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class SportTypeAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SportTypeAdapter.Holder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_sport_name);
    // A missing view aborts binding with IllegalStateException. Any field assigned before the
    // failure stays set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493267' for field 'mTvSportName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvSportName = (TextView) view;
    view = finder.findById(source, R.id.iv_sport_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493700' for field 'mIvSportImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvSportImage = (ImageView) view;
    view = finder.findById(source, R.id.layout_root);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493071' for field 'mLayoutRoot' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutRoot = (RelativeLayout) view;
  }

  /**
   * Dropping the references stops the holder from keeping the row views reachable.
   */
  public static void reset(SportTypeAdapter.Holder target) {
    target.mTvSportName = null;
    target.mIvSportImage = null;
    target.mLayoutRoot = null;
  }
}
