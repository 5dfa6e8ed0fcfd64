/*
 * Wraps MobclickAgent's session and event calls behind a static DEBUG switch, so analytics are
 * sent only while debug is off. DEBUG starts true, so nothing is reported until setDebug(false) is
 * called.
 */
package com.we.tennis.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengClickHelper {
    /**
     * Shared by all the wrappers; while it is true, every call returns without reporting.
     */
    private static boolean DEBUG = true;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void onResume(Context context) {
        if (!DEBUG) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (!DEBUG) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (!DEBUG) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context,String eventId, HashMap<String,String> map) {
        if (!DEBUG) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }
}
