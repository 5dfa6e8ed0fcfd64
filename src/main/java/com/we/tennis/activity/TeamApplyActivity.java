/*
 * Passes the "key_extra_data_game" string from the Intent to TeamApplyFragment and shows the
 * fragment in the container layout under the team-name title.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.TeamApplyFragment;
import com.we.tennis.utils.Res;

/**
 * 申请创建团队
 *
 */
public class TeamApplyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar(Res.getString(R.string.title_choose_team_name));
        setContentView(R.layout.act_container);
        Intent extra = getIntent();
        // This is null when the extra is absent, and create receives it as is.
        String game = extra.getStringExtra("key_extra_data_game");
        TeamApplyFragment teamApplyFragment = TeamApplyFragment.create(game);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, teamApplyFragment)
                .commitAllowingStateLoss();
    }
}
