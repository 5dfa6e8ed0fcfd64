/*
 * Shows CircleFragment in the shared container layout, titled with the date-circle string, with
 * BaseActivity's back-enabled action bar.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.CircleFragment;

public class CircleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.tab_date_circle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, new CircleFragment()).commitAllowingStateLoss();
    }
}
