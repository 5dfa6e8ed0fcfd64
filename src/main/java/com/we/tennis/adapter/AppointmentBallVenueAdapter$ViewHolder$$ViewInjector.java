/*
 * Binds the name, distance and address text views of a venue row to the ViewHolder through the
 * ButterKnife finder. Each view is required: a missing id throws an IllegalStateException naming
 * the field, and fields already bound keep their values. reset sets all three to null.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class AppointmentBallVenueAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AppointmentBallVenueAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.tv_name);
        // Checking before the cast reports a missing view by field name.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493684' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.name = (TextView) view;
        view = finder.findById(source, R.id.tv_distance);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493116' for field 'distance' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.distance = (TextView) view;
        view = finder.findById(source, R.id.tv_address);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493242' for field 'address' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.address = (TextView) view;
    }

    /**
     * Clears the references so the holder stops pointing at the row's views.
     */
    public static void reset(AppointmentBallVenueAdapter.ViewHolder target) {
        target.name = null;
        target.distance = null;
        target.address = null;
    }
}
