/*
 * Binds five views of a CircleContentActivity to its public fields and clears them again. inject
 * finds each id in source through the finder, casts it to the field's type and assigns it,
 * throwing IllegalStateException as soon as a required id is missing. reset sets the same fields
 * back to null. Callers must inject after the content view is set, since every lookup depends on
 * it.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class CircleContentActivity$$ViewInjector {
    /**
     * Lookups run in a fixed order. A failure partway leaves the earlier fields bound and the
     * later ones untouched.
     */
    public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.CircleContentActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_public);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493028' for field 'mIvPublic' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mIvPublic = (ImageView) view;
        view = finder.findById(source, R.id.layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493014' for field 'mLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        // mLayout stays a plain View. The activity only changes its visibility and click listener.
        target.mLayout = view;
        view = finder.findById(source, R.id.layout_create_image);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493023' for field 'layout_create_image' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_create_image = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_create_activity);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493025' for field 'layout_create_activity' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_create_activity = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_group);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493022' for field 'mLayoutGroup' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLayoutGroup = (LinearLayout) view;
    }

    /**
     * Clears only the five fields inject sets and leaves the activity's other members alone.
     */
    public static void reset(com.we.tennis.activity.CircleContentActivity target) {
        target.mIvPublic = null;
        target.mLayout = null;
        target.layout_create_image = null;
        target.layout_create_activity = null;
        target.mLayoutGroup = null;
    }
}
