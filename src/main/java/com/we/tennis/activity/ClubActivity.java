/*
 * Hosts a new ClubFragment in the act_container layout under the club title, added with
 * commitAllowingStateLoss each time onCreate runs.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.ClubFragment;
import com.we.tennis.utils.Res;

public class ClubActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.club));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new ClubFragment()).commitAllowingStateLoss();
    }
}
