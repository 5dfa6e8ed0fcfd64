/*
 * Binds the six required views of the fragment layout into the fragment's public fields, and
 * clears them again. inject looks up each id through the Finder on the given source. It throws
 * IllegalStateException at the first missing view and otherwise casts each view to its field's
 * type. reset nulls the same six fields so the fragment keeps no view references.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class UserInfoContentFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order, so when a view is missing the fields assigned before it stay set
   * and the later ones stay untouched; the fragment reaches this through ButterKnife.inject in
   * onCreateView.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.UserInfoContentFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.back_layout);
    // Every binding here is required, so a null result is fatal; the message gives the numeric id
    // and the field name.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493514" + "' for field 'mBackLayou' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBackLayou = (android.widget.ImageButton) view;
    view = finder.findById(source, R.id.line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493021" + "' for field 'mLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mLine is declared as a plain View, so unlike the other fields it needs no cast.
    target.mLine = view;
    view = finder.findById(source, R.id.edit_user_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493515" + "' for field 'mEditUserLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEditUserLayout = (android.widget.ImageButton) view;
    view = finder.findById(source, R.id.user_info_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493511" + "' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (com.we.tennis.view.AutoImageListView) view;
    view = finder.findById(source, R.id.no_message_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493512" + "' for field 'mNoMsgLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNoMsgLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.title_actionbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493513" + "' for field 'mTitleActionBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitleActionBar = (android.widget.RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields that inject sets, does no lookup and cannot throw.
   */
  public static void reset(com.we.tennis.fragment.UserInfoContentFragment target) {
    target.mBackLayou = null;
    target.mLine = null;
    target.mEditUserLayout = null;
    target.mListView = null;
    target.mNoMsgLayout = null;
    target.mTitleActionBar = null;
  }
}
