/*
 * Shows a summary of a booking before payment (venue, address, time range, sport badge and total
 * price) and reports whether the user's balance covers the price. create packs the values into the
 * arguments, onCreate copies them into fields, onCreateView inflates and binds the views, and
 * onActivityCreated fills those views from the fields, so the fields must be set first. For type 1
 * it also sends an analytics event with the venue, the weekday and the time range.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;

import java.text.ParseException;
import java.util.HashMap;

/**
 * 订单支付 Fragment
 */
public class OrderPayFragment extends BaseFragment {
    // 追球时间
    @InjectView(R.id.venue_calender)
    public TextView      mTimeView;
    @InjectView(R.id.venue_desc)
    public TextView      mVenueName;
    @InjectView(R.id.venue_location)
    public TextView      mLocation;
    @InjectView(R.id.sport_sub_bg)
    public RelativeLayout mSubTitleBg;
    @InjectView(R.id.sport_sub_title)
    public TextView mSubTitle;
    @InjectView(R.id.date_info)
    public TextView      mDateInfo;
    private int          mType;
    /**
     * These are the values for mType; here only TYPE_ORDER_VENUE (1) changes behaviour, by adding
     * the analytics event.
     */
    public static final int TYPE_DATE_PLAY        = 0;
    public static final int TYPE_ORDER_VENUE      = 1;

    private String mStartTime;
    private String mEndTime;
    private String mVenue;
    private String mPerPrice;
    private String mAddress;
    private int    mSportType;

    /**
     * The venue string is stored under "venue_id" but is later shown as the text of mVenueName,
     * and the price goes under "key_extra_data".
     */
    public static OrderPayFragment create(
            String price, int type, int sports_type,
            String venue, String address, String start_time,
            String end_time) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_extra_type", type);
        bundle.putString("key_extra_data", price);
        bundle.putInt("sports_type", sports_type);
        bundle.putString("address", address);
        bundle.putString("venue_id", venue);
        bundle.putString("start_time", start_time);
        bundle.putString("end_time", end_time);
        OrderPayFragment fragment = new OrderPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on the arguments set by create; a fragment built without them has getArguments()
        // return null, and this line throws.
        mType = bundle.getInt("key_extra_type");
        mPerPrice = bundle.getString("key_extra_data");
        mSportType = bundle.getInt("sports_type");
        mVenue = bundle.getString("venue_id");
        mAddress = bundle.getString("address");
        mStartTime = bundle.getString("start_time");
        mEndTime = bundle.getString("end_time");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_pay, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(1 == mType){
            HashMap<String, String> map = new HashMap<String,String>();
            map.put("PARAM_VENUE", mVenue);
            try {
                // If the start time can't be parsed, the weekday is sent as an empty string and
                // the event still goes out.
                map.put("PARAM_DAYOFWEEK", DateUtils.getDayOfWeek(DateUtils.parseToDate(mStartTime)));
            } catch (ParseException e) {
                map.put("PARAM_DAYOFWEEK", "");
                e.printStackTrace();
            }
            // Cuts each timestamp from index 10 up to its last colon. For a value shaped
            // "yyyy-MM-dd HH:mm:ss", index 10 is the space, so "... 18:00:00" yields " 18:00", and
            // a start of 18:00 with an end of 20:00 gives " 18:00- 20:00".
            map.put("PARAM_TIME", String.format("%s-%s", mStartTime.substring(10, mStartTime.lastIndexOf(":")), mEndTime.substring(10, mEndTime.lastIndexOf(":"))));
            UmengClickHelper.onEvent(getActivity(), "kTryBookedMatchEvent", map);
        }
        mTimeView.setText(DateUtils.getDetailShowTime(mStartTime,mEndTime));
        mVenueName.setText(mVenue);
        mLocation.setText(mAddress);
        // Styles the subtitle background and its text according to the sport type.
        UserUtils.setSportType(mSportType, mSubTitleBg, mSubTitle);
        mDateInfo.setText(Res.getString(R.string.msg_total_price,mPerPrice));
    }

    /**
     * Compares the current user's balance with the price string parsed as a double. For example, a
     * balance of 50.0 against "48.5" gives true, and an equal amount also passes. A non-numeric
     * price throws NumberFormatException.
     */
    public boolean isShowAccount() {
        double balance = TennisApplication.getApp().getAccountManager().getUser().accountBalance;
        double payMoney = Double.valueOf(mPerPrice);
        return balance >= payMoney;
    }

}
