/*
 * Drives the push SDK's two entry points for a newly registered, logged-in user and checks what
 * reaches the app's server and the notification tray. The first test hands over a client id and
 * waits until the server reports it as the device of the current user's id. The second makes the
 * app's process look cached and delivers a JSON message as UTF-8 bytes. It then checks that
 * tapping the one notification targets the empty activity, and follows the screens that tap leads
 * through to the notify screen.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.EmptyActivity;
import com.we.tennis.activity.LastGuideActivity;
import com.we.tennis.activity.UserNotifyActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.activity.WelComeActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;

/** The push service's client id and messages reach the app. */
public class PushTest extends AccountScreens {

    @Test
    public void clientIdIsRegisteredWithTheServer() {
        newUser();
        PushManager.deliverClientId(TennisApplication.getApp(), "cid-4711");
        long id = TennisApplication.getApp().getAccountManager().getUser().id;
        // Polled rather than asserted once, so the test passes as soon as the server's device for
        // this user id equals the delivered client id.
        idleUntil(() -> "cid-4711".equals(server.deviceOf(id)));
    }

    @Test
    public void messageInTheBackgroundNotifiesAndItsTapOpensTheNotifications() {
        newUser();
        Application app = TennisApplication.getApp();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_CACHED puts the app's only listed process out of the foreground, which is the
        // background case this test is about. The shadow's process list is replaced by this single
        // entry.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        PushManager.deliver(app, "{\"type\":3,\"order_id\":9,\"title\":\"订单\",\"text\":\"订单已支付\"}"
                .getBytes(StandardCharsets.UTF_8));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The condition holds only at a count of exactly one, so none or a second notification
        // both fail it.
        idleUntil(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The content intent is a pending intent; the shadow returns the intent it wraps, whose
        // component is then checked.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(EmptyActivity.class.getName(), tap.getComponent().getClassName());

        // From the tap, each screen is opened from the intent the one before started: welcome,
        // then a 1500 ms idle, the last guide, the main screen, and finally the user notify
        // screen.
        drain();
        open(tap);
        open(next(WelComeActivity.class));
        idle(Duration.ofMillis(1500));
        open(next(LastGuideActivity.class));
        open(next(WeTennisActivity.class));
        next(UserNotifyActivity.class);
    }
}
