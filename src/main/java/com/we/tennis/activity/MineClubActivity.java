/*
 * Shows the club list by placing a new MineClubFragment in the single container under the mine
 * club title; no intent extras are read.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.MineClubFragment;
import com.we.tennis.utils.Res;

public class MineClubActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_mine_club));
        MineClubFragment clubFragment = new MineClubFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, clubFragment).commitAllowingStateLoss();
    }
}
