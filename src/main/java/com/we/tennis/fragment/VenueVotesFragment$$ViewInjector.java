/*
 * Binds the vote count text, apply button and share layout of VenueVotesFragment's layout to its
 * fields. A required id that is not found in the source throws IllegalStateException naming the
 * field. reset sets those three fields back to null.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenueVotesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VenueVotesFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_votes_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493560' for field 'mTvVotesCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvVotesCount = (TextView) view;
    view = finder.findById(source, R.id.btn_apply);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493562' for field 'mBtnApply' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnApply = (Button) view;
    view = finder.findById(source, R.id.btn_share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493561' for field 'mBtnShare' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The share control is cast to RelativeLayout, so btn_share must be that type in the layout or
    // the cast fails.
    target.mBtnShare = (RelativeLayout) view;
  }

  public static void reset(VenueVotesFragment target) {
    target.mTvVotesCount = null;
    target.mBtnApply = null;
    target.mBtnShare = null;
  }
}
