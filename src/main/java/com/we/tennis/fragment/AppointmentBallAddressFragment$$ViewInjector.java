/*
 * Binds the venue list, address box and commit button of AppointmentBallAddressFragment to its
 * fields, casting each found view to its field type; reset clears all three together.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class AppointmentBallAddressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.AppointmentBallAddressFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.listView);
    // Each lookup fails fast, so injection stops at the first missing id and leaves the later
    // fields unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493037' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoListView) view;
    view = finder.findById(source, R.id.et_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493236' for field 'mEtAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEtAddress = (EditText) view;
    view = finder.findById(source, R.id.btn_commit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493235' for field 'mBtnCommit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCommit = (Button) view;
  }

  /**
   * After reset the fields stay null until inject runs again, so any use of them in between throws
   * NullPointerException.
   */
  public static void reset(com.we.tennis.fragment.AppointmentBallAddressFragment target) {
    target.mListView = null;
    target.mEtAddress = null;
    target.mBtnCommit = null;
  }
}
