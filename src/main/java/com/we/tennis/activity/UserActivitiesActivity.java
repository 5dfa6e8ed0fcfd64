/*
 * Hosts UserDatePlayFragment in the shared container with a titled action bar; the title is
 * resolved to a String through Res before it is set.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.UserDatePlayFragment;
import com.we.tennis.utils.Res;

public class UserActivitiesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.user_activity_title));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new UserDatePlayFragment()).commitAllowingStateLoss();
    }
}
