/*
 * Lists sports for a plain list view, taking titles and subtitles from two parallel string-array
 * resources loaded once in the constructor. Each row shows the entries at the same position in
 * both arrays. Rows are recycled through a ViewHolder kept in the view's tag. The first three
 * positions also get a fixed background colour and divider visibility.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.utils.Res;

public class SportsAdapter extends BaseAdapter {

    private String[] mSportTitleArray;
    private LayoutInflater mLayoutInflater;
    private String[] mSportTitleSubArray;

    /**
     * Uses the application's inflater, so no activity context is needed. array_sports_sub must
     * have at least as many entries as array_sports, or getView throws
     * ArrayIndexOutOfBoundsException for the later rows.
     */
    public SportsAdapter() {
        mSportTitleArray = Res.getStringArray(R.array.array_sports);
        mSportTitleSubArray = Res.getStringArray(R.array.array_sports_sub);
        mLayoutInflater = (LayoutInflater) TennisApplication.getApp().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The title array alone sets the row count.
        return mSportTitleArray.length;
    }

    @Override
    public Object getItem(int position) {
        return mSportTitleArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.item_soprt_filter, null);
            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sportSubTitle.setText(mSportTitleSubArray[position]);
        holder.sportTitle.setText(mSportTitleArray[position]);
        // Position 2 hides the divider; with three sports, for example, the last row has no line
        // below it. Positions past 2 keep the colour and visibility set by the layout or by an
        // earlier binding of the recycled row.
        switch (position) {
        case 0:
            holder.bg.setBackgroundColor(Res.getColor(R.color.bg_sport_tennis));
            holder.line.setVisibility(View.VISIBLE);
            break;
        case 1:
            holder.bg.setBackgroundColor(Res.getColor(R.color.bg_sport_badminton));
            holder.line.setVisibility(View.VISIBLE);
            break;
        case 2:
            holder.bg.setBackgroundColor(Res.getColor(R.color.bg_sport_football));
            holder.line.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        return convertView;
    }

    public static class ViewHolder {

        @InjectView(R.id.sport_sub_bg)
        public RelativeLayout bg;

        @InjectView(R.id.sport_sub_title)
        public TextView sportSubTitle;

        @InjectView(R.id.sport_title)
        public TextView sportTitle;

        @InjectView(R.id.sport_line)
        public View line;
    }

}
