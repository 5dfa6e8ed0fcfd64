/*
 * Shows the circle settings screen under a titled action bar. The Circle from the key_extra_circle
 * extra is passed to ClubSettingFragment, which is placed in the container.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.ClubSettingFragment;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.Res;

public class ClubSettingActivity extends BaseActivity {

    private Circle mCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.circle_setting));

        Intent intent = getIntent();
        if (intent != null) {
            // When there is no intent, mCircle stays null and the fragment below is created with
            // null.
            mCircle = (Circle) intent.getSerializableExtra("key_extra_circle");
        }

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, ClubSettingFragment.create(mCircle))
                .commitAllowingStateLoss();
    }

}
