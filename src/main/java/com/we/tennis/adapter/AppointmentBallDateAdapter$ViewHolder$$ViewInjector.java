/*
 * Binds the day text, weekday text and root layout of a date cell to the ViewHolder fields through
 * the ButterKnife finder. Every view is required: a missing id throws an IllegalStateException
 * naming the field, and fields already bound stay set. reset nulls all three references.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class AppointmentBallDateAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AppointmentBallDateAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.tv_day);
        // Checking before the cast turns a missing view into a named error instead of a later null
        // dereference.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493570' for field 'mTvDay' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTvDay = (TextView) view;
        view = finder.findById(source, R.id.tv_week);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493571' for field 'mTvWeek' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTvWeek = (TextView) view;
        view = finder.findById(source, R.id.layout_root);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493071' for field 'mLayoutRoot' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLayoutRoot = (LinearLayout) view;
    }

    /**
     * Releases the holder's view references.
     */
    public static void reset(AppointmentBallDateAdapter.ViewHolder target) {
        target.mTvDay = null;
        target.mTvWeek = null;
        target.mLayoutRoot = null;
    }
}
