/*
 * Full-screen viewer for one image tapped in a blog: it hides the action bar and adds an
 * ImageDetailFragment for the URL in the "key_extra_image_url" extra.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.ImageDetailFragment;

/**
 * 查看博客中点击的图片大图。
 */
public class BlogImageInfo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        hideActionBar();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, ImageDetailFragment.newInstance(getIntent().getStringExtra("key_extra_image_url")))
                .commitAllowingStateLoss();
    }
}
