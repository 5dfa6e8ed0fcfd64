/*
 * Binds four views of ActivitiesInfoFragment by id through ButterKnife's Finder and clears them
 * again. ButterKnife.inject in the fragment's onCreateView runs inject on the freshly inflated
 * layout. reset nulls the same four fields, so inject must run again before they are used.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class ActivitiesInfoFragment$$ViewInjector {
  /**
   * Each id is required and looked up in turn. A missing view throws IllegalStateException at
   * once, so fields bound before it stay set and the later ones keep their old values.
   */
  public static void inject(ButterKnife.Finder finder, final ActivitiesInfoFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.leave_word_users_listView_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.leave_word_users_listView_activity + "' for field 'mLeaveListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLeaveListView = (AutoListView) view;
    view = finder.findById(source, R.id.comment_body_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.comment_body_activity + "' for field 'mCommentBody' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCommentBody = (EditText) view;
    view = finder.findById(source, R.id.btn_send_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.btn_send_activity + "' for field 'mSendBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSendBtn = (Button) view;
    view = finder.findById(source, R.id.no_leave_word_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.no_leave_word_activity + "' for field 'noLeave' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noLeave = (TextView) view;
  }

  /**
   * Only drops the four view references and touches no views; calling it twice is harmless.
   */
  public static void reset(ActivitiesInfoFragment target) {
    target.mLeaveListView = null;
    target.mCommentBody = null;
    target.mSendBtn = null;
    target.noLeave = null;
  }
}
