/*
 * Looks up strings, colours, drawables and string arrays through the Resources of the application
 * instance returned by TennisApplication.getApp(). That instance is read again on each call, so
 * these methods work only after it exists.
 */
package com.we.tennis.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.we.tennis.TennisApplication;

/**
 * Static access to the application's resources.
 */
public class Res {

    private static Resources res() {
        return TennisApplication.getApp().getResources();
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    public static String getString(int id, Object... args) {
        return res().getString(id, args);
    }

    public static int getColor(int id) {
        return res().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return res().getDrawable(id);
    }

    public static String[] getStringArray(int id) {
        return res().getStringArray(id);
    }

    /**
     * 取字符串数组中的第index项
     */
    public static String getArrayString(int id, int index) {
        // Loads the whole array on every call; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return getStringArray(id)[index];
    }
}
