/*
 * Lists dates as cells that show the day of the month, or the "today" string for the current day,
 * above a weekday label. Rows are recycled through a ViewHolder tag and cleared before they are
 * rebound. setSelectedPosition stores the chosen index and invalidates the list so that every cell
 * is rebuilt.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;

import java.util.Calendar;
import java.util.Date;

public class AppointmentBallDateAdapter extends ArrayAdapter<Date> {

    private int mSelectedPosition = 0;

    public AppointmentBallDateAdapter(Context context, int resId) {
        super(context, resId);
    }

    public void setSelectedPosition(int position) {

        mSelectedPosition = position;

        // Uses invalidate rather than a changed notification, so the attached view drops and
        // rebuilds all its cells.
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_appointment_ball_date, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing first means a null item leaves a recycled cell blank rather than showing
            // old text.
            holder.mTvDay.setText("");
            holder.mTvWeek.setText("");
        }

        Date date = getItem(position);

        if (date != null) {
            // Compares against the current time at bind time, so the "today" label follows the
            // device clock.
            if(DateUtils.isSameDayOfMillis(date.getTime(),Calendar.getInstance().getTime().getTime())){
                holder.mTvDay.setText(Res.getString(R.string.today));
            }else{
                holder.mTvDay.setText("" + getDay(date.getTime()));
            }

            holder.mTvWeek.setText("" + DateUtils.getDayOfWeek(date));
        }

        return convertView;
    }

    // 获取日期
    public static int getDay(long date) {
        // Returns the day of the month of the millisecond timestamp in the default time zone, so a
        // timestamp on the 15th gives 15. It returns -1 if the calendar throws.
        Calendar c = Calendar.getInstance();
        int day = -1;
        try {
            c.setTime(new Date(date));
            day = c.get(Calendar.DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Fields are bound by ButterKnife in the constructor.
     */
    public static class ViewHolder {

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }

        @InjectView(R.id.layout_root)
        public LinearLayout mLayoutRoot;

        @InjectView(R.id.tv_day)
        public TextView mTvDay;

        @InjectView(R.id.tv_week)
        public TextView mTvWeek;

    }

}
