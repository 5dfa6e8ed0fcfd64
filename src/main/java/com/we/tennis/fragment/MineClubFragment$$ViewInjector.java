/*
 * Binds the three required views of MineClubFragment. inject looks up each id in the given source
 * through the ButterKnife finder, casts the view to the field's type and stores it on the target,
 * while reset nulls those same fields. A missing id stops injection with an IllegalStateException,
 * so fields assigned before it stay set and later ones are left untouched.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class MineClubFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.MineClubFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493037' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.club_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493038' for field 'mClubNone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubNone = (LinearLayout) view;
    view = finder.findById(source, R.id.frag_club_fragment_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493272' for field 'mClubLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubLayout = (RelativeLayout) view;
  }

  /**
   * Clears every reference that inject set, so the fragment holds no views after release.
   */
  public static void reset(com.we.tennis.fragment.MineClubFragment target) {
    target.mListView = null;
    target.mClubNone = null;
    target.mClubLayout = null;
  }
}
