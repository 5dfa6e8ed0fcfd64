/*
 * Opens the detail screen for one game and hosts an ActivitiesInfoFragment built from the chosen
 * id. The id comes from a JSON Game extra or, failing that, from a JSON AppointBall extra. The
 * options menu is then picked from the signed-in user's role: creator, participant, circle admin
 * or none, and for admins also from the game's top flag. While open, the activity is registered on
 * the event bus. When the user leaves via the home button or the back key, it posts an
 * ActivityGame carrying the fragment's scale() result if that is not null.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.event.ActivityGame;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.fragment.ActivitiesInfoFragment;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.Circle;
import com.we.tennis.model.Game;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.Utils;

import java.util.ArrayList;

public class ActivitiesInfoActivity extends BaseActivity {

    /**
     * Game parsed from the intent; in the AppointBall path it is replaced by the fragment's loaded
     * game when the menu is built.
     */
    private Game mGame;
    private String mType;
    /**
     * Admin ids passed in as a JSON array; isAdmin checks the signed-in user against this list.
     */
    private ArrayList<Long> admins;

    private Circle mCircle;
    ActivitiesInfoFragment activitiesInfoFragment = null;

    /**
     * Parsed from "key_hots_date"; when non-null it selects the fragment's two-argument factory
     * and the first menu branch.
     */
    private AppointBall mNewGames;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_activities_info));
        // Paired with the unregister in onDestroy, so the registration lasts exactly as long as
        // the activity.
        EventBusUtils.register(this);
        Intent intent = getIntent();
        // -1 marks "nothing to show"; it only changes where a fragment is also created, so gameId
        // >= 0 below means activitiesInfoFragment is set.
        long gameId = -1;
        if (intent != null) {
            mGame = JsonUtils.fromJson(intent.getStringExtra("key_extra_data_game"), Game.class);
            if(mGame != null){
                int suan = mGame.type;
                gameId = mGame.id;
            }
            // If reading these extras throws, the exception is ignored and whichever of mType,
            // admins and mCircle were not yet assigned stay null, in which case isAdmin returns
            // false.
            try {
                mType = intent.getStringExtra("key_extra_type");
                admins = JsonUtils.fromJson(intent.getStringExtra("key_extra_admins"),  new com.google.gson.reflect.TypeToken<ArrayList<Long>>(){}.getType());
                mCircle = (Circle) (intent.getSerializableExtra("key_extra_circle"));
            } catch (Exception ex) {

            }
            mNewGames = JsonUtils.fromJson(intent.getStringExtra("key_hots_date"), AppointBall.class);
            // A Game extra wins over an AppointBall extra; the AppointBall path also hands its
            // require_id to the fragment.
            if (mGame != null) {
                gameId = mGame.id;
                activitiesInfoFragment = ActivitiesInfoFragment.create(gameId);
            }else if(mNewGames != null){
                gameId = mNewGames.id;
                activitiesInfoFragment = ActivitiesInfoFragment.create(gameId,mNewGames.require_id);
            }
        }
        // Example: with neither extra parsed, gameId stays -1, so a toast is shown and the
        // activity closes.
        if (gameId >= 0) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, activitiesInfoFragment).commitAllowingStateLoss();
        } else {
            showToast(R.string.toast_open_failed);
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final Long id = TennisApplication.getApp().getAccountManager().getUser().id;
        // In the AppointBall path the game comes from the fragment, so until it has loaded,
        // getGame() is null and no menu items are added.
        if(mNewGames != null){
            if(activitiesInfoFragment.getGame() != null){
                mGame = activitiesInfoFragment.getGame();
                // Checks run in order: creator first, then membership in the participant list,
                // else only sharing is offered.
                if(Utils.isCreator(id,mGame)){
                    getMenuInflater().inflate(R.menu.order_detail,menu);
                }else if(mGame.datePlay != null){
                    if(mGame.datePlay.mParticipates != null && mGame.datePlay.mParticipates.size() > 0){
                        if(Utils.isCreatorJoin(id,mGame.datePlay.mParticipates)){
                            getMenuInflater().inflate(R.menu.activity_exist, menu);
                        } else {
                            getMenuInflater().inflate(R.menu.act_share, menu);
                        }
                    }else{
                        getMenuInflater().inflate(R.menu.act_share, menu);
                    }
                }
            }
        }else if(mGame != null && mGame.datePlay != null){
            if(isAdmin(admins)){
                if(Utils.isCreator(id,mGame)){
                    if (mGame.top == 1) {
                        getMenuInflater().inflate(R.menu.order_detail_cancel_top, menu);
                    } else if (mGame.top == 0) {
                        getMenuInflater().inflate(R.menu.order_detail_top, menu);
                    }
                }else{
                    if (mGame.datePlay.mParticipates != null && mGame.datePlay.mParticipates.size() > 0) {
                        if (Utils.isCreatorJoin(id, mGame.datePlay.mParticipates)) {
                            if (mGame.top == 1) {
                                getMenuInflater().inflate(R.menu.activity_exist_cancel_top, menu);
                            } else if (mGame.top == 0) {
                                getMenuInflater().inflate(R.menu.activity_exist_top, menu);
                            }
                        } else {
                            if (mGame.top == 1) {
                                getMenuInflater().inflate(R.menu.act_cancel_top_menu, menu);
                            } else if (mGame.top == 0) {
                                getMenuInflater().inflate(R.menu.act_top_menu, menu);
                            }
                        }
                    } else {
                        if (mGame.top == 1) {
                            getMenuInflater().inflate(R.menu.act_cancel_top_menu, menu);
                        } else if (mGame.top == 0) {
                            getMenuInflater().inflate(R.menu.act_top_menu, menu);
                        }
                    }
                }
            }else{
                // Non-admins get the creator's cancel-and-share menu, a participant's exit menu,
                // or plain sharing.
                if(Utils.isCreator(id,mGame)){
                    getMenuInflater().inflate(R.menu.act_cancel_share_menu, menu);
                }else{
                    if(Utils.isCreatorJoin(id, mGame.datePlay.mParticipates)){
                        getMenuInflater().inflate(R.menu.activity_exist, menu);
                    }else{
                        getMenuInflater().inflate(R.menu.act_share, menu);
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button posts the fragment's scale() result before the base class
                // handles the item.
                if (activitiesInfoFragment.scale() != null) {
                    EventBusUtils.post(new ActivityGame(activitiesInfoFragment.scale()));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The event is posted after super.onBackPressed, and only if the fragment exists and
        // scale() is not null.
        super.onBackPressed();
        if (activitiesInfoFragment != null && activitiesInfoFragment.scale() != null) {
            EventBusUtils.post(new ActivityGame(activitiesInfoFragment.scale()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
    /**
     * Returns true when the signed-in user's id appears in the list; a null or empty list gives
     * false. Each Long is unboxed for the comparison with the primitive id.
     */
    private boolean isAdmin(ArrayList<Long> users){
        if(users != null && users.size() != 0){
            long id = TennisApplication.getApp().getAccountManager().getUser().id;
            for(Long longData : users){
                if(longData == id){
                    return true;
                }
            }
        }
        return false;
    }
}
