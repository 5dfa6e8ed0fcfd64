/*
 * Hosts UserInfoEditFragment for a type read from key_extra_data. Type 0 gets the back-enabled
 * action bar and any other value gets only the title. The fragment reports completion through
 * onEditFinish, which finishes the screen, and the back key is routed to the fragment's own
 * onBackPress.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.fragment.UserInfoEditFragment;

public class UserInfoEditActivity extends BaseActivity implements UserInfoEditFragment.UserInfoEditListener{

    private UserInfoEditFragment mUserInfoEditFragment;
    private int mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("key_extra_data",0);
            if(mType == 0) {
                initActionBar(R.string.title_user_info_register);
            }else{
                // Nonzero types set the title directly, without enabling home-as-up or the custom
                // back icon.
                getActionBar().setTitle(R.string.title_user_info_register);
            }
            mUserInfoEditFragment = UserInfoEditFragment.create(mType);
            mUserInfoEditFragment.setUserInfoEditListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.container, mUserInfoEditFragment).commitAllowingStateLoss();
        }else{
            showToast(R.string.toast_open_failed);
            finish();
        }
    }

    @Override
    public void onEditFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, back never reaches super here; the fragment decides whether
        // the screen closes.
        if (mUserInfoEditFragment != null) {
            mUserInfoEditFragment.onBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // For nonzero types every key-down is consumed without calling super, so the default key
        // handling is skipped.
        if (mType == 0) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_edit, menu);
        menu.findItem(R.id.menu_accept).getActionView();
        return super.onCreateOptionsMenu(menu);
    }

}
