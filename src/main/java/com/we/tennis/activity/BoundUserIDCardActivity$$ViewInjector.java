/*
 * Binds the views of a BoundUserIDCardActivity to its public fields and clears them again. inject
 * looks up each id through the given finder on the source object, casts the result to the field's
 * widget type and assigns it. reset nulls the same seven fields. inject must run after the layout
 * holding these ids is in place, because it throws on the first id it cannot find.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class BoundUserIDCardActivity$$ViewInjector {
    /**
     * The finder decides how source is searched, so one method serves any source the finder
     * understands. Fields are filled in the order written, so if an exception is thrown, the
     * fields bound before it stay set and the later ones are left untouched.
     */
    public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.BoundUserIDCardActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.apply_title);
        // A missing view is treated as a layout error. It fails at once with the field name rather
        // than leaving a null field to crash later.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493223' for field 'mApplyTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mApplyTitle = (TextView) view;
        view = finder.findById(source, R.id.apply_edit_real_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493251' for field 'mRealName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mRealName = (EditText) view;
        view = finder.findById(source, R.id.apply_input_ID_card);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493255' for field 'inputIdCard' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.inputIdCard = (EditText) view;
        view = finder.findById(source, R.id.apply_real_name_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493249' for field 'mRealNameLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        // mRealNameLayout is declared as a plain View, so no cast is applied here.
        target.mRealNameLayout = view;
        view = finder.findById(source, R.id.bound_real_info);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493248' for field 'mInformation' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mInformation = (TextView) view;
        view = finder.findById(source, R.id.apply_btn_save);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493256' for field 'mBtnNext' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnNext = (Button) view;
        view = finder.findById(source, R.id.apply_btn_clean_info);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493257' for field 'mCleanInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mCleanInfo = (Button) view;
    }

    /**
     * Drops every reference inject set, so the target stops holding the widgets. It only assigns
     * null, so calling it when nothing was injected changes nothing.
     */
    public static void reset(com.we.tennis.activity.BoundUserIDCardActivity target) {
        target.mApplyTitle = null;
        target.mRealName = null;
        target.inputIdCard = null;
        target.mRealNameLayout = null;
        target.mInformation = null;
        target.mBtnNext = null;
        target.mCleanInfo = null;
    }
}
