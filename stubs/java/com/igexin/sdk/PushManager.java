// Stand-in for the Getui push SDK's PushManager: there is no push server here; a run hands the app
// a message or a client id with deliver / deliverClientId, which send the broadcast Getui sends
// (action "com.igexin.sdk.action." + the manifest meta-data PUSH_APPID, extra "action" 10001 with
// payload/taskid/messageid, or 10002 with clientid).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {
    private static final int GET_MSG_DATA = 10001;
    private static final int GET_CLIENTID = 10002;
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /** Hands the app a pass-through message, as the push server would. */
    public static void deliver(Context context, byte[] payload) {
        context.sendBroadcast(newIntent(context, GET_MSG_DATA)
                .putExtra("payload", payload)
                .putExtra("taskid", UUID.randomUUID().toString())
                .putExtra("messageid", UUID.randomUUID().toString()));
    }

    /** Hands the app its client id, as the push service does once it has registered. */
    public static void deliverClientId(Context context, String clientId) {
        context.sendBroadcast(newIntent(context, GET_CLIENTID).putExtra("clientid", clientId));
    }

    private static Intent newIntent(Context context, int action) {
        String appId;
        try {
            appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return new Intent("com.igexin.sdk.action." + appId)
                .setPackage(context.getPackageName())
                .putExtra("action", action);
    }
}
