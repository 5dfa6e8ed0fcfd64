/*
 * Shows the about screen by adding an AboutUsFragment to the shared container layout, under an
 * action bar whose title comes from string resources; commitAllowingStateLoss keeps the add from
 * throwing if state was already saved.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.AboutUsFragment;
import com.we.tennis.utils.Res;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_about_us));
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                new AboutUsFragment()).commitAllowingStateLoss();
    }
}
