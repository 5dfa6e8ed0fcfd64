/*
 * Shows the user's orders as list rows with a payment-status label, price, play date and time,
 * sport badge and venue name. getView takes a row's ViewHolder from its tag, or inflates
 * item_user_order and binds a new holder through bindView. It then copies fields of the order and
 * of its game into the views. formatShowTime turns the game's start and end strings into one date
 * line with DateUtils, and UserUtils.setSportType fills the sport badge.
 */
package com.we.tennis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.model.Game;
import com.we.tennis.model.Order;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;

import java.util.Date;

public class UserOrderAdapter extends BaseArrayAdapter<Order> {

    private static final String TAG = UserOrderAdapter.class.getSimpleName();

    /**
     * The holder is a local read from the row's tag, so no state passes between calls; a null
     * order returns the row unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserOrderAdapter.ViewHolder mViewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout's root LayoutParams are not applied.
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_user_order, null);
            mViewHolder = new UserOrderAdapter.ViewHolder();
            mViewHolder.bindView(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (UserOrderAdapter.ViewHolder) convertView.getTag();
        }

        Order _o = getItem(position);

        if (_o != null) {

            Game _g = _o.game;

            // Each status string maps to a label and a colour, and confirm_expired shares the
            // confirming label. A status that matches none of the eight keeps the previous label
            // and colour.
            if (_o.status.equals("pending")) {
                mViewHolder.order_status.setText(R.string.order_status_pending);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.oringe));
            } else if (_o.status.equals("confirming")) {
                mViewHolder.order_status.setText(R.string.order_status_conforming);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.oringe));
            } else if (_o.status.equals("confirm_expired")) {
                mViewHolder.order_status.setText(R.string.order_status_conforming);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.oringe));
            } else if (_o.status.equals("complete")) {
                mViewHolder.order_status.setText(R.string.order_status_complete);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.light_red_tab));
            } else if (_o.status.equals("refunded")) {
                mViewHolder.order_status.setText(R.string.order_status_canceled);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.light_white_blue));
            } else if (_o.status.equals("refund_pending")) {
                mViewHolder.order_status.setText(R.string.order_status_refund_pending);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.oringe));
            } else if (_o.status.equals("passed")) {
                mViewHolder.order_status.setText(R.string.order_status_passed);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.light_white_blue));
            } else if (_o.status.equals("expired")) {
                mViewHolder.order_status.setText(R.string.order_status_expired);
                mViewHolder.order_status.setTextColor(Res.getColor(R.color.light_white_blue));
            }
            // The price value is joined with the price suffix string, so a price of 120 shows as
            // 120 followed by that suffix.
            mViewHolder.money.setText(_o.price + Res.getString(R.string.price));

            if (_g != null) {
                // The time line is set only when both ends exist; formatShowTime returns an empty
                // string if parsing fails.
                if (_g.startTime != null && _g.endTime != null) {
                    mViewHolder.time.setText(formatShowTime(_g.startTime, _g.endTime));
                }

                if (_g.venue != null) {
                    // The sport badge is set from the venue; without a venue, only the name is
                    // cleared to empty.
                    UserUtils.setSportType(_g.venue.sportsType, mViewHolder.subTitleBg, mViewHolder.subTitle);
                    if (_g.venue.name != null) {
                        mViewHolder.venueName.setText(_g.venue.name);
                    } else
                        mViewHolder.venueName.setText("");
                } else
                    mViewHolder.venueName.setText("");
            }
        }

        return convertView;
    }

    /**
     * Builds the date, weekday and span, separated by spaces, from three DateUtils calls on the
     * start value and the pair. Any exception is printed and the empty string returned, which
     * blanks the time view.
     */
    private String formatShowTime(String startTime, String endTime) {
        String _temp = "";
        try {
            Date _d = DateUtils.parseToDate(startTime);
            _temp = String.format("%s %s %s", DateUtils.simpleFormatDate(_d), DateUtils.getDayOfWeek(_d), DateUtils.getTimeSpan(startTime, endTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _temp;
    }

    /**
     * ButterKnife fills these fields from the ids in the annotations; bindView must run before any
     * of them is read.
     */
    public static class ViewHolder {
        @InjectView(R.id.viewOrderHolder)
        public LinearLayout view;

        @InjectView(R.id.sport_sub_bg)
        public RelativeLayout subTitleBg;
        @InjectView(R.id.sport_sub_title)
        public TextView subTitle;

        @InjectView(R.id.order_venue_name)
        public TextView venueName;

        @InjectView(R.id.order_venue_time)
        public TextView time;
        @InjectView(R.id.order_pay_status)
        public TextView order_status;
        @InjectView(R.id.order_venue_money)
        public TextView money;

        public void bindView(View root) {
            ButterKnife.inject(this, root);
        }
    }
}
