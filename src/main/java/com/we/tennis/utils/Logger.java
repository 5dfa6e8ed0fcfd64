/*
 * Sends verbose, debug, info and error messages to android.util.Log only while the static DEBUG
 * flag is true. setDebug changes the flag for the whole process, and each method reads it at call
 * time, so a change applies from the next call on.
 */
package com.we.tennis.utils;

import android.util.Log;

/**
 * Thin wrapper of android.util.Log; nothing is logged unless setDebug(true) was called.
 */
public class Logger {

    private static boolean DEBUG = false;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable throwable) {
        if (DEBUG) {
            // String.valueOf turns a null exception message into the text "null", so Log.e always
            // gets a message along with the stack trace.
            Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
