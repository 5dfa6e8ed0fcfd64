/*
 * Shows the participants of a game in a JoinUserActivityFragment, built from the game and
 * participator strings passed in the intent. A context menu inflates the delete menu for views
 * registered against this activity.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;

import com.we.tennis.R;
import com.we.tennis.fragment.JoinUserActivityFragment;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;

public class JoinUserInfoActivity extends BaseActivity{
	
	/**
	 * Raw string extras from the intent, passed to the fragment unparsed.
	 */
	String list = null;
	String mGame = null;
	String mAppointBall = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(Res.getString(R.string.text_join_user));
      
        setContentView(R.layout.act_container);
        Intent intent = getIntent();
        if (intent != null) {
        	mGame = intent.getStringExtra("key_extra_data_game");
           list = intent.getStringExtra("key_participators");
           mAppointBall=intent.getStringExtra("key_extra_appointBall");
            // The fragment is added only when the game extra is present; without it the container
            // stays empty.
            if (mGame != null) {  
                JoinUserActivityFragment joinUserActivityFragment = JoinUserActivityFragment.create(mGame, list);
                getSupportFragmentManager().beginTransaction().add(R.id.container, joinUserActivityFragment).commitAllowingStateLoss();            
				}
			}

    }

    @Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Logs at error level each time a context menu is built.
		Logger.e("lo....", "menu");
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.delete, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

}
