/*
 * Hosts the screen for posting an image-and-text entry to a circle. On first creation it builds
 * the fragment from the intent's "key_extra_data" string and "key_extra_kind" int, which defaults
 * to 0. The activity inflates the menu, and the fragment receives the item selections.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.fragment.CreateImgTextFragment;

/**
 * 在圈子里发布图文。
 */
public class ActivityCreateImgText extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_create_img_text);
        Intent intent = getIntent();
        // Add the fragment only on first creation: after a recreation the fragment manager
        // restores the old one, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            CreateImgTextFragment fragment = CreateImgTextFragment.create(
                    intent.getStringExtra("key_extra_data"), intent.getIntExtra("key_extra_kind", 0));
            // 发布按钮在fragment的onOptionsItemSelected中处理
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_img_text, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
