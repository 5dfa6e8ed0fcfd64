/*
 * Binds the two views of ApplyJoinClubActivity by id and clears both references again in reset.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class ApplyJoinClubActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ApplyJoinClubActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.et_apply_info);
    // Both views are required: a missing one throws IllegalStateException with a message naming
    // the field, instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493008" + "' for field 'mEtApplyInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEtApplyInfo = (EditText) view;
    view = finder.findById(source, R.id.tv_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493009" + "' for field 'mTvNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvNumber = (TextView) view;
  }

  /**
   * Only the fields are nulled; the views themselves are left as they are.
   */
  public static void reset(ApplyJoinClubActivity target) {
    target.mEtApplyInfo = null;
    target.mTvNumber = null;
  }
}
