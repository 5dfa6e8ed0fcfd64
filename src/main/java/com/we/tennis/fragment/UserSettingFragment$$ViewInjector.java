/*
 * Binds the six view fields of UserSettingFragment to views found by id through a ButterKnife
 * finder, and nulls them again in reset. inject searches the ids in order, and the first missing
 * id throws IllegalStateException, leaving earlier fields assigned. Five fields take the plain
 * View, and only the logout control is cast to Button.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class UserSettingFragment$$ViewInjector {
    public UserSettingFragment$$ViewInjector() {
    }

    /**
     * The nesting means each id is searched only after all earlier ones were found. source is the
     * root view that UserSettingFragment.onCreateView passes to ButterKnife.inject.
     */
    public static void inject(ButterKnife.Finder finder, final UserSettingFragment target, Object source) {
        View view = (View) finder.findById(source, R.id.verify_view);
        if(view == null) {
            throw new IllegalStateException("Required view with id \'2131493526\' for field \'mVerifyView\' was not found. If this view is optional add \'@Optional\' annotation.");
        } else {
            target.mVerifyView = view;
            view = (View) finder.findById(source, R.id.item_user_phone_set);
            if(view == null) {
                throw new IllegalStateException("Required view with id \'2131493527\' for field \'mUserPhoneSet\' was not found. If this view is optional add \'@Optional\' annotation.");
            } else {
                target.mUserPhoneSet = view;
                view = (View) finder.findById(source, R.id.logout_layout);
                if(view == null) {
                    throw new IllegalStateException("Required view with id \'2131493532\' for field \'mLogoutLayout\' was not found. If this view is optional add \'@Optional\' annotation.");
                } else {
                    // The only cast in this method: if the view under logout_layout is not a
                    // Button, this throws ClassCastException.
                    target.mLogoutLayout = (Button)view;
                    view = (View) finder.findById(source, R.id.item_about_us);
                    if(view == null) {
                        throw new IllegalStateException("Required view with id \'2131493531\' for field \'mItemAboutUs\' was not found. If this view is optional add \'@Optional\' annotation.");
                    } else {
                        target.mItemAboutUs = view;
                        view = (View) finder.findById(source, R.id.item_verify_IDCard);
                        if(view == null) {
                            throw new IllegalStateException("Required view with id \'2131493528\' for field \'mVerifyIDCard\' was not found. If this view is optional add \'@Optional\' annotation.");
                        } else {
                            target.mVerifyIDCard = view;
                            view = (View) finder.findById(source, R.id.update_password_layout);
                            if(view == null) {
                                throw new IllegalStateException("Required view with id \'2131493529\' for field \'mUpdatePassword\' was not found. If this view is optional add \'@Optional\' annotation.");
                            } else {
                                target.mUpdatePassword = view;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears all six fields that inject can set, whether or not inject finished.
     */
    public static void reset(UserSettingFragment target) {
        target.mVerifyView = null;
        target.mUserPhoneSet = null;
        target.mLogoutLayout = null;
        target.mItemAboutUs = null;
        target.mVerifyIDCard = null;
        target.mUpdatePassword = null;
    }
}
