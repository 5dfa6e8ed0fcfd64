/*
 * Binds the six view fields of UserRegisterFragment to views looked up by id through a ButterKnife
 * finder, and clears them again. inject searches the ids in a fixed order and casts each view to
 * its field's type. The first id that is not found throws IllegalStateException, so fields found
 * before it stay assigned and later ones are left as they were. reset nulls all six fields so the
 * fragment stops holding views from a discarded layout.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class UserRegisterFragment$$ViewInjector {
    public UserRegisterFragment$$ViewInjector() {
    }

    /**
     * source is whatever object the finder can search, such as the root view that
     * UserRegisterFragment.onCreateView passes to ButterKnife.inject. One view variable is reused
     * for every lookup, and the nesting means each id is searched only after every earlier one has
     * been found. A view found under an id whose widget class does not match the cast fails with
     * ClassCastException rather than IllegalStateException.
     */
    public static void inject(ButterKnife.Finder finder, final UserRegisterFragment target, Object source) {
        View view = (View) finder.findById(source, R.id.apply_input_phone_number);
        if(view == null) {
            throw new IllegalStateException("Required view with id \'2131493226\' for field \'mInputPhoneNumber\' was not found. If this view is optional add \'@Optional\' annotation.");
        } else {
            target.mInputPhoneNumber = (EditText)view;
            view = (View) finder.findById(source, R.id.apply_input_pwd);
            if(view == null) {
                throw new IllegalStateException("Required view with id \'2131493233\' for field \'mInputPassword\' was not found. If this view is optional add \'@Optional\' annotation.");
            } else {
                target.mInputPassword = (EditText)view;
                view = (View) finder.findById(source, R.id.apply_input_verify);
                if(view == null) {
                    throw new IllegalStateException("Required view with id \'2131493229\' for field \'mInputVerifyCode\' was not found. If this view is optional add \'@Optional\' annotation.");
                } else {
                    target.mInputVerifyCode = (EditText)view;
                    view = (View) finder.findById(source, R.id.apply_send_button);
                    if(view == null) {
                        throw new IllegalStateException("Required view with id \'2131493231\' for field \'mGetVerifyCode\' was not found. If this view is optional add \'@Optional\' annotation.");
                    } else {
                        // The send-code control is declared as an EditText on the fragment, so
                        // this cast must match that field type.
                        target.mGetVerifyCode = (EditText)view;
                        view = (View) finder.findById(source, R.id.verify_layout);
                        if(view == null) {
                            throw new IllegalStateException("Required view with id \'2131493230\' for field \'mGetVerifyCodeLayout\' was not found. If this view is optional add \'@Optional\' annotation.");
                        } else {
                            target.mGetVerifyCodeLayout = (LinearLayout)view;
                            view = (View) finder.findById(source, R.id.btn_register);
                            if(view == null) {
                                throw new IllegalStateException("Required view with id \'2131493524\' for field \'mBtnRegister\' was not found. If this view is optional add \'@Optional\' annotation.");
                            } else {
                                target.mBtnRegister = (Button)view;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every field that inject can set. This includes fields inject never reached because an
     * earlier lookup threw.
     */
    public static void reset(UserRegisterFragment target) {
        target.mInputPhoneNumber = null;
        target.mInputPassword = null;
        target.mInputVerifyCode = null;
        target.mGetVerifyCode = null;
        target.mGetVerifyCodeLayout = null;
        target.mBtnRegister = null;
    }
}
