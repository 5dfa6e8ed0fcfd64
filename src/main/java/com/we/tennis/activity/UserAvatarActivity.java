/*
 * Shows a user's avatar full screen and lets the user save it to the device. The image URL comes
 * from the Intent, and a PhotoViewAttacher wraps the ImageView for zoom and pan. Universal Image
 * Loader fills the view, and the save button passes the attacher to ImageUtils.saveImageLoation.
 * The action bar is hidden.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.utils.ImageUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看用户头像，保存到本地
 *
 */
public class UserAvatarActivity extends BaseActivity {

    @InjectView(R.id.bit_image)
    public ImageView mImageView;

    @InjectView(R.id.act_user_avatar_progress_bar)
    public ProgressBar mProgressBar;

    @InjectView(R.id.avatar_container_save_btn)
    public ImageButton saveBtn;

    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;
    private PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_avatar_container);
        // inject must follow setContentView so that the three annotated fields are set before the
        // code below uses them.
        ButterKnife.inject(this);
        getActionBar().hide();

        Intent extra = getIntent();
        mImageView.setBackgroundColor(Res.getColor(R.color.black));
        // The attacher is created before loading starts, and the save handler later reuses this
        // same instance.
        mAttacher = new PhotoViewAttacher(mImageView);

        String avatar = extra.getStringExtra("key_extra_data");
        // Without a URL, the activity shows an error toast and goes back instead of loading
        // anything.
        if (StringUtils.isNotEmpty(avatar)) {
            initView(avatar);
        } else {
            showToast(R.string.error_load_data);
            onBackPressed();
        }
    }

    private void initView(final String avatar) {
        imageLoader = ImageLoader.getInstance();
        // The display options come from the application object, which builds them for this loader
        // instance.
        options = com.we.tennis.TennisApplication.getApp().getImageLoader(imageLoader);
        imageLoader.displayImage(avatar, mImageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // The default avatar shows while loading and after a failure or cancel; only a
                // completed load puts the fetched bitmap in place.
                mImageView.setImageResource(R.drawable.default_avatar);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                mImageView.setImageResource(R.drawable.default_avatar);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                mImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                mImageView.setImageResource(R.drawable.default_avatar);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar is hidden once saveImageLoation returns.
                mProgressBar.setVisibility(View.VISIBLE);
                boolean isSuccess = false;
                // The save works through the attacher rather than through the loaded bitmap, and
                // it is skipped if no attacher exists.
                if(mAttacher!=null){
                    isSuccess = ImageUtils.saveImageLoation(mAttacher,getApplicationContext());
                }
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
