/*
 * Binds four views of ClubMemberFragment's layout into its fields by resource id and clears them
 * again. inject looks each id up in source through the finder, throws IllegalStateException naming
 * the field when a view is missing, and casts the found view to the field's type. reset nulls the
 * same four fields, so the fragment stops holding those views.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class ClubMemberFragment$$ViewInjector {
    /**
     * Lookups run in field order, so the first missing view aborts binding and the fields after it
     * stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.ClubMemberFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.list);
        // A null result means the id is absent from source; every lookup here is required, with no
        // optional path.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493169' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mListView = (com.we.tennis.view.AutoExpandListView) view;
        view = finder.findById(source, R.id.layout_add_navigationBar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493220' for field 'layout_add_navigation' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_add_navigation = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.line_navigation);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493275' for field 'line_navigation' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.line_navigation = (android.view.View) view;
        view = finder.findById(source, R.id.layout_game_contain_actionbar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493274' for field 'mLayoutGameContainActionBar' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLayoutGameContainActionBar = (android.widget.RelativeLayout) view;
    }

    /**
     * Clears exactly the fields inject sets, so the two lists must change together.
     */
    public static void reset(com.we.tennis.fragment.ClubMemberFragment target) {
        target.mListView = null;
        target.layout_add_navigation = null;
        target.line_navigation = null;
        target.mLayoutGameContainActionBar = null;
    }
}
