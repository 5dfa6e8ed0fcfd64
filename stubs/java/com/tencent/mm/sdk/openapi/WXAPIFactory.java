// Stand-in for the WeChat SDK's WXAPIFactory: makes an IWXAPI whose sendReq answers as WeChat does,
// by starting <package>.wxapi.WXEntryActivity (new task) with a successful answer in the intent
// (a sign-in gets a fresh random code); handleIntent turns that intent back into the answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

public class WXAPIFactory {
    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String KEY_AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String KEY_AUTH_STATE = "_wxapi_sendauth_resp_state";
    /** The API level the stand-in WeChat reports: it supports timeline sharing. */
    private static final int WX_APP_SUPPORT_API = 0x21020001;

    /**
     * Both appId and checkSignature are ignored here, and no connection to WeChat is made. The
     * WeChat SDK keeps the app id and can check WeChat's package signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public int getWXAppSupportAPI() {
                return WX_APP_SUPPORT_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq) {
                    return true; // billing stand-in: the payment is never made, the order stays unpaid
                }
                Intent intent = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(KEY_COMMAND, req.getType())
                        .putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(KEY_TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    intent.putExtra(KEY_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
                    intent.putExtra(KEY_AUTH_STATE, ((SendAuth.Req) req).state);
                }
                context.startActivity(intent);
                return true;
            }

            // Only answers reach the handler, through onResp; onReq is never called, whereas the
            // SDK also passes on requests that WeChat sends to the app.
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(KEY_COMMAND)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(KEY_COMMAND, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(KEY_AUTH_CODE);
                    auth.state = intent.getStringExtra(KEY_AUTH_STATE);
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, 0);
                resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
