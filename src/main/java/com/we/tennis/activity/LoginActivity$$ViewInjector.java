/*
 * Binds the login screen's views into LoginActivity's public fields by resource id, and clears
 * them again. inject looks up each id through the given finder on the source, casts the found view
 * to the field's type and assigns it, stopping with an exception at the first id that is missing.
 * reset sets every bound field back to null so the views can be released.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.LoginActivity target, Object source) {
    // One local is reused for every lookup; each result is checked before its cast, so a missing
    // id never reaches the cast.
    View view;
    view = finder.findById(source, R.id.login_username);
    // A null lookup means the layout lacks this id; the message names both the id and the target
    // field so the mismatch can be traced. Fields assigned before the failure stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.login_username
          + "' for field 'mUserName' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The cast assumes the view with this id is an EditText; any other widget type fails here with
    // ClassCastException.
    target.mUserName = (EditText) view;
    view = finder.findById(source, R.id.login_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.login_password
          + "' for field 'mPsw' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mPsw = (EditText) view;
    view = finder.findById(source, R.id.btn_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_login
          + "' for field 'mLoginButton' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mLoginButton = (Button) view;
    view = finder.findById(source, R.id.btn_wechat_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_wechat_login
          + "' for field 'mWeChatLogin' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mWeChatLogin = (TextView) view;
    view = finder.findById(source, R.id.btn_reset_psw);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_reset_psw
          + "' for field 'mBtnResetPsw' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mBtnResetPsw = (TextView) view;
    view = finder.findById(source, R.id.layout_we_chat_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layout_we_chat_login
          + "' for field 'mLayoutWeChatLogin' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mLayoutWeChatLogin = (LinearLayout) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_back
          + "' for field 'mIvBack' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mIvBack = (ImageView) view;
  }

  /**
   * Clears the same seven fields that inject fills; a field added to one method has to be added to
   * the other.
   */
  public static void reset(com.we.tennis.activity.LoginActivity target) {
    target.mUserName = null;
    target.mPsw = null;
    target.mLoginButton = null;
    target.mWeChatLogin = null;
    target.mBtnResetPsw = null;
    target.mLayoutWeChatLogin = null;
    target.mIvBack = null;
  }
}
