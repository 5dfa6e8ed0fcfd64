/*
 * Hosts UserSettingFragment and keeps the activity registered on the event bus for its whole
 * lifetime. It registers in onCreate and unregisters in onDestroy, so the two calls stay paired.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.fragment.UserSettingFragment;
import com.we.tennis.utils.Res;

/**
 * 设置页面
 *
 */
public class SettingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        EventBusUtils.register(this);
        initActionBar(Res.getString(R.string.title_user_set));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new UserSettingFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


}
