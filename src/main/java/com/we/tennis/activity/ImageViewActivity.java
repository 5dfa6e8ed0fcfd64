/*
 * Hosts an ImageViewFragment in a single container, built from an image byte array and a URL taken
 * from the intent, under a title formatted with 1 and 1. It also adds the delete menu to the
 * action bar.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.fragment.ImageViewFragment;
import com.we.tennis.utils.Res;

public class ImageViewActivity extends BaseActivity {
    private String url;
    /**
     * This initial buffer is replaced in onCreate by the intent extra, which is null when the
     * extra is absent.
     */
    private byte[] buff = new byte[31250];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        Intent intent = getIntent();
        buff = intent.getByteArrayExtra("key_extra_image_buff");
        url = intent.getStringExtra("key_extra_image_url");
        initActionBar(Res.getString(R.string.title_image, String.valueOf(1), String.valueOf(1)));
        // Commits allowing state loss, so adding the fragment does not throw if state was already
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, ImageViewFragment.create(buff, url)).commitAllowingStateLoss();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
