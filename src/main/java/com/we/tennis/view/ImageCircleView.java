/*
 * Circular image view that adds nothing to CircleImageView and draws exactly as it does.
 */
package com.we.tennis.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圈子封面的圆形图片，绘制同CircleImageView。
 */
public class ImageCircleView extends CircleImageView {

    public ImageCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
