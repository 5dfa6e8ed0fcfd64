/*
 * Shows the details of one booking: the venue name and address, the time range, the sport-type
 * subtitle and the total price. The static create factories store their inputs as strings and
 * numbers in the arguments bundle. onCreate turns these back into a venue, start and end times and
 * a price, and refreshGameInfo writes those fields into the views once they are bound. A
 * serialized game takes precedence; otherwise a serialized product supplies the times and price,
 * and the plain start_time, end_time and price arguments are used only when there is no product.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.model.Game;
import com.we.tennis.model.Product;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

public class GameOrderDetailFragment extends BaseFragment {

    private Venue mVenue;
    private Game mGame;
    private Product mProduct;
    private String mStartTime, mEndTime;
    private double mPrice;

    @InjectView(R.id.sport_sub_title)
    public TextView mSubTitle;

    @InjectView(R.id.sport_sub_bg)
    public RelativeLayout mSubTitleBg;

    @InjectView(R.id.venue_name)
    public TextView mVenueName;

    @InjectView(R.id.venue_calender)
    public TextView mVenueCalender;

    @InjectView(R.id.game_order_detail_calender)
    public LinearLayout mVenueCalenderLayout;

    @InjectView(R.id.venue_location)
    public TextView mVenueLocation;

    @InjectView(R.id.price)
    public TextView mPriceView;

    public static GameOrderDetailFragment create(Game game) {
        Bundle bundle = new Bundle();
        GameOrderDetailFragment fragment = new GameOrderDetailFragment();
        // Only this factory uses the key_extra_data_game key, which onCreate checks first, so the
        // game's own venue, times and price are used.
        bundle.putString("key_extra_data_game", JsonUtils.toJson(game));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GameOrderDetailFragment create(Venue venue, String startTime, String entTime, double price) {
        Bundle bundle = new Bundle();
        GameOrderDetailFragment fragment = new GameOrderDetailFragment();
        bundle.putString("key_extra_data", JsonUtils.toJson(venue));
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", entTime);
        bundle.putDouble("price", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both strings are expected to be JSON. onCreate parses them as a Venue and a Product, and the
     * product's start time, expire time and price then take the place of the plain time arguments.
     */
    public static GameOrderDetailFragment create(String venue, String product) {
        Bundle bundle = new Bundle();
        GameOrderDetailFragment fragment = new GameOrderDetailFragment();
        bundle.putString("key_extra_data", venue);
        bundle.putString("extra_product", product);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The string is stored under the same key as a venue, so onCreate parses it as a Venue with no
     * product and no time or price arguments.
     */
    public static GameOrderDetailFragment create(String game) {
        Bundle bundle = new Bundle();
        GameOrderDetailFragment fragment = new GameOrderDetailFragment();
        bundle.putString("key_extra_data", game);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the arguments, such as a null arguments bundle, is logged
        // and shown as a load-error toast, and the screen is closed with a back press instead of
        // crashing.
        try {
            Bundle bundle = getArguments();

            mGame = JsonUtils.fromJson(bundle.getString("key_extra_data_game"), Game.class);
            if (mGame == null) {
                mVenue = JsonUtils.fromJson(bundle.getString("key_extra_data"), Venue.class);
                mProduct = JsonUtils.fromJson(bundle.getString("extra_product"), Product.class);
                if (mProduct != null) {
                    mStartTime = mProduct.mStartTime;
                    mEndTime = mProduct.mExpireTime;
                    mPrice = mProduct.mPrice;
                } else {
                    // Missing keys give null times and a price of 0.0 from the Bundle getters.
                    mStartTime = bundle.getString("start_time");
                    mEndTime = bundle.getString("end_time");
                    mPrice = bundle.getDouble("price");
                }
            } else {
                mVenue = mGame.venue;
                mStartTime = mGame.startTime;
                mEndTime = mGame.endTime;
                if (String.valueOf(mGame.price) != null) {
                    mPrice = mGame.price;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            Utils.showToast(R.string.toast_load_error);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_game_order_detail, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshGameInfo();
    }

    private void refreshGameInfo() {
        // With a product the time row is hidden, but its text is still set below from the
        // product's start and expire times.
        if (mProduct != null) {
            mVenueCalenderLayout.setVisibility(View.GONE);
        } else {
            mVenueCalenderLayout.setVisibility(View.VISIBLE);
        }
        mVenueCalender.setText(DateUtils.getDetailShowTime(mStartTime, mEndTime));
        // Without a venue, the name, address and subtitle keep their layout defaults and the
        // address gets no click handler; the price is still shown.
        if (mVenue != null) {
            mVenueName.setText(mVenue.name);
            mVenueLocation.setText(mVenue.address);
            mVenueLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mVenue when tapped, not when the listener is attached.
                    UiUtils.showMapActivity(getActivity(), mVenue);
                }
            });
            UserUtils.setSportType(mVenue.sportsType, mSubTitleBg, mSubTitle);
        }

        // The price is formatted into the msg_total_price string resource, so a price of 0.0 from
        // missing arguments is still displayed.
        mPriceView.setText(Res.getString(R.string.msg_total_price, mPrice));
    }
}
