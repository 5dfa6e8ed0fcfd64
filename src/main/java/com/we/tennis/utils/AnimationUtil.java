/*
 * Static view-animation helpers: a rotation that toggles the post button between plus and cross,
 * and slide-in and slide-out from the bottom loaded from animation resources.
 */
package com.we.tennis.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import com.we.tennis.R;

public class AnimationUtil {

    /**
     * 发布按钮的切换动画：未展开时转45度成"×"，已展开时转回"+"。
     *
     * @param isShow 当前是否已展开
     */
    public static Animation createHintSwitchAnimation(boolean isShow) {
        // Example: isShow false rotates from 0 to 45 degrees; isShow true rotates from 45 back to
        // 0.
        float from = isShow ? 45f : 0f;
        float to = isShow ? 0f : 45f;
        RotateAnimation animation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // Keeps the final angle after the 200 ms run, so the view stays turned until the reverse
        // animation plays.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 从底部滑入
     */
    public static void popSlidIn(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popupwon_main_slid_in_from_bottom));
    }

    /**
     * 向底部滑出
     */
    public static void popSlidOut(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popupwin_slid_out));
    }
}
