/*
 * Shows a venue map for an address passed in the intent's data extra, or closes with a failure
 * toast when there is none.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.MapFragment;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;

public class MapActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_venue_map));

        String address = null;
        Intent intent = getIntent();
        if (intent != null)  address = intent.getStringExtra("key_extra_data");
        // Covers both a missing intent and a missing or empty extra, since address stays null in
        // the first case.
        if (StringUtils.isNotEmpty(address)) {
            MapFragment mapFragment = MapFragment.create(address);
            getSupportFragmentManager().beginTransaction().add(R.id.container, mapFragment).commitAllowingStateLoss();
        } else {
            showToast(R.string.toast_open_failed);
            finish();
        }
    }

}
