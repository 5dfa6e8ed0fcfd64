/*
 * Receives callbacks from the WeChat SDK: a fresh launch and a reused instance both pass their
 * intent to the application's WeChat API handler, which calls back onReq or onResp on this
 * activity. Every callback finishes the activity, so it lives for one exchange. Only a sign-in
 * response is passed on, as a local broadcast carrying the error code and the auth code.
 */
package com.we.tennis.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.we.tennis.TennisApplication;
import com.we.tennis.utils.Logger;

/**
 * WeChat answers the app through this activity. A sign-in answer is passed on as the in-app
 * broadcast the sign-in screens wait for: WX_AUTH_STATUS (the error code, 0 = success) and WX_AUTH_CODE.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private static final String ACTION_WX_AUTH = "com.we.tennis.ACTION.WXAUTH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TennisApplication.getApp().getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just delivered; a reused instance would
        // otherwise still report the intent it was created with.
        setIntent(intent);
        TennisApplication.getApp().getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d(TAG, "onResp() errCode " + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(ACTION_WX_AUTH);
            intent.putExtra("WX_AUTH_STATUS", resp.errCode);
            // Both extras are sent whatever the status, so receivers must check WX_AUTH_STATUS
            // before using the code.
            intent.putExtra("WX_AUTH_CODE", ((SendAuth.Resp) resp).code);
            // LocalBroadcastManager keeps the broadcast inside this process, and only receivers
            // registered with it for ACTION_WX_AUTH get the result.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
