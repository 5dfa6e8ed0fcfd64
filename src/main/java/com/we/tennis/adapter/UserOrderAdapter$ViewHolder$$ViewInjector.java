/*
 * Binds the seven views of an order row, from the outer LinearLayout down to the price TextView,
 * to UserOrderAdapter.ViewHolder, and clears them again. inject resolves each id through the given
 * ButterKnife finder, casts the view and stores it in the matching field; reset nulls all seven.
 * ViewHolder.bindView calls ButterKnife.inject, which lands here once for each newly inflated row
 * in UserOrderAdapter.getView.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class UserOrderAdapter$ViewHolder$$ViewInjector {
    /**
     * Each id is required: the first one the finder cannot resolve throws an IllegalStateException
     * naming that field, after earlier fields have already been assigned. So the order of the
     * lookups decides which fields are set when a layout lacks an id.
     */
    public static void inject(ButterKnife.Finder finder, final UserOrderAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.viewOrderHolder);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.viewOrderHolder + "' for field 'view' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast fails with a ClassCastException if the layout puts a different view class under
        // that id.
        target.view = (LinearLayout) view;
        view = finder.findById(source, R.id.sport_sub_bg);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.sport_sub_bg + "' for field 'subTitleBg' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.subTitleBg = (RelativeLayout) view;
        view = finder.findById(source, R.id.sport_sub_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.sport_sub_title + "' for field 'subTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.subTitle = (TextView) view;
        view = finder.findById(source, R.id.order_venue_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.order_venue_name + "' for field 'venueName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.venueName = (TextView) view;
        view = finder.findById(source, R.id.order_venue_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.order_venue_time + "' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.time = (TextView) view;
        view = finder.findById(source, R.id.order_pay_status);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.order_pay_status + "' for field 'order_status' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.order_status = (TextView) view;
        view = finder.findById(source, R.id.order_venue_money);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.order_venue_money + "' for field 'money' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.money = (TextView) view;
    }

    /**
     * After reset the holder holds no views; running inject on a row restores them.
     */
    public static void reset(UserOrderAdapter.ViewHolder target) {
        target.view = null;
        target.subTitleBg = null;
        target.subTitle = null;
        target.venueName = null;
        target.time = null;
        target.order_status = null;
        target.money = null;
    }
}
