/*
 * Shows one feature topic. The key_hots_date extra holds JSON that is parsed into HotsData only to
 * set the action bar title, while the raw string goes to FeaturesFragment.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.FeaturesFragment;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.JsonUtils;

/**
 * Specialized activity from which to launch detail Fragment
 */
public class FeaturesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);

        String type = getIntent().getStringExtra("key_hots_date");
        HotsData hotsData = JsonUtils.fromJson(type,HotsData.class);
        // The fixed default title is used when parsing gives null, or when the name is null or has
        // length 0.
        if(hotsData != null){
            if(hotsData.mName != null && hotsData.mName.length()>0 ){
                initActionBar(hotsData.mName);
            } else {
                initActionBar("专题");
            }
        }else{
            initActionBar("专题");
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, FeaturesFragment.create(type)).commitAllowingStateLoss();
    }
}
