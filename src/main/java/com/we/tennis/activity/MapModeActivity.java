/*
 * Shows venues on a map. The venue list arrives as a serializable ArrayList under key_extra_data
 * and is passed to MapModeFragment; a missing list shows a failure toast and finishes the screen.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.MapModeFragment;
import com.we.tennis.model.Venue;

import java.util.ArrayList;

public class MapModeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_venue_map);
        Intent intent = getIntent();
        ArrayList<Venue> data = null;
        if (intent != null) {
            data = (ArrayList<Venue>) intent.getSerializableExtra("key_extra_data");
        }
        // Only null is rejected; an empty list still opens the map fragment.
        if(data != null){
            MapModeFragment mapFragment = MapModeFragment.create(data);
            getSupportFragmentManager().beginTransaction().add(R.id.container, mapFragment).commitAllowingStateLoss();
        }else{
            showToast(R.string.toast_open_failed);
            finish();
        }
    }

}
