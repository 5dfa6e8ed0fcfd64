package com.we.tennis.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.we.tennis.TennisApplication;

/**
 * Shows short toasts with the application context, on the main thread whatever thread asks.
 */
public class ToastManager {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final int resId) {
        showToast(TennisApplication.getApp().getString(resId));
    }

    public static void showToast(final String text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TennisApplication.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
