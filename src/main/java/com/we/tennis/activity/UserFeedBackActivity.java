/*
 * Shows the user feedback screen by placing a new UserFeedBackFragment into the shared container
 * layout under the feedback title. It commits with allowed state loss, so the add is not refused
 * after a state save.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.UserFeedBackFragment;

public class UserFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_user_feedback);

        getSupportFragmentManager().beginTransaction().add(R.id.container, new UserFeedBackFragment())
                .commitAllowingStateLoss();
    }
}
