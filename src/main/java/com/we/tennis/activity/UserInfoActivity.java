/*
 * Shows a user's profile from a JSON string in key_extra_data. The raw JSON goes to
 * UserInfoFragment and is also parsed into a User for menu decisions. An optional JSON game in
 * key_extra_data_game decides which menu appears: with a game, a message menu for its creator or
 * participants; without one, an edit menu when the shown user is the signed-in account.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.fragment.UserInfoFragment;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.Utils;

public class UserInfoActivity extends BaseActivity {

    /**
     * Non-null only when key_extra_data_game was present and non-empty; a game takes priority over
     * the own-profile check in the menu.
     */
    private Game mGame;
    private User userEmpty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_about_user);
        Intent intent = getIntent();
        String data = null;
        if (intent != null) {
            data = intent.getStringExtra("key_extra_data");
            String extraGame = intent.getStringExtra("key_extra_data_game");
            if(StringUtils.isNotEmpty(extraGame))
                mGame = (Game) JsonUtils.fromJson(extraGame,Game.class);
            if(StringUtils.isNotEmpty(data)){
                userEmpty = (User) JsonUtils.fromJson(data, User.class);
            }
        }
        if(StringUtils.isNotEmpty(data)){
            UserInfoFragment userInfoFragment = UserInfoFragment.create(data);
            getSupportFragmentManager().beginTransaction().add(R.id.container,userInfoFragment).commitAllowingStateLoss();
        }else{
            showToast(R.string.toast_open_failed);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        long myId = TennisApplication.getApp().getAccountManager().getUser().id;
        if (mGame != null) {
            if (Utils.isCreator(myId, mGame) || Utils.hasParticipated(myId, mGame)) {
                getMenuInflater().inflate(R.menu.user_info, menu);
                menu.findItem(R.id.menu_message).getActionView();
            }
        } else {
            // The null check on id keeps a missing id from being unboxed; the comparison then
            // unboxes it against the signed-in account's id.
            if(userEmpty != null && userEmpty.id != null){
                if(userEmpty.id == myId){
                    getMenuInflater().inflate(R.menu.user_info_edit,menu);
                    menu.findItem(R.id.menu_edit).getActionView();
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

}
