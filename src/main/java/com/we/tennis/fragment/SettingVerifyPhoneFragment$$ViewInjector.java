/*
 * Binds the eight view fields of SettingVerifyPhoneFragment to views looked up by resource id in a
 * source object, and clears them again. inject looks up the ids one after another and throws
 * IllegalStateException at the first id it cannot find, so fields assigned before that point stay
 * set. reset undoes every assignment inject makes.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class SettingVerifyPhoneFragment$$ViewInjector {
  /**
   * A single local view is reused for each lookup. Each cast must match the declared type of the
   * target field. The send-code id is cast to EditText, so the layout must hold an EditText under
   * that id or the cast throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.SettingVerifyPhoneFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.apply_send_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493231' for field 'mBtnVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnVerifyCode = (android.widget.EditText) view;
    view = finder.findById(source, R.id.verify_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493230' for field 'mVerifyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both layout containers are stored as plain View, so they need no cast and only have to
    // exist.
    target.mVerifyLayout = view;
    view = finder.findById(source, R.id.apply_btn_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493234' for field 'mBtnNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnNext = (android.widget.Button) view;
    view = finder.findById(source, R.id.apply_input_phone_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493226' for field 'mInputPhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputPhoneNumber = (android.widget.TextView) view;
    view = finder.findById(source, R.id.apply_input_verify);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493229' for field 'mInputVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputVerifyCode = (android.widget.TextView) view;
    view = finder.findById(source, R.id.apply_input_pwd);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493233' for field 'mInputPsw' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputPsw = (android.widget.TextView) view;
    view = finder.findById(source, R.id.apply_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493223' for field 'mApplyTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mApplyTitle = (android.widget.TextView) view;
    // The last required lookup; when it succeeds, all eight fields have been set.
    view = finder.findById(source, R.id.apply_bound_phone_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493224' for field 'mBoundPhoneLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBoundPhoneLayout = view;
  }

  /**
   * Sets the same eight fields back to null. It does nothing to click listeners or text already
   * set on those views.
   */
  public static void reset(com.we.tennis.fragment.SettingVerifyPhoneFragment target) {
    target.mBtnVerifyCode = null;
    target.mVerifyLayout = null;
    target.mBtnNext = null;
    target.mInputPhoneNumber = null;
    target.mInputVerifyCode = null;
    target.mInputPsw = null;
    target.mApplyTitle = null;
    target.mBoundPhoneLayout = null;
  }
}
