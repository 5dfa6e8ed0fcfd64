/*
 * Hides the action bar and shows UserInfoContentFragment for the user string passed as
 * "key_extra_data". If there is no Intent or no extra, the fragment is created with null.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.UserInfoContentFragment;

public class UserInfoContentActivity extends BaseActivity {

    private String mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info_container);
        getActionBar().hide();

        Intent extra = getIntent();
        if (extra != null) {
            mUser = extra.getStringExtra("key_extra_data");
        }
        UserInfoContentFragment userInfoContent = UserInfoContentFragment.create(mUser);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, userInfoContent)
                .commitAllowingStateLoss();
    }

}
