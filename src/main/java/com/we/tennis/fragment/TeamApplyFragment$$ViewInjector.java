/*
 * Binds TeamApplyFragment's team name input and next button by resource id, throwing
 * IllegalStateException if either is missing, and reset sets both fields back to null.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class TeamApplyFragment$$ViewInjector {
  /**
   * The name input is looked up first, so a missing name field is reported before the button is
   * checked.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.TeamApplyFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.team_name_input);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493473' for field 'mTeamName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTeamName = (android.widget.EditText) view;
    view = finder.findById(source, R.id.team_btn_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493474' for field 'mTeamBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTeamBtn = (android.widget.Button) view;
  }

  public static void reset(com.we.tennis.fragment.TeamApplyFragment target) {
    target.mTeamName = null;
    target.mTeamBtn = null;
  }
}
