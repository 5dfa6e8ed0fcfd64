/*
 * Shows one hot-activity entry, decoded from the "hotData" JSON extra, in an
 * ActivityContentFragment with the action bar hidden, and closes with a toast when the entry is
 * missing or its id is not positive. The menu offers cancelling to the game's creator and exiting
 * to a participant, based on the game the fragment has loaded.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.fragment.ActivityContentFragment;
import com.we.tennis.model.Game;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Utils;

public class ActivityContentActivity extends BaseActivity {

    private HotsData mHotData;
    private ActivityContentFragment mActivityContentFragment;
    private Game mGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_content);
        hideActionBar();
        Intent intent = getIntent();
        if (intent != null) {
           mHotData = JsonUtils.fromJson(intent.getStringExtra("hotData"), HotsData.class);
        }
        // Example: an entry with id 0 takes the failure path, just like a missing one.
        if (mHotData != null && mHotData.getId()>0) {
            mActivityContentFragment = ActivityContentFragment.create(mHotData);
            getSupportFragmentManager().beginTransaction().add(R.id.container, mActivityContentFragment).commitAllowingStateLoss();
        } else {
            showToast(R.string.toast_open_failed);
            finish();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final long id = TennisApplication.getApp().getAccountManager().getUser().id;
        // Until the fragment has a game, no menu items are added.
        if(mActivityContentFragment.getGame() != null){
            mGame = mActivityContentFragment.getGame();
            if(mGame != null){
                if(Utils.isCreator(id,mGame)){
                    getMenuInflater().inflate(R.menu.act_cancel_game, menu);
                }else{
                    // The participant check runs only when datePlay and a non-empty participant
                    // list exist; otherwise a non-creator gets no menu.
                    if(mGame.datePlay != null && mGame.datePlay.mParticipates != null && mGame.datePlay.mParticipates.size() > 0){
                        if(Utils.isCreatorJoin(id,mGame.datePlay.mParticipates)){
                            getMenuInflater().inflate(R.menu.act_exit_game, menu);
                        }
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
}
