/*
 * Shows one venue's name, address, phone, avatar and price range, and turns taps on the avatar,
 * location row and phone row into a photo gallery, a map and a dialer. Each of these taps also
 * logs an analytics event carrying the venue name. The venue must be handed in through setVenue
 * before onActivityCreated runs, because that method reads mVenue once to fill the views and
 * attach the listeners. Views come from ButterKnife injection in onCreateView. When no venue was
 * set, only the placeholder avatar appears and no listener is attached.
 */
package com.we.tennis.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;

import java.util.HashMap;

public class VenueIntroFragment extends BaseFragment {
    private static final String TAG = VenueIntroFragment.class.getSimpleName();
    private Venue mVenue;
    @InjectView(R.id.sport_sub_bg)
    public RelativeLayout mSubTitleBg;
    @InjectView(R.id.sport_sub_title)
    public TextView mSubTitle;
    @InjectView(R.id.venue_name)
    public TextView mVenueName;
    @InjectView(R.id.venue_avatar)
    public RoundedImageView mAvatar;
    @InjectView(R.id.venue_charge)
    public TextView mVenueCharge;
    @InjectView(R.id.phone_layout)
    public View mPhoneLayout;
    @InjectView(R.id.venue_phone)
    public TextView mVenuePhone;
    @InjectView(R.id.location_layout)
    public View mLocationLayout;
    @InjectView(R.id.venue_location)
    public TextView mVenueLocation;
    @InjectView(R.id.next)
    public TextView mTvNext;

    /**
     * A null argument is ignored, so an earlier venue stays in place and setVenue(null) never
     * clears it.
     */
    public void setVenue(Venue venue) {
        if (venue != null) {
            mVenue = venue;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root params are not resolved against the
        // container.
        View root = LayoutInflater.from(getActivity())
                .inflate(R.layout.frag_venue_intro, null);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The placeholder is set first so the avatar shows something while the image loader
        // fetches mVenue.avatar, and it is all that shows when no venue was set.
        mAvatar.setImageResource(R.drawable.bg_image);
        if (mVenue != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Every event in this fragment reports the venue name under the same PARAM_DEPOSIT
            // key.
            map.put("PARAM_DEPOSIT",mVenue.name);
            UmengClickHelper.onEvent(getActivity(),"kGotoBookMatchEvent",map);

            mVenueName.setText(mVenue.name);
            mVenueLocation.setText(mVenue.address);
            // Venues that need a vote have no fixed price: the charge view is hidden and the next
            // label turns into a small gray no-price message.
            if (mVenue.need_vote) {
                mVenueCharge.setVisibility(View.GONE);
                mTvNext.setTextColor(Res.getColor(R.color.gray3));
                mTvNext.setTextSize(12);
                mTvNext.setText(Res.getString(R.string.no_price));
            } else {
                // The font is loaded from assets each time this branch runs and is applied only to
                // the price text.
                Typeface tf = Typeface.createFromAsset(
                        TennisApplication.getApp().getAssets(),
                        "fonts/HYQH.ttf");
                mVenueCharge.setTypeface(tf);

                // sports type 4 shows doubled prices
                if (mVenue.sportsType == 4) {
                    // For example, minimum_price 50 and maximum_price 80 go into msg_charge_range
                    // as 100 and 160.
                    mVenueCharge.setText(Res.getString(R.string.msg_charge_range,
                            mVenue.minimum_price * 2, mVenue.maximum_price * 2));
                } else {
                    mVenueCharge.setText(Res.getString(R.string.msg_charge_range,
                            mVenue.minimum_price, mVenue.maximum_price));
                }

            }
            ImageLoader.getInstance().displayImage(mVenue.avatar, mAvatar);

            mVenuePhone.setText(mVenue.telephone);

            // The listeners read mVenue when they are tapped, so they act on whatever venue the
            // field holds at that moment.
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PARAM_DEPOSIT", mVenue.name);
                    UmengClickHelper.onEvent(getActivity(),"kOpenStadiumGalleryEvent",map);
                    UiUtils
                            .showVenuePhotosActivity(getActivity(), (Long) mVenue.id, mVenue.name);
                }
            });
            mLocationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PARAM_DEPOSIT",mVenue.name);

                    UmengClickHelper.onEvent(getActivity(),"kOpenStadiumLocationEvent",map);

                    UiUtils.showMapActivity(getActivity(), mVenue);
                }
            });

            mPhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PARAM_DEPOSIT",mVenue.name);

                    UmengClickHelper.onEvent(getActivity(),"kDialStadiumTeleEvent",map);
                    Utils.callDial(getActivity(), mVenue.telephone);

                }
            });
        }
    }
}
