/*
 * Shows the password screen. It reads a mode integer from the Intent, sets the title from that
 * mode and passes the same mode to PasswordFoundFragment. ButterKnife.inject runs after
 * setContentView so that mIvBack exists before its click listener is set.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.fragment.PasswordFoundFragment;
import com.we.tennis.utils.Res;

/**
 * 密码重置
 *
 */
public class PasswordResetActivity extends BaseActivity {

    /**
     * Stays 0 when there is no Intent, and becomes -1 when the Intent lacks the extra.
     */
    private int pasType;
    @InjectView(R.id.iv_back)
    public ImageView mIvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reset_password);
        ButterKnife.inject(this);
        hideActionBar();
        Intent extra = getIntent();
        if (null != extra) {
            pasType = extra.getIntExtra("key_extra_data", -1);
        }

        // Mode 6 gets the forgot-password title; every other value, including 0 and -1, gets the
        // reset title.
        if (pasType == 6) {
            initActionBar(Res.getString(R.string.btn_forget_psw));
        } else {
            initActionBar(Res.getString(R.string.title_password_reset));
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout's own back arrow closes the activity.
                PasswordResetActivity.this.finish();
            }
        });
        PasswordFoundFragment fragment = PasswordFoundFragment.create(pasType);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();

    }

}
