/*
 * Binds the six views of the password reset form in PasswordFoundFragment and nulls them again in
 * reset. Every lookup is required and throws IllegalStateException when its id is absent. Both
 * layouts the fragment may inflate must therefore contain all six ids.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class PasswordFoundFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PasswordFoundFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.apply_send_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493231' for field 'mBtnVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The send-code control is cast to EditText, so its view must be an EditText or a subclass of
    // it.
    target.mBtnVerifyCode = (android.widget.EditText) view;
    view = finder.findById(source, R.id.verify_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493230' for field 'mVerifyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Kept as a plain View with no cast, so any widget type fits here.
    target.mVerifyLayout = view;
    view = finder.findById(source, R.id.apply_input_phone_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493226' for field 'mInputPhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputPhoneNumber = (android.widget.EditText) view;
    view = finder.findById(source, R.id.apply_input_verify);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493229' for field 'mInputVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputVerifyCode = (android.widget.EditText) view;
    view = finder.findById(source, R.id.apply_input_pwd);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493233' for field 'mInputPsw' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInputPsw = (android.widget.EditText) view;
    view = finder.findById(source, R.id.btn_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493045' for field 'mBtnLogin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnLogin = (android.widget.Button) view;
  }

  /**
   * Nulls the same six fields that inject set, dropping the fragment's references to the view
   * tree.
   */
  public static void reset(PasswordFoundFragment target) {
    target.mBtnVerifyCode = null;
    target.mVerifyLayout = null;
    target.mInputPhoneNumber = null;
    target.mInputVerifyCode = null;
    target.mInputPsw = null;
    target.mBtnLogin = null;
  }
}
