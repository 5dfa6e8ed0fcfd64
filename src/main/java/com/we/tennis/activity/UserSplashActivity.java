/*
 * Shows UserSplashFragment for the user string passed as "key_extra_data", under the
 * user-information title. A missing Intent or an empty string leads to an error toast and a step
 * back, so the fragment is added only when the data is non-empty. The activity also inflates the
 * user_edit menu.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.fragment.UserSplashFragment;
import com.we.tennis.utils.StringUtils;

/**
 * 用户信息
 *
 */
public class UserSplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_user_information);

        Intent extra = getIntent();
        if (extra != null) {
            final String user = extra.getStringExtra("key_extra_data");
            // Both failure branches end the same way: a toast followed by onBackPressed.
            if (StringUtils.isNotEmpty(user)) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, UserSplashFragment.create(user))
                        .commitAllowingStateLoss();
            } else {
                showToast(R.string.error_load_data);
                onBackPressed();
            }
        } else {
            showToast(R.string.error_load_data);
            onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_edit, menu);
        menu.findItem(R.id.menu_accept).getActionView();
        return super.onCreateOptionsMenu(menu);
    }

}
