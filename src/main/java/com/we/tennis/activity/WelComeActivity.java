/*
 * Shows the welcome layout for a fixed delay, then opens either the guide screen or the last-guide
 * screen, depending on a first-launch flag in shared preferences, and finishes itself. Before
 * that, it copies the notification code from the launching intent into preferences. In both
 * branches the delayed task also registers the location service and requests the current user's
 * information through getUpdateUser. The monitoring agent is started at the end of onCreate, so it
 * starts before the delayed task runs.
 */
package com.we.tennis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.blueware.agent.android.BlueWare;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.User;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.UiUtils;

public class WelComeActivity extends BaseActivity {
    private static final String TAG = WelComeActivity.class.getSimpleName();
    private final String ONEAPM_TOKEN = "YOUR_ONEAPM_TOKEN";
    /**
     * Delay in milliseconds before leaving the welcome screen; both branches use the same value.
     */
    private final int DELAY_TIME = 1500;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wel);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra is stored as -1, so the saved value is overwritten on every launch.
            // For example, a plain launcher start after a notification launch resets the stored
            // code to -1.
            int isNotification = intent.getIntExtra("code_notification", -1);
            TennisSharedPreferences.putInt("code_notification",isNotification);
        }else{
            Logger.d("isNotification..wel.intent..","null");
        }


        // A stored 1 means the app has been started before; the -1 default covers the first run,
        // when nothing is stored yet.
        if (TennisSharedPreferences.getInt(Constants.FIRST, -1) == 1) {
            // The handler is bound to the application's main looper, and the runnable keeps a
            // reference to this activity until it runs after DELAY_TIME.
            new Handler(TennisApplication.getApp().getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TennisApplication.getApp().registerBDLocationService();
                            getUpdateUser(getApplicationContext());
                            UiUtils.showLastGuideActivity(WelComeActivity.this);
                            WelComeActivity.this.finish();
                        }
                    }, DELAY_TIME);
        } else {
            // The flag is written before the delay starts, so the next launch takes the last-guide
            // branch even if this one is left before the runnable fires.
            TennisSharedPreferences.putInt(Constants.FIRST, 1);
            new Handler(TennisApplication.getApp().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    TennisApplication.getApp().registerBDLocationService();
                    getUpdateUser(getApplicationContext());
                    UiUtils.showGuideActivity(WelComeActivity.this);
                    WelComeActivity.this.finish();
                }
            }, DELAY_TIME);
        }
        // Started in both branches, immediately rather than after the delay.
        BlueWare.withApplicationToken(ONEAPM_TOKEN).start(this);
    }


    /**
     * Starts a user-information request and returns the String from doGetUserInformation
     * unchanged. The callback only logs the user on success and ignores failures.
     */
    public static String getUpdateUser(Context context) {
        TaskExecutor.TaskCallback<User> callback = new TaskExecutor.TaskCallback<User>() {
            @Override
            public void onTaskSuccess(User result, Bundle args, Object requestId) {
                Logger.d(TAG, "user..wel." + result.toString());
            }

            @Override
            public void onTaskFailure(Throwable thrown, Bundle args) {

            }
        };

        return TaskController.getInstance().doGetUserInformation(callback,context);
    }




}
