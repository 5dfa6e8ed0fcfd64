/*
 * Hosts a new ClubCreateFragment in the generic container layout with the action bar hidden. The
 * fragment is added on each onCreate, with no tag.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.ClubCreateFragment;

public class ClubCreateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        hideActionBar();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new ClubCreateFragment())
                .commitAllowingStateLoss();
    }
}
