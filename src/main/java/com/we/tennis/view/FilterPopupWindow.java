/*
 * Builds a full-width popup that lists sports from a string array and records the user's pick as
 * the sport of a shared filter. The constructor inflates the layout, binds mSportGroup and layout
 * through ButterKnife, configures the window and calls intiData, which adds one row per array
 * entry and uses each row's index as its id. A touch listener swaps the row's color and icon while
 * it is pressed. A click listener maps the index to a sport name, stores it in
 * Constants.filterInfo, saves that object as JSON under KEY_FILTER and dismisses the popup. On
 * dismissal, the registered OnPopupWindowDismissListener learns whether a row was clicked.
 */
package com.we.tennis.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.model.Sport;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;

import java.util.ArrayList;

public class FilterPopupWindow extends PopupWindow {
    private static final String TAG = FilterPopupWindow.class.getSimpleName();
    private Context mContext;
    private OnPopupWindowDismissListener mOnPopupWindowDismissListener;

    private LayoutInflater mInflater;
    private  Sport mSport;

    /**
     * Filled by FilterPopupWindow$$ViewInjector during ButterKnife.inject; it holds the rows that
     * intiData adds.
     */
    @InjectView(R.id.sports_group)
    public LinearLayout mSportGroup;
    /**
     * Root of the popup content. setInAnimation attaches animations to it.
     */
    @InjectView(R.id.layout)
    public View layout;

    public static final String KEY_SPORT = "sport";
    /**
     * Preferences key under which the click handler saves Constants.filterInfo as JSON.
     */
    public static final String KEY_FILTER = "filter";

    private ArrayList<CheckBox> mSelectedList;
    /**
     * Set to true only by a row click and never reset to false here. After one click, every later
     * dismissal of this instance reports true.
     */
    private boolean isClickConfirmBtn = false;
    public interface OnPopupWindowDismissListener {
        void onDismiss(boolean isClickConfirm);
    }

    /**
     * Forwards PopupWindow's own dismiss event to the outer listener, adding the clicked flag.
     * Nothing is reported when no listener is registered.
     */
    private class MyOnDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            if (mOnPopupWindowDismissListener != null) {
                mOnPopupWindowDismissListener.onDismiss(isClickConfirmBtn);
            }
        }
    }

    /**
     * mInflater must be set before initView, because both initView and intiData inflate with it.
     */
    public FilterPopupWindow(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * Injection has to happen before intiData, which adds rows to mSportGroup. The window takes
     * the full width and only as much height as the list needs.
     */
    private void initView() {
        View popupView = mInflater.inflate(R.layout.sport_filter_popupwin, null);
        ButterKnife.inject(this, popupView);

        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with setFocusable and setOutsideTouchable, a non-null background lets taps
        // outside the popup dismiss it, which then triggers MyOnDismissListener.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setOnDismissListener(new MyOnDismissListener());

        intiData();

    }

    private ArrayList<String> mSportTypes = null;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Can be called again. Existing rows are removed first so that the list is rebuilt rather than
     * appended to.
     */
    public void intiData() {
        if (mSportGroup != null && mSportGroup.getChildCount() > 0) {
            mSportGroup.removeAllViews();
        }

        // The array order must match the index switches in the click listener and in
        // showSportIcon. An index above 20 gets a null sport name and no icon change.
        String[] sportTitleArray = Res.getStringArray(R.array.new_array_sports);
        final int length = sportTitleArray.length;

        for (int i = 0; i < length; i++) {
            // Inflated without a parent, so the row's root layout attributes are not applied.
            // addView later gives it default LinearLayout params.
            View item = mInflater.inflate(R.layout.item_soprt_filter, null);
            final ImageView sub = (ImageView) item.findViewById(R.id.sport_sub_title);
            final RelativeLayout layout = (RelativeLayout)item.findViewById(R.id.sport_sub_bg);

            TextView title = (TextView) item.findViewById(R.id.sport_title);
            title.setText(sportTitleArray[i]);
            // Each row starts in its unpressed look: a gray icon, or a hidden icon for row 0.
            showSportIcon(i,sub,false);

            // The index doubles as the view id, and both listeners read the position from it. The
            // tag carries the icon view so that the touch handler need not look it up again.
            item.setId(i);
            item.setTag(sub);
            item.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int position = v.getId();
                    ImageView sub = (ImageView)v.getTag();
                    // ACTION_CANCEL is handled like ACTION_UP so that a gesture that slides off
                    // the row still restores its normal color and gray icon.
                    switch(event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundColor(Res.getColor(R.color.new_setting_item_pressed));
                            showSportIcon(position,sub,true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.setBackgroundColor(Res.getColor(R.color.bg_color));
                            showSportIcon(position,sub,false);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after ACTION_UP.
                    return false;
                }
            });

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sport_name = null;
                    // The id set in intiData is the row's index into the sports array, so row 3
                    // yields the football string.
                    int index = view.getId();
                    switch (index) {
                        case 0:
                            // Index 0 is the first array entry and maps to the "all" string, not
                            // to a single sport.
                            sport_name = mContext.getResources().getString(R.string.all);
                            break;
                        case 1:
                            sport_name = mContext.getResources().getString(R.string.tennis_ball);
                            break;
                        case 2:
                            sport_name = mContext.getResources().getString(R.string.badminton);
                            break;
                        case 3:
                            sport_name = mContext.getResources().getString(R.string.football);
                            break;
                        case 4:
                            sport_name = mContext.getResources().getString(R.string.ping_pong);
                            break;
                        case 5:
                            sport_name = mContext.getResources().getString(R.string.run);
                            break;
                        case 6:
                            sport_name = mContext.getResources().getString(R.string.ski);
                            break;
                        case 7:
                            sport_name = mContext.getResources().getString(R.string.swimming);
                            break;
                        case 8:
                            sport_name = mContext.getResources().getString(R.string.basketball);
                            break;
                        case 9:
                            sport_name = mContext.getResources().getString(R.string.pool);
                            break;
                        case 10:
                            sport_name = mContext.getResources().getString(R.string.volleyball);
                            break;
                        case 11:
                            sport_name = mContext.getResources().getString(R.string.squash);
                            break;
                        case 12:
                            sport_name = mContext.getResources().getString(R.string.golf);
                            break;
                        case 13:
                            sport_name = mContext.getResources().getString(R.string.fitness);
                            break;
                        case 14:
                            sport_name = mContext.getResources().getString(R.string.dance);
                            break;
                        case 15:
                            sport_name = mContext.getResources().getString(R.string.yoga);
                            break;
                        case 16:
                            sport_name = mContext.getResources().getString(R.string.boxing);
                            break;
                        case 17:
                            sport_name =  mContext.getResources().getString(R.string.rock_climbing);
                            break;
                        case 18:
                            sport_name =  mContext.getResources().getString(R.string.ice_skating);
                            break;
                        case 19:
                            sport_name =  mContext.getResources().getString(R.string.bowling);
                            break;
                        case 20:
                            sport_name =  mContext.getResources().getString(R.string.archery);
                            break;
                    }

                    // Constants.filterInfo is static state shared with other screens. The whole
                    // object, not only the sport, is serialized and written to preferences, so
                    // other filter fields saved earlier are rewritten too.
                    Constants.filterInfo.setSport(sport_name);
                    TennisSharedPreferences.putString(KEY_FILTER,JsonUtils.toJson(Constants.filterInfo));
                    // Set before dismiss(), because dismiss() triggers MyOnDismissListener, which
                    // reads this flag.
                    isClickConfirmBtn = true;
                    dismiss();
                }
            });

            mSportGroup.addView(item);
        }
    }

    /**
     * Only attaches the animation to the root view; it is not started explicitly here. The call
     * needs injection to have set layout.
     */
    public void setInAnimation(TranslateAnimation animation) {
        layout.setAnimation(animation);
    }

    /**
     * Replaces any earlier listener. Passing null turns off the dismiss callback.
     */
    public void setOnPopupWindowDismissListener(OnPopupWindowDismissListener onPopupWindowDismissListener) {
        mOnPopupWindowDismissListener = onPopupWindowDismissListener;
    }

    /**
     * Picks the red icon while a row is pressed and the gray one otherwise. For example, position
     * 2 with isClick true gets sports_ic_badminton_red_s. A null icon view or an unlisted position
     * leaves everything unchanged.
     */
    public void showSportIcon(int position,ImageView sub,boolean isClick) {
        if(sub != null){
            switch(position){
                case 0:
                    // Row 0 never shows an icon, pressed or not, since this branch only hides it.
                    sub.setVisibility(View.GONE);
                    break;
                case 1:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_tennis_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_tennis_gray_s));
                    }
                    break;
                case 2:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_badminton_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_badminton_gray_s));
                    }
                    break;
                case 3:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_football_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_football_gray_s));
                    }
                    break;
                case 4:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_pingpong_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_pingpong_gray_s));
                    }
                    break;
                case 5:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_run_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_run_gray_s));
                    }
                    break;
                case 6:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_skiing_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_skiing_gray_s));
                    }
                    break;
                case 7:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_swim_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_swim_gray_s));
                    }
                    break;
                case 8:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_basketball_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_basketball_gray_s));
                    }
                    break;
                case 9:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_billiards_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_billiards_gray_s));
                    }
                    break;
                case 10:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_volleyball_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_volleyball_gray_s));
                    }
                    break;
                case 11:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_squash_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_squash_gray_s));
                    }
                    break;
                case 12:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_golf_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_golf_gray_s));
                    }
                    break;
                case 13:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_fitness_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_fitness_gray_s));
                    }
                    break;
                case 14:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_dance_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_dance_gray_s));
                    }
                    break;
                case 15:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_yoga_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_yoga_gray_s));
                    }
                    break;
                case 16:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_bowling_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_bowling_gray_s));
                    }
                    break;
                case 17:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_fighting_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_fighting_gray_s));
                    }
                    break;
                case 18:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_ice_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_ice_gray_s));
                    }
                    break;
                case 19:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_bowling_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_bowling_gray_s));
                    }
                    break;
                case 20:
                    if(isClick){
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_archery_red_s));
                    }else{
                        sub.setBackground(Res.getDrawable(R.drawable.sports_ic_archery_gray_s));
                    }
                    break;
            }
        }
    }
}
