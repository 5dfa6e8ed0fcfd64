/*
 * Hosts SettingBoundRealInfoFragment in the shared container layout, under an action bar whose
 * title is read from string resources; commitAllowingStateLoss keeps the add from throwing if
 * state was already saved.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.SettingBoundRealInfoFragment;
import com.we.tennis.utils.Res;

public class BoundRealInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_bound_real_info));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new SettingBoundRealInfoFragment()).commitAllowingStateLoss();
    }
}
