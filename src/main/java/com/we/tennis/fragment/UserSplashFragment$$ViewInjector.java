/*
 * Binds the views of a UserSplashFragment to its ten public view fields, and clears them again.
 * inject looks up each field's view by numeric id through the ButterKnife Finder in the given
 * source. It stops with an IllegalStateException at the first id that is missing, and casts views
 * for the typed fields. reset sets the same fields back to null.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class UserSplashFragment$$ViewInjector {
  /**
   * Fields are filled in a fixed order. Because the method throws on the first missing view,
   * fields assigned before that point stay set and later ones stay untouched. The Finder and the
   * source decide where each lookup happens.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.UserSplashFragment target, Object source) {
    View view;
    view = finder.findById(source, 2131493536);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493536' for field 'mBtnUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnUserName = view;
    view = finder.findById(source, 2131493478);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493478' for field 'mBtnUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnUserAvatar = view;
    view = finder.findById(source, 2131493479);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493479' for field 'mUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A cast like this one throws ClassCastException if the view found under the id is not of the
    // field's type. The plain View fields need no cast.
    target.mUserAvatar = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findById(source, 2131493537);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493537' for field 'mUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserName = (android.widget.EditText) view;
    view = finder.findById(source, 2131493538);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493538' for field 'mBtnUserGender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnUserGender = view;
    view = finder.findById(source, 2131493539);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493539' for field 'mUserGender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserGender = (android.widget.TextView) view;
    view = finder.findById(source, 2131493535);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493535' for field 'mUserProfileTetView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserProfileTetView = (android.widget.TextView) view;
    view = finder.findById(source, 2131493540);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493540' for field 'mBtnUserBirth' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnUserBirth = view;
    view = finder.findById(source, 2131493533);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493533' for field 'mBtnUserProfile' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnUserProfile = view;
    view = finder.findById(source, 2131493541);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493541' for field 'mUserBirth' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserBirth = (android.widget.TextView) view;
  }

  /**
   * Clears every field that inject sets, dropping the fragment's references to those views. It
   * does no lookup and cannot fail on missing views.
   */
  public static void reset(com.we.tennis.fragment.UserSplashFragment target) {
    target.mBtnUserName = null;
    target.mBtnUserAvatar = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mBtnUserGender = null;
    target.mUserGender = null;
    target.mUserProfileTetView = null;
    target.mBtnUserBirth = null;
    target.mBtnUserProfile = null;
    target.mUserBirth = null;
  }
}
