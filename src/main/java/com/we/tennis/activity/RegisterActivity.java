/*
 * Screen for registering with a phone number: the shared container layout with the register title
 * holds a new UserRegisterFragment, added on every onCreate call.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.UserRegisterFragment;

/**
 * 手机号注册。
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_register);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new UserRegisterFragment())
                .commitAllowingStateLoss();
    }
}
