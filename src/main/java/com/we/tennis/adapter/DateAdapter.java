/*
 * Shows dates from an ArrayAdapter and highlights one selected position. Each row shows the
 * formatted date and a day label: positions 0 and 1 read today and tomorrow whatever date they
 * hold, and later rows show the weekday that DateUtils gives. setSelectedPosition stores the index
 * and invalidates the data set. The selected row gets white text, a visible arrow and a selected
 * root view.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;

import java.util.Date;

public class DateAdapter extends ArrayAdapter<Date> {

    /**
     * Defaults to the first item. The value is not range-checked, so a position outside the list
     * highlights no row.
     */
    private int mSelectedPosition = 0;

    public DateAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_date, null);
            viewHolder = new ViewHolder();
            viewHolder.rootView = convertView.findViewById(R.id.root);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.dayOfWeek = (TextView) convertView.findViewById(R.id.day_of_week);
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row may still carry the selected styling, so its colours and arrow go
            // back to the unselected state before binding.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.date.setTextColor(Res.getColor(R.color.gray3));
            viewHolder.dayOfWeek.setTextColor(Res.getColor(R.color.gray3));
            viewHolder.arrow.setVisibility(View.GONE);
        }
        Date date = getItem(position);
        viewHolder.date.setText(DateUtils.simpleFormatDate(date));
        // The today and tomorrow labels depend on position, not on the Date value, so callers must
        // put today's date first and tomorrow's second.
        if (position == 0) {
            viewHolder.dayOfWeek.setText(Res.getString(R.string.today));
        } else if (position == 1) {
            viewHolder.dayOfWeek.setText(Res.getString(R.string.tomorrow));
        } else {
            viewHolder.dayOfWeek.setText(DateUtils.getDayOfWeek(date));
        }

        if (mSelectedPosition == position) {
            viewHolder.date.setTextColor(Color.WHITE);
            viewHolder.dayOfWeek.setTextColor(Color.WHITE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
        }
        // Set on every bind, true or false, so the selected state never stays on a recycled row.
        viewHolder.rootView.setSelected(mSelectedPosition == position);
        return convertView;
    }

    private static class ViewHolder {
        public View rootView;
        public TextView date;
        public TextView dayOfWeek;
        public ImageView arrow;
    }
}
