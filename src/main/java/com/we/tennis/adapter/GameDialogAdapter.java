/*
 * Shows Game items as rows with the venue name, a formatted date and time span, and the venue
 * address. getView inflates item_game only for new rows, binds a ViewHolder through ButterKnife
 * and stores it as the row's tag. It then refills all three views on every call, whether the row
 * is new or recycled.
 */
package com.we.tennis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.model.Game;
import com.we.tennis.utils.DateUtils;

import java.util.Date;

public class GameDialogAdapter extends BaseArrayAdapter<Game> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_game, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.bindView(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Game game = getItem(position);
        // Assumes each item and its venue are non-null, since both are dereferenced without a
        // check.
        viewHolder.venueName.setText(game.venue.name);
        viewHolder.time.setText(formatShowTime(game.startTime, game.endTime));
        viewHolder.location.setText(game.venue.address);
        return convertView;
    }

    /**
     * Builds "date weekday span" from the DateUtils helpers, using the parsed start time for the
     * date and weekday. If parsing or formatting throws, the stack trace is printed and the empty
     * string is returned, so the row shows a blank time instead of failing.
     */
    private String formatShowTime(String startTimeStr, String endTimeStr) {
        String showStr = "";
        try {
            Date startTime = DateUtils.parseToDate(startTimeStr);
            showStr = String.format("%s %s %s",
                    DateUtils.simpleFormatDate(startTime),
                    DateUtils.getDayOfWeek(startTime),
                    DateUtils.getTimeSpan(startTimeStr, endTimeStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showStr;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the fields are public so
     * ButterKnife.inject can assign them.
     */
    public static class ViewHolder {
        @InjectView(R.id.venue_name)
        public TextView venueName;
        @InjectView(R.id.time)
        public TextView time;
        @InjectView(R.id.venue_location)
        public TextView location;

        public void bindView(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
