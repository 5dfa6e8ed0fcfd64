/*
 * Binds the five views that ClubContentActivity uses, looking each one up by resource id, and
 * clears them again. inject looks up each id on source through the finder. When a lookup returns
 * null it throws IllegalStateException naming the id and the field; otherwise it casts the view to
 * the field's widget type. reset nulls the same five fields. inject has to run before the activity
 * uses these fields.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class ClubContentActivity$$ViewInjector {
    /**
     * Views are bound in a fixed order, and the first missing id stops the method, so the fields
     * after it stay unassigned. A view of another widget class fails at its cast with
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.ClubContentActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.layout_group);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.layout_group + "' for field 'layout_group' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_group = (LinearLayout) view;
        view = finder.findById(source, R.id.iv_public);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.iv_public + "' for field 'mIvPublic' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mIvPublic = (ImageView) view;
        view = finder.findById(source, R.id.layout_create_image);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.layout_create_image + "' for field 'mLayoutCreateImage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLayoutCreateImage = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_sign_up);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.layout_sign_up + "' for field 'mLayoutSignUp' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLayoutSignUp = (LinearLayout) view;
        view = finder.findById(source, R.id.foot);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.foot + "' for field 'foot' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.foot = (RelativeLayout) view;
    }

    /**
     * Sets every field that inject assigned back to null, so the target no longer holds references
     * to the views.
     */
    public static void reset(com.we.tennis.activity.ClubContentActivity target) {
        target.layout_group = null;
        target.mIvPublic = null;
        target.mLayoutCreateImage = null;
        target.mLayoutSignUp = null;
        target.foot = null;
    }
}
