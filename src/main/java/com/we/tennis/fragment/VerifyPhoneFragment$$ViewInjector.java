/*
 * Binds the eight views of the phone-verification layout into the fragment's fields and clears
 * them again. inject looks each id up through the finder in a fixed order, casts it to the field's
 * type, and throws IllegalStateException as soon as one id is absent, so any fields after it stay
 * unset. reset sets every field back to null so the fragment holds no views once its view is gone.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VerifyPhoneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.VerifyPhoneFragment target, Object source) {
    View view;
    // The send-code control is cast to EditText, matching the field's declared type in the
    // fragment, which sets it up as a non-editable box that reacts to clicks.
    view = finder.findById(source, R.id.apply_send_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493231' for field 'mBtnVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnVerifyCode = (EditText) view;
    // Layout containers are stored as plain View with no cast, so any view type under these ids is
    // accepted.
    view = finder.findById(source, R.id.verify_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493230' for field 'mVerifyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVerifyLayout = view;
    view = finder.findById(source, R.id.apply_btn_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493234' for field 'mBtnNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnNext = (Button) view;
    // The three inputs are stored as TextView; the fragment reads their text and, in debug builds,
    // writes the received code into the verify input.
    view = finder.findById(source, R.id.apply_input_phone_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493226' for field 'mInputPhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputPhoneNumber = (TextView) view;
    view = finder.findById(source, R.id.apply_input_verify);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493229' for field 'mInputVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputVerifyCode = (TextView) view;
    view = finder.findById(source, R.id.apply_input_pwd);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493233' for field 'mInputPsw' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputPsw = (TextView) view;
    view = finder.findById(source, R.id.apply_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493223' for field 'mApplyTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mApplyTitle = (TextView) view;
    view = finder.findById(source, R.id.apply_bound_phone_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493224' for field 'mBoundPhoneLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBoundPhoneLayout = view;
  }

  /**
   * Clears every field that inject set, so inject must run again before the fragment touches any
   * of these views.
   */
  public static void reset(com.we.tennis.fragment.VerifyPhoneFragment target) {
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
