/*
 * Binds the fragment's notification list and its empty-state layout from an inflated view into the
 * fragment's public fields, and clears those fields again.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

public class UserNotifyFragment$$ViewInjector
{
    /**
     * Each view is looked up through the finder on the given source and cast into its field. Both
     * views are required, so if the list is missing the method throws IllegalStateException before
     * mEmptyView is touched.
     */
    public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.UserNotifyFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493169' for field 'mNotifyList' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mNotifyList = (AutoListView) view;
        view = finder.findById(source, R.id.mine_user_notify_show_none);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493523' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mEmptyView = (LinearLayout) view;
    }

    /**
     * Nulls both view fields so the fragment stops holding references to the views.
     */
    public static void reset(com.we.tennis.fragment.UserNotifyFragment target) {
        target.mNotifyList = null;
        target.mEmptyView = null;
    }
}
