/*
 * Picks which launch form to show from the starting intent and places it in the single container.
 * An integer type extra selects the form: 0 builds the no-confirm fragment from type, sport type,
 * circle type and circle string, and 1 builds the confirm fragment from the game string and type.
 * Each missing integer extra reads as -1.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.we.tennis.R;
import com.we.tennis.fragment.LaunchConfirmActivityFragment;
import com.we.tennis.fragment.LaunchNoConfirmActivityFragment;
import com.we.tennis.utils.Res;

public class LaunchActivity extends BaseActivity {


    private int circleType;
    private String game;
    private String mCircle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_launch_activity));
        Intent intent = getIntent();
        int type = intent.getIntExtra("key_extra_type", -1);
        int sportType = intent.getIntExtra("key_extra_sport_type", -1);
        circleType = intent.getIntExtra("key_no_confirm_circle_type", -1);
        game = intent.getStringExtra("key_extra_data");
        mCircle = intent.getStringExtra("key_extra_circle");
        // Any type other than 0 or 1, including the -1 default, adds no fragment, so the container
        // stays empty.
        if (type == 0) {
            LaunchNoConfirmActivityFragment launchNoConfirmActivityFragment = LaunchNoConfirmActivityFragment.create(type, sportType, circleType, mCircle);
            // replace rather than add keeps at most one fragment in the container, and
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, launchNoConfirmActivityFragment).commitAllowingStateLoss();
        } else if (type == 1) {
            LaunchConfirmActivityFragment launchConfirmActivityFragment = LaunchConfirmActivityFragment.create(game, type);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, launchConfirmActivityFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_edit, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_accept);
        menuItem.getActionView();
        return super.onCreateOptionsMenu(menu);
    }

}
