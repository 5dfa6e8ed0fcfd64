/*
 * Opens the date-play creation screen for a game passed as a JSON string in key_extra_data. The
 * string is deserialised to a Game and handed to DatePlayCreatedFragment; without it the screen
 * shows a failure toast and closes.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.DatePlayCreatedFragment;
import com.we.tennis.model.Game;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.StringUtils;

public class DatePlayCreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_create_date_play);
        Intent intent = getIntent();
        String data = null;
        if (intent != null) {
            data = intent.getStringExtra("key_extra_data");
        }
        // An absent or empty extra, including the case of a null intent, leads to the
        // toast-and-finish branch.
        if(StringUtils.isNotEmpty(data)){
            Game game = (Game) JsonUtils.fromJson(data, Game.class);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DatePlayCreatedFragment.createFragment(game))
                    .commitAllowingStateLoss();
        }else{
            showToast(R.string.toast_open_failed);
            finish();
        }
    }

}
