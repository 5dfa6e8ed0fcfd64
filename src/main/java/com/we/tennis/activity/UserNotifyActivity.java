/*
 * Shows UserNotifyFragment in the container layout under the user-message title; it reads nothing
 * from the Intent.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.UserNotifyFragment;
import com.we.tennis.utils.Res;

/**
 * 用户消息通知页面
 *
 */
public class UserNotifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_user_message));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new UserNotifyFragment())
                .commitAllowingStateLoss();
    }

}
