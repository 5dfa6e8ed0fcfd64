/*
 * Adds nothing to WebShareUtils beyond a constructor that passes the Activity on.
 */
package com.we.tennis.utils;

import android.app.Activity;

/**
 * 约球列表里的分享面板；持有它的列表只创建和释放它。
 */
public class GameShareUtils extends WebShareUtils {

    public GameShareUtils(Activity context) {
        super(context);
    }
}
