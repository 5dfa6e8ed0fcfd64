/*
 * Binds each field of a club member row's ViewHolder to the child view with the matching id, found
 * through the ButterKnife Finder in the given source, and can later clear those fields again.
 * inject looks up six views in a fixed sequence and casts each one to its field's type. It stops
 * with IllegalStateException at the first view that is missing, so any fields after that one stay
 * unset. reset nulls all six fields, so the holder no longer references the row's views.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.CircleImageView;

public class ClubMemberAdapter$ViewHolder$$ViewInjector {
    /**
     * Every lookup is required. A null result throws before its field is assigned, and a view of
     * the wrong class fails at the cast with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ClubMemberAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.tv_user_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493593' for field 'mTvUserName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTvUserName = (TextView) view;
        view = finder.findById(source, R.id.tv_user_intro);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493594' for field 'mTvUserIntro' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTvUserIntro = (TextView) view;
        view = finder.findById(source, R.id.cover);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493591' for field 'mCover' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mCover = (CircleImageView) view;
        view = finder.findById(source, R.id.line);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493021' for field 'line' was not found. If this view is optional add '@Optional' annotation.");
        }
        // line is kept as a plain View, so no cast is applied and a view of any type with that id
        // is accepted.
        target.line = view;
        view = finder.findById(source, R.id.btn_add);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493073' for field 'mBtnAdd' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnAdd = (Button) view;
        view = finder.findById(source, R.id.layout_root);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493071' for field 'mLayoutRoot' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLayoutRoot = (RelativeLayout) view;
    }

    /**
     * Clears the six fields without checking whether inject ran or succeeded; fields that are
     * already null simply stay null.
     */
    public static void reset(ClubMemberAdapter.ViewHolder target) {
        target.mTvUserName = null;
        target.mTvUserIntro = null;
        target.mCover = null;
        target.line = null;
        target.mBtnAdd = null;
        target.mLayoutRoot = null;
    }
}
