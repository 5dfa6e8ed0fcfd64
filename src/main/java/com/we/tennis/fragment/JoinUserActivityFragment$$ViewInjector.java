/*
 * Binds six views from an inflated JoinUserActivityFragment layout into its public fields, and
 * clears them again. inject looks up each id through the ButterKnife Finder on the given source
 * and casts the result to the field's type. If a lookup returns null, it throws
 * IllegalStateException naming the missing field. reset sets the same six fields back to null, so
 * inject must run before the fragment reads them.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Class for JoinUserActivityFragment to static inject view.
 */
@SuppressWarnings("ALL")
public class JoinUserActivityFragment$$ViewInjector {

    /**
     * Lookups run in a fixed order and the first missing id aborts. Fields assigned before that
     * point keep their views, and later fields are left untouched.
     */
    public static void inject(ButterKnife.Finder finder, JoinUserActivityFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.launch_user_view);
        if (view == null) {
            throw new IllegalStateException(
                    "Required view with id '" + R.id.launch_user_view
                            + "' for field 'mLaunchUser' was not found. If this view is optional"
                            + " add '@Optional' annotation.");
        }
        // A view of an unexpected class under this id fails here with ClassCastException rather
        // than later in the fragment.
        target.mLaunchUser = (View) view;

        view = finder.findById(source, R.id.delete_hint);
        if (view == null) {
            throw new IllegalStateException(
                    "Required view with id '" + R.id.delete_hint
                            + "' for field 'mDeleteHint' was not found. If this view is optional"
                            + " add '@Optional' annotation.");
        }
        target.mDeleteHint = (RelativeLayout) view;

        view = finder.findById(source, R.id.delete_hint_btn);
        if (view == null) {
            throw new IllegalStateException(
                    "Required view with id '" + R.id.delete_hint_btn
                            + "' for field 'mDeleteHintBtn' was not found. If this view is optional"
                            + " add '@Optional' annotation.");
        }
        target.mDeleteHintBtn = (ImageView) view;

        view = finder.findById(source, R.id.join_user);
        if (view == null) {
            throw new IllegalStateException(
                    "Required view with id '" + R.id.join_user
                            + "' for field 'joinUser' was not found. If this view is optional"
                            + " add '@Optional' annotation.");
        }
        target.joinUser = (TextView) view;

        view = finder.findById(source, R.id.join_no);
        if (view == null) {
            throw new IllegalStateException(
                    "Required view with id '" + R.id.join_no
                            + "' for field 'joinNo' was not found. If this view is optional"
                            + " add '@Optional' annotation.");
        }
        target.joinNo = (TextView) view;

        view = finder.findById(source, R.id.join_user_list_view);
        if (view == null) {
            throw new IllegalStateException(
                    "Required view with id '" + R.id.join_user_list_view
                            + "' for field 'autoListView' was not found. If this view is optional"
                            + " add '@Optional' annotation.");
        }
        // The view behind join_user_list_view is held as a plain ListView, so only ListView
        // methods are reachable through this field.
        target.autoListView = (ListView) view;

    }

    /**
     * Clears every reference set by inject, so the fragment stops holding the views; reading a
     * field afterwards without another inject gives null.
     */
    public static void reset(JoinUserActivityFragment target) {
        target.mLaunchUser = null;
        target.mDeleteHint = null;
        target.mDeleteHintBtn = null;
        target.joinUser = null;
        target.joinNo = null;
        target.autoListView = null;

    }
}
