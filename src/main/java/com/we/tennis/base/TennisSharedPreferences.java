/*
 * Static get and put helpers over the private "we_tennis" preference file; each call looks the
 * file up again through the application context.
 */
package com.we.tennis.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.we.tennis.TennisApplication;

/**
 * The app's own SharedPreferences. TennisApplication keeps one instance, but every accessor is
 * static and works on the same file.
 */
public class TennisSharedPreferences {

    private static final String SP_NAME = "we_tennis";

    /**
     * Fetched on each call rather than cached; the platform returns the same instance for the same
     * name within a process.
     */
    private static SharedPreferences sp() {
        return TennisApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the new value right away.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
