/*
 * Builds a bottom share sheet for an AppointBall and sends the share to a WeChat chat, the WeChat
 * timeline, QQ or the clipboard. The constructor inflates the sheet, wraps it in a DialogPlus and
 * wires every button to one ShareChannelOnClickListener. showPopupWindow must then store the ball,
 * because the listener reads it on each click: it dismisses the sheet, derives a title from the
 * ball and dispatches by button id. WeChat requests are built as webpage messages with a thumbnail
 * and sent through the application's IWXAPI. QQ shares go through the application's Tencent
 * instance with a listener that reports the outcome as a toast.
 */
package com.we.tennis.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.AppointBall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class ActivityShareUtils {

    private final static String TAG = ActivityShareUtils.class.getSimpleName();
    public static final String JSON_KEY_MATCH_DICT = "match_dict";
    /**
     * Lowest value of getWXAppSupportAPI at which isTimeLineSupport reports timeline sharing as
     * available; it is logged in hex next to the installed client's value.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Bottom sheet created once in the constructor; onDestroy may set it to null.
     */
    private DialogPlus mShareWindow;
    /**
     * Ball to share, set by showPopupWindow and read by the click listener on every click.
     */
    private AppointBall mAppointBall;
    private Activity mContext;
    public static final int THUMB_SIZE = 120;
    private IWXAPI mApi;
    private Tencent mTencent;
    /**
     * Optional thumbnail for shareWX; when it is null, a bundled image is decoded instead.
     */
    private Bitmap mBitmap = null;

    /**
     * Takes the WeChat and QQ handles from the application object and inflates the layout before
     * building the dialog, so initPopupWindow wires the same view instance that the dialog shows.
     */
    public ActivityShareUtils(Activity context){
        mContext = context;
        mApi = TennisApplication.getApp().getWXApi();

        mTencent = TennisApplication.getApp().getTencent();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupWindwView = inflater.inflate(R.layout.share_popupwin, null);
        if(mShareWindow == null){
            mShareWindow = DialogPlus.newDialog(context).setGravity(Gravity.BOTTOM)
                    .setContentHolder(new ViewHolder(popupWindwView))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {

                        }
                    })
                    .create();
        }
        initPopupWindow(popupWindwView);
    }

    /**
     * Gives all five buttons one shared listener, which tells them apart by view id; each id must
     * exist in the inflated layout, or findViewById returns null and the setOnClickListener call
     * throws.
     */
    public void initPopupWindow(final View contentView) {
        ShareChannelOnClickListener shareChannelOnClickListener = new ShareChannelOnClickListener(mContext);

        View btn_share_pengyouquan = contentView
                .findViewById(R.id.btn_share_pengyouquan);
        btn_share_pengyouquan.setOnClickListener(shareChannelOnClickListener);

        View btn_share_weixin = contentView
                .findViewById(R.id.btn_share_weixin);
        btn_share_weixin.setOnClickListener(shareChannelOnClickListener);

        View btn_share_qq = contentView.findViewById(R.id.btn_share_qq);
        btn_share_qq.setOnClickListener(shareChannelOnClickListener);

        View btn_share_link = contentView.findViewById(R.id.btn_share_link);
        btn_share_link.setOnClickListener(shareChannelOnClickListener);

        View btn_shared_cancle = contentView.findViewById(R.id.btn_shared_cancle);
        btn_shared_cancle.setOnClickListener(shareChannelOnClickListener);
    }

    /**
     * Stores the ball before showing, so a later button click shares this ball rather than an
     * earlier one.
     */
    public void showPopupWindow(AppointBall appointBall) {
        mAppointBall = appointBall;
        mShareWindow.show();
    }

    /**
     * Dismisses the sheet and drops its reference only when it is showing; a hidden sheet keeps
     * its reference. The activity reference is cleared in both cases.
     */
    public void onDestroy() {
        if(mShareWindow != null){
            if(mShareWindow.isShowing()){
                mShareWindow.dismiss();
                mShareWindow = null;
            }
        }
        if(mContext != null){
            mContext = null;
        }
    }

    /**
     * Sends an app-extension message carrying extInfo to a WeChat chat; the boolean from sendReq
     * is only logged, so the user sees no feedback either way.
     */
    private void shareToWXSceneSession(String extInfo, String title, String description) {
        WXAppExtendObject appExtendObject = new WXAppExtendObject();
        appExtendObject.extInfo = extInfo;

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.title = title;
        mediaMessage.description = description;
        mediaMessage.mediaObject = appExtendObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        boolean status = mApi.sendReq(req);
        Logger.e(TAG, "IWXAPI send status = " + status);
    }

    /**
     * Checks timeline support first and shows a version toast instead of sending when support is
     * missing. The launcher icon becomes the thumbnail, url becomes the webpage, and avatarUrl is
     * not read.
     */
    private void shareToWXSceneTimeline(String title, String description, String url, String avatarUrl) {
        if (!isTimeLineSupport()) {
            Utils.showToast(R.string.toast_share_wx_version_error);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
        msg.thumbData = Utils.bmpToByteArray(thumb, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        boolean status = mApi.sendReq(req);
        Logger.e(TAG, "IWXAPI send status = " + status);
    }


    /**
     * Shared webpage path for chat and timeline scenes; only a timeline scene on an unsupported
     * client stops with a toast, while chat sends skip the version check.
     */
    private void shareWX(String title, String description, String url, int scene) {
        if (!isTimeLineSupport() && SendMessageToWX.Req.WXSceneTimeline == scene) {
            Utils.showToast(R.string.toast_share_wx_version_error);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        // Timeline messages carry no description. For other scenes, longer text is cut: a
        // 25-character text becomes its first 20 characters plus six dots, 26 in all. The
        // description must be non-null here.
        if(SendMessageToWX.Req.WXSceneTimeline != scene) {
            if (description.length() > 20) {
                description = description.substring(0, 20) + "......";
            }
            msg.description = description;
        }

        if (mBitmap != null) {
            msg.thumbData = Utils.bmpToByteArray(mBitmap, false);
        }else{
            Bitmap thumb = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.yue_share_img);
            msg.thumbData = Utils.bmpToByteArray(thumb, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        boolean status = mApi.sendReq(req);
        Logger.e(TAG, "IWXAPI send status = " + status);
    }

    /**
     * Same as shareWX, except the thumbnail is always the bundled share image and mBitmap is
     * ignored.
     */
    private void shareWXToActivity(String title, String description, String url, int scene) {
        if (!isTimeLineSupport() && SendMessageToWX.Req.WXSceneTimeline == scene) {
            Utils.showToast(R.string.toast_share_wx_version_error);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        if(SendMessageToWX.Req.WXSceneTimeline != scene) {
            if (description.length() > 20) {
                description = description.substring(0, 20) + "......";
            }
            msg.description = description;
        }
        Bitmap thumb = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.yue_share_img);
        msg.thumbData = Utils.bmpToByteArray(thumb, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        boolean status = mApi.sendReq(req);
        Logger.e(TAG, "IWXAPI send status = " + status);
    }

    /**
     * Passes the share to Tencent.shareToQQ as a Bundle of string keys; the listener only turns
     * the outcome into a success, error or cancel toast. imageUrl may be null.
     */
    private void shareToQQ(String title, String description, String url, String avatarUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl", avatarUrl);
        params.putString("appName", Res.getString(R.string.app_name));
        params.putInt("cflag", 2);
        mTencent.shareToQQ(mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Utils.showToast(R.string.toast_share_success);
            }

            @Override
            public void onError(UiError uiError) {
                Utils.showToast(R.string.toast_share_error);
            }

            @Override
            public void onCancel() {
                Utils.showToast(R.string.toast_share_cancel);
            }
        });
    }

    /**
     * Re-encodes as JPEG, lowering quality by 10 per pass until the integer kilobyte count is at
     * most 20 (under 21504 bytes), then decodes the result. For example, a 50 KB image is encoded
     * at 100 before the loop, again at 100 on the first pass, then at 90, 80 and so on.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 20) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Compares the installed client's supported API level with TIMELINE_SUPPORTED_VERSION and logs
     * both values in hex.
     */
    private boolean isTimeLineSupport() {
        int wxSdkVersion = mApi.getWXAppSupportAPI();
        Logger.d(TAG, "current sdk version is: " + Integer.toHexString(wxSdkVersion)
                + ", support sdk version is: " + Integer.toHexString(TIMELINE_SUPPORTED_VERSION));
        return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
    }

    /**
     * Calls unregisterApp on the IWXAPI taken from the application.
     */
    public void unRegisterApp() {
        mApi.unregisterApp();
    }

    /**
     * Declared as an inner (non-static) class so it can read the outer sheet and ball; its own
     * mContext shadows the outer field and is used for analytics and the clipboard.
     */
    class ShareChannelOnClickListener implements View.OnClickListener{
        /**
         * Never changed, so the analytics parameter is always BOOK.
         */
        private boolean mIsBook = true;

        private Context mContext;

        public ShareChannelOnClickListener(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(View view) {
            // Closes the sheet first for every button, including cancel.
            if(mShareWindow.isShowing()) mShareWindow.dismiss();

            // For a kind-2 ball the title is the match-title string with the ball's name; for
            // other kinds it uses the creator's name. It stays null when that name is missing and
            // is empty when there is no ball.
            String title = null;
            if (mAppointBall != null){
                if (ActivityShareUtils.this.mAppointBall.kind == 2){
                    if (ActivityShareUtils.this.mAppointBall.name != null)
                        title = Res.getString(R.string.title_shared_math_title,
                                ActivityShareUtils.this.mAppointBall.name);
                }else {
                    if(mAppointBall.creator != null && mAppointBall.creator.name != null)
                        title = Res.getString(R.string.title_share_title, mAppointBall.creator.name);
                }

            }else {
                title = "";
            }


            HashMap<String, String> umengParam = new HashMap<>();
            umengParam.put("PARAM_SHARE_FROM", mIsBook ? "BOOK" : "MATCH");
            // Each case picks a link and text by kind. Kind 2 builds a tournament page URL from
            // the ball id and a #name# headline, while other kinds use the ball's own url and the
            // derived title.
            switch (view.getId()){
                case R.id.btn_share_weixin://微信好友

                    UmengClickHelper.onEvent(mContext, "kTryShareWeixinChat", umengParam);
                    UmengClickHelper.onEvent(mContext, "20703");
                    if(mAppointBall != null){
                        if (mAppointBall.kind == 2){
                            String url = "http://www.sports-app.example/tournament/" + mAppointBall.getId() + "/all/?game=" + mAppointBall.getId();
                            String shareStr = "#" + mAppointBall.name + "#火热招募中!!!";
                            shareWX(shareStr, Res.getString(R.string.look_info), url, SendMessageToWX.Req.WXSceneSession);
                        }else{
                            shareWXToActivity(title, Res.getString(R.string.look_info), mAppointBall.url, SendMessageToWX.Req.WXSceneSession);
                        }
							
                    }else{
                        shareWXToActivity(title, Res.getString(R.string.look_info), mAppointBall.url, SendMessageToWX.Req.WXSceneSession);
                    }
                    Logger.d(TAG, "share to WXSceneSession");
                    break;

                // Kind 2 sends an empty description, and other kinds send the ball's description
                // text; a non-kind-2 ball without datePlay sends nothing but is still logged.
                case R.id.btn_share_pengyouquan://微信朋友圈
                    if(mAppointBall != null){
                        if (mAppointBall.kind == 2){
                            String url = "http://www.sports-app.example/tournament/" + mAppointBall.getId() + "/all/?game=" + mAppointBall.getId();
                            String shareStr = "#" + mAppointBall.name + "#火热招募中!!!";
                            shareWX(shareStr, "", url, SendMessageToWX.Req.WXSceneTimeline);
                        }else if(mAppointBall.datePlay != null){
                            shareWXToActivity(title, mAppointBall.desc.text, mAppointBall.url, SendMessageToWX.Req.WXSceneTimeline);
                        } 
						
                    }
                    Logger.d(TAG, "share to WXSceneTimeline");
                    break;

                // QQ uses the ball's image for kind 2; for other kinds it uses the creator's
                // avatar, or null when there is no creator.
                case R.id.btn_share_qq:
                    if(mAppointBall != null) {
                        if (mAppointBall.kind == 2){
                            String url = "http://www.sports-app.example/tournament/" + mAppointBall.getId() + "/all/?game=" + mAppointBall.getId();
                            String shareStr = "#" + mAppointBall.name + "#火热招募中!!!";
                            shareToQQ(shareStr, Res.getString(R.string.look_info), url, mAppointBall.image);
                        }else{
                            shareToQQ(title, Res.getString(R.string.look_info), mAppointBall.url,
                                    mAppointBall.creator != null ? mAppointBall.creator.avatarUrl : null);
                        }
                    }else{
                        shareToQQ(title, Res.getString(R.string.look_info), mAppointBall.url, mAppointBall.creator.avatarUrl);
                    }
                    Logger.d(TAG, "share to QQ");
                    break;

                // Copies the ball's url as plain text through the clipboard service.
                case R.id.btn_share_link://复制链接
                    UmengClickHelper.onEvent(mContext, "20703");
                    ClipboardManager cmb = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mAppointBall.url);
                    Utils.showToast(R.string.toast_copy_to_clipboard);
                    Logger.d(TAG, "share to Link");
                    break;

                // The sheet was already dismissed above; this case only repeats the dismiss while
                // the window reference still exists.
                case R.id.btn_shared_cancle://取消分享
                    if(mShareWindow != null) {
                        mShareWindow.dismiss();
                    }
                    break;
            }
        }
    }
   
}
