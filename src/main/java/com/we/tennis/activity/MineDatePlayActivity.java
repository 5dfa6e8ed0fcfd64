/*
 * Hosts a MineDatePlayFragment in the shared container layout under the mine date play title; the
 * fragment is created without arguments and no intent extras are read.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.MineDatePlayFragment;
import com.we.tennis.utils.Res;

public class MineDatePlayActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_mine_date_play));
        MineDatePlayFragment mineDatePlayFragment = new MineDatePlayFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, mineDatePlayFragment).commitAllowingStateLoss();
    }
}
