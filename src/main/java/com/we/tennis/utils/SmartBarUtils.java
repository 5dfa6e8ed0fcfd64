package com.we.tennis.utils;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

/**
 * Meizu SmartBar: the back key of the bar is the ActionBar's up indicator.
 */
public class SmartBarUtils {

    public static void setBackIcon(ActionBar actionBar, Drawable backIcon) {
        actionBar.setHomeAsUpIndicator(backIcon);
    }
}
