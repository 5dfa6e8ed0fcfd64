/*
 * Binds three views from a ClubFragment's inflated layout to its fields by resource id, and can
 * clear them again. inject looks up each id through the Finder against the source and casts the
 * match to the field's type. If an id is absent it throws IllegalStateException naming that field.
 * reset nulls the same three fields.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

// Generated code from Butter Knife. Do not modify!
public class ClubFragment$$ViewInjector {
  /**
   * Lookups run in field order, so a missing list view throws before the other two fields are
   * touched, and any field assigned before a failure stays set.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.ClubFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493037" + "' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (com.we.tennis.view.AutoListView) view;
    view = finder.findById(source, R.id.club_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493038" + "' for field 'mClubNone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubNone = view;
    view = finder.findById(source, R.id.frag_club_fragment_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493272" + "' for field 'mClubLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubLayout = (android.widget.RelativeLayout) view;
  }

  /**
   * Clears exactly the fields that inject assigns; a field added to inject must also be nulled
   * here.
   */
  public static void reset(com.we.tennis.fragment.ClubFragment target) {
    target.mListView = null;
    target.mClubNone = null;
    target.mClubLayout = null;
  }
}
