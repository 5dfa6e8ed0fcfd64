/*
 * Hosts OtherClubFragment in the container layout under the other-club title, passing it the
 * "extra_product" string from the launching Intent.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.OtherClubFragment;
import com.we.tennis.utils.Res;

/**
 * 其他俱乐部列表
 *
 */
public class OtherClubActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);

        initActionBar(Res.getString(R.string.mine_other_club_title));
        final Intent extra = getIntent();
        // getStringExtra returns null when the key is absent, and create then receives that null.
        final String product = extra.getStringExtra("extra_product");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, OtherClubFragment.create(product))
                .commitAllowingStateLoss();
    }


}
