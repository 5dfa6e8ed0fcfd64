/*
 * Holds one slide of a carousel: an image URL, a description object, an extras Bundle and a click
 * listener, each set through chained setters that return this. Subclasses build the page in
 * getView and call bindEventAndShow, which attaches the click handler and passes the URL to the
 * Universal Image Loader singleton for the target ImageView. The image must be set before that
 * call, while the listener is only read when a click happens.
 */
package com.we.tennis.view.sliderdemo.sliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播中的一页：一张网络图片、一个描述对象和点击回调。
 */
public abstract class BaseSliderView {

    protected final Context mContext;
    /**
     * Made once per slide and never replaced, so callers put extras into the returned Bundle
     * instead of setting a new one.
     */
    private final Bundle mBundle = new Bundle();
    private Object mDescription;
    private String mUrl;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(Object description) {
        mDescription = description;
        return this;
    }

    public Object getDescriptionObject() {
        return mDescription;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /** 生成这一页的view */
    public abstract View getView();

    /** 绑定点击事件并加载图片到target */
    protected void bindEventAndShow(View view, ImageView target) {
        // The listener field is read on each click, not captured here, so a listener set or
        // cleared after binding still takes effect; with a null listener a click does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        // Uses mUrl as it is at this call, so an image set afterwards is not shown by this
        // binding.
        ImageLoader.getInstance().displayImage(mUrl, target);
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
