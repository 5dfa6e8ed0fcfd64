/*
 * Builds each row of a game list: venue name and address, a formatted date and time span,
 * participant counts for games that carry a datePlay, and a colored sport badge. getView inflates
 * item_game only when no row is recycled, injects a ViewHolder through bindView and keeps it in
 * the row's tag. It then rebinds the fields from the Game at the position. formatShowTime turns
 * the start and end strings into the displayed time through DateUtils. The sportsType switch maps
 * each single sport code to a background color and a label from the ball_sub array.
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
import com.we.tennis.TennisApplication;
import com.we.tennis.model.Game;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;

import java.util.Date;

public class GameAdapter extends BaseArrayAdapter<Game> {

    private static final String TAG = GameAdapter.class.getSimpleName();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(null == convertView){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_game,null);
            viewHolder = new ViewHolder();
            // bindView must run before the holder is tagged, since every field it fills is
            // dereferenced below.
            viewHolder.bindView(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Game game = getItem(position);
        if(null != game){
            // The background depends only on DateUtils.compareDate for the start time: false gives
            // item_venue_bg, true gives setting_item_bg.
            if(!DateUtils.compareDate(game.startTime)){
                viewHolder.view.setBackgroundResource(R.drawable.item_venue_bg);
            }else {
                viewHolder.view.setBackgroundResource(R.drawable.setting_item_bg);
            }
            // venue, its name and its address are read without a null check, so every Game bound
            // here needs a venue.
            viewHolder.venueName.setText(game.venue.name);
            viewHolder.time.setText(formatShowTime(game.startTime, game.endTime));
            viewHolder.location.setText(game.venue.address);

            if(null != game.datePlay){
                viewHolder.participateInfoView.setVisibility(View.VISIBLE);
                // the creator of the game sees the type label
                if(game.creator.id.longValue() == TennisApplication.getApp().getAccountManager().getUserId()){
                    viewHolder.type.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.type.setVisibility(View.GONE);
                }
                // With no participators list, the info text is left from the previous binding of
                // this row.
                if(null != game.datePlay.participators){
                    // the owner counts as a participant when playing too
                    int count = game.datePlay.isOwnerPlay == 1 ? game.datePlay.participators.size() + 1
                            : game.datePlay.participators.size();
                    // Example: maxUsers 4, three participators and isOwnerPlay 1 give count 4;
                    // with isOwnerPlay 0 the count stays 3. Both values are boxed as Integer
                    // arguments for the date_play_participate_info format string.
                    viewHolder.participateInfo.setText(Res.getString(R.string.date_play_participate_info,
                            Integer.valueOf(game.datePlay.maxUsers), Integer.valueOf(count)));
                }
            }else {
                viewHolder.participateInfoView.setVisibility(View.GONE);
            }

            // Codes 1, 2, 4, 8 and so on, doubling up to 512, take ball_sub entries 0 through 9 in
            // order, each with its own color. Both 0 and 1023 hide the badge. Any other value
            // leaves its visibility, color and text as the recycled row last had them.
            switch (game.sportsType){
                case 0:
                    viewHolder.subTitleBg.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_tennis));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 0));
                    break;
                case 2:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_badminton));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 1));
                    break;
                case 4:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_football));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 2));
                    break;
                case 8:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_tabletennis));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 3));
                    break;
                case 16:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_run));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 4));
                    break;
                case 32:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_ski));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 5));
                    break;
                case 64:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_swim));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 6));
                    break;
                case 128:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_basketball));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 7));
                    break;
                case 256:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_billiards));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 8));
                    break;
                case 512:
                    viewHolder.subTitleBg.setVisibility(View.VISIBLE);
                    viewHolder.subTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_volleyball));
                    viewHolder.subTitle.setText(Res.getArrayString(R.array.ball_sub, 9));
                    break;
                case 1023:
                    viewHolder.subTitleBg.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        return convertView;
    }

    /**
     * The result is the simple date, the day of week and the time span joined by single spaces.
     * Any exception from parsing or formatting is printed and yields an empty string, so the row
     * shows a blank time instead of failing.
     */
    private String formatShowTime(String startTime, String endTime) {
        String s;
        try {
            Date startDate = DateUtils.parseToDate(startTime);
            s = String.format("%s %s %s", DateUtils.simpleFormatDate(startDate), DateUtils.getDayOfWeek(startDate),
                    DateUtils.getTimeSpan(startTime, endTime));
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * Holds the nine row widgets, whose public fields are assigned directly by
     * GameAdapter$ViewHolder$$ViewInjector. The holder carries no game state, so a recycled row
     * depends on getView rebinding its widgets.
     */
    public static class ViewHolder{
        @InjectView(R.id.venue_location)
        public TextView location;

        @InjectView(R.id.participate_info)
        public TextView participateInfo;

        @InjectView(R.id.date_people_status_view)
        public LinearLayout participateInfoView;

        @InjectView(R.id.sport_sub_title)
        public TextView subTitle;

        @InjectView(R.id.sport_sub_bg)
        public RelativeLayout subTitleBg;

        @InjectView(R.id.time)
        public TextView time;

        @InjectView(R.id.type)
        public TextView type;

        @InjectView(R.id.venue_name)
        public TextView venueName;

        @InjectView(R.id.viewHolder)
        public LinearLayout view;

        public void bindView(View root){
            ButterKnife.inject(this, root);
        }
    }
}
