/*
 * Formats schedule times as whole hours and builds the status cell for one court time slot.
 * timeFormat keeps only the hour of a parsed date, zero-padded, with the minutes fixed at 00.
 * getCourtScheduleItemView inflates the slot layout, tags it with the schedule's hash key, and
 * sets the label and colours according to the status code.
 */
package com.we.tennis.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.model.CourtSchedule;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;

import java.util.Date;

public class CourtScheduleHelper {
    private static final String TAG = CourtScheduleHelper.class.getSimpleName();

    public static String timeFormat(String time) {
        // Returned unchanged when parsing or reading the hour throws, because the exception is
        // only logged.
        String sTime = "0";
        try {
            Date date = DateUtils.parseToDate(time);
            int hour = DateUtils.getHourOfDay(date);
            // Pads single-digit hours, so 9 becomes "09:00" and 14 becomes "14:00".
            if (hour < 10) {
                sTime = String.format("0%d:00", hour);
            } else {
                sTime = String.format("%d:00", hour);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return sTime;
    }

    //获取场次item
    public static View getCourtScheduleItemView(Context context, CourtSchedule courtSchedule) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_court_schedule_plan, null);

        // The tag lets this cell be matched back to its schedule by key.
        item.setTag(courtSchedule.getHashKey());

        TextView courtPlanView = (TextView) item.findViewById(R.id.status);


        // Status codes 1, 2, 7, 8, 9, 10 and 11 show the ordered label, 4 and 5 show the open
        // label, and 6 shows the gone label. Any other code shows the price in gray and keeps the
        // layout's background.
        if (1 == courtSchedule.status || 2 == courtSchedule.status || 8 == courtSchedule.status || 10 == courtSchedule.status || 7 == courtSchedule.status || 9 == courtSchedule.status || 11 == courtSchedule.status) {
            courtPlanView.setText(Res.getString(R.string.court_status_ordered));
            courtPlanView.setBackgroundColor(context.getResources().getColor(R.color.light_pink));
            courtPlanView.setTextColor(Res.getColor(R.color.white));
        } else if (4 == courtSchedule.status || 5 == courtSchedule.status) {
            courtPlanView.setText(Res.getString(R.string.court_status_date_open));
            courtPlanView.setBackgroundColor(context.getResources().getColor(R.color.light_red_tab));
            courtPlanView.setTextColor(Res.getColor(R.color.white));
        } else if (6 == courtSchedule.status) {
            courtPlanView.setTextColor(Res.getColor(R.color.white));
            courtPlanView.setBackgroundColor(context.getResources().getColor(R.color.light_white_blue));
            courtPlanView.setText(Res.getString(R.string.voucher_time_gone_status));
        } else {
            courtPlanView.setText(Res.getString(R.string.msg_court_price, courtSchedule.price));
            courtPlanView.setTextColor(Res.getColor(R.color.gray3));
        }
        return item;
    }
}
