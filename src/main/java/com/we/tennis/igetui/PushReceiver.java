/*
 * Handles broadcasts from the push SDK, choosing a branch by the "action" int in the extras and
 * ignoring any other value. For a payload message it sends a delivery receipt, parses the JSON
 * payload into a Push and records its type and order id on the application object. It posts its
 * own status-bar notification only while the app is in the background. For a client-id message it
 * registers that id with the server.
 */
package com.we.tennis.igetui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.EmptyActivity;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Push;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Utils;

/**
 * 接收个推消息的广播接收者,自行展示通知栏。
 */
public class PushReceiver extends BroadcastReceiver {
    public static final int UPDATE_COUNT = 1;
    private static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.e("pushConsts..", "" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 透传消息
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // 回执
                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);
                // The receipt is sent before the payload is checked, so it goes out even when the
                // payload is missing or unparseable; its boolean outcome is only logged.
                Logger.e(TAG, "push status = " + result);
                if (payload != null) {
                    String data = new String(payload);
                    Logger.e(TAG, "Got Payload:" + data);
                    // A null result from fromJson skips both storing and notifying.
                    Push push = JsonUtils.fromJson(data, Push.class);
                    if (push != null) {
                    	// Type and order id are written to the application object before the
                    	// background check, so they are updated even in the foreground when no
                    	// notification appears.
                    	TennisApplication.getApp().mPushType = push.type;
                        Logger.e(TAG, "push.type:" + push.type);
                        TennisApplication.getApp().mPushId = push.orderId;
                        // 应用在后台时才显示通知
                        if (Utils.isBackground(context)) {
                            Logger.e(TAG, "background");
                            NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                            int icon = R.drawable.ic_launcher;
                            long when = System.currentTimeMillis();
                            // The notification uses the launcher icon, shows push.text as ticker
                            // and body with push.title as the title, and is stamped with the
                            // receive time.
                            Notification notification = new Notification(icon, push.text, when);
                            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            // The tap intent carries no extras; the push's type and order id are
                            // left only on the application fields set above.
                            Intent ii = new Intent(context, EmptyActivity.class);
                            PendingIntent pIntent = PendingIntent.getActivity(context, 0, ii, 0);
                            notification.setLatestEventInfo(context, push.title, push.text, pIntent);
                            // The id comes from push.hashCode(); notify replaces an earlier
                            // notification only when a later push yields the same id, otherwise
                            // each push adds its own entry.
                            manager.notify(push.hashCode(), notification);
                        }
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Logger.e(TAG, "client id = " + cid);
                // The client id is passed on unchecked, even if the extras held none.
                registerDevice(cid);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the device token to TaskController's register task; success only logs the returned
     * flag, failure is passed to ErrorHandler, and nothing is retried here.
     */
    private void registerDevice(String deviceToken) {
        TaskController.getInstance().doRegisterDevice(deviceToken, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                Logger.e(TAG, "register device status = " + aBoolean);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        }, this);
    }
}
