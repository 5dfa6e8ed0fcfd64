/*
 * Shows a fixed empty-message layout with a title taken from the intent; a missing title extra
 * hands initActionBar null.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;

public class NoNotifyMessageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nofity_no_message_layout);

        String title  = getIntent().getStringExtra("key_extra__title");
        initActionBar(title);



    }


}
