/*
 * Binds the four views of the real-name form, two text fields and two buttons, into the fragment's
 * public fields, and nulls them in reset. Lookups run in field order, and the first missing id
 * throws IllegalStateException at once, so fields bound before it stay set. The casts expect each
 * id to name an EditText or a Button; a view of another type throws ClassCastException.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.we.tennis.R;

@SuppressWarnings("ConstantConditions")
public class SettingBoundRealInfoFragment$$ViewInjector{
  public static void inject(ButterKnife.Finder finder, final SettingBoundRealInfoFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.apply_edit_real_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493251' for field 'mRealName' was not found. If this view is optional add '@Optional' annotation.");
    } 
    target.mRealName = (EditText) view;
    view = finder.findById(source, R.id.apply_input_ID_card);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493255' for field 'mIdCard' was not found. If this view is optional add '@Optional' annotation.");
    } 
    target.mIdCard = (EditText) view;
    view = finder.findById(source, R.id.apply_btn_save);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493256' for field 'mSaveBtn' was not found. If this view is optional add '@Optional' annotation.");
    } 
    target.mSaveBtn = (Button) view;
    view = finder.findById(source, R.id.apply_btn_clean_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493257' for field 'mCleanUserInfo' was not found. If this view is optional add '@Optional' annotation.");
    } 
    target.mCleanUserInfo = (Button) view;
  }

  /**
   * Clears all four view fields; the fragment must be injected again before it uses them.
   */
  public static void reset(SettingBoundRealInfoFragment target) {
    target.mRealName = null;
    target.mIdCard = null;
    target.mSaveBtn = null;
    target.mCleanUserInfo = null;
  }
}
