/*
 * Hosts AppointmentBallAddressFragment and keeps a reference to it, so setAddress can forward an
 * address string to the fragment.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.AppointmentBallAddressFragment;
import com.we.tennis.utils.Res;

public class ShowNearbyVenueActivity extends BaseActivity {

    private AppointmentBallAddressFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_nearby_venue);
        initActionBar(Res.getString(R.string.activity_address));

        fragment = new AppointmentBallAddressFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container,fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Needs onCreate to have run first; until then the fragment field is null.
     */
    public void setAddress(String address){
        fragment.setAddress(address);
    }

}
