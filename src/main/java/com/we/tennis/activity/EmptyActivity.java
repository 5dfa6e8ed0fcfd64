/*
 * Entry screen with no UI. It immediately starts the welcome screen carrying the notification
 * code, then finishes itself.
 */
package com.we.tennis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 推送通知的入口：经欢迎页启动应用，并带上通知标记，主页据此打开消息页。
 */
public class EmptyActivity extends Activity {

    /** WelComeActivity保存的code_notification等于此值时，WeTennisActivity打开消息页 */
    public static final int NOTIFICATION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WelComeActivity.class);
        intent.putExtra("code_notification", NOTIFICATION_CODE);
        // CLEAR_TOP closes any screens stacked above an existing welcome screen in the task
        // instead of putting another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
