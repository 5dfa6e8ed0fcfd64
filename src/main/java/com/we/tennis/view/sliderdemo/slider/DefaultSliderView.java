/*
 * Slider page showing one center-cropped image. Each getView call builds a new ImageView and
 * passes it as both arguments to BaseSliderView's bindEventAndShow before returning it.
 */
package com.we.tennis.view.sliderdemo.slider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.we.tennis.view.sliderdemo.sliderTypes.BaseSliderView;

/**
 * 只显示一张铺满的图片的轮播页。
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bindEventAndShow(image, image);
        return image;
    }
}
