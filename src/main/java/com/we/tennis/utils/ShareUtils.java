/*
 * Drives a bottom popup that lets the user share one Game to WeChat moments, a WeChat chat, QQ or
 * the clipboard. The constructor builds the popup from share_popupwin and takes the WeChat and QQ
 * handles from the application. initPopupWindow must then attach the channel listener, and
 * showPopupWindow stores the game that the listener reads when a button is tapped. The listener
 * builds a title from the game's creator and sends it, with the game's description and URL,
 * through shareWX or shareToQQ. onDestroy drops the popup and activity references.
 */
package com.we.tennis.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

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
import com.we.tennis.model.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class ShareUtils {
    private static final String TAG = ShareUtils.class.getSimpleName();

    public static final String JSON_KEY_MATCH_DICT = "match_dict";

    private IWXAPI mApi;
    private Tencent mTencent;

    /**
     * Used for resources and as the activity passed to the QQ share; onDestroy sets it to null, so
     * no share should run after that.
     */
    private Activity mContext;

    private PopupWindow mShareWindow;

    // 朋友圈sdk最低支持版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    
    /**
     * Set by showPopupWindow and read by the click listener. It must be non-null, with creator and
     * datePlay set, before any share button is tapped.
     */
    private Game mGame;

    public ShareUtils(Activity context) {
        mContext = context;
        mApi = TennisApplication.getApp().getWXApi();
        mTencent = TennisApplication.getApp().getTencent();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup is focusable (last constructor argument). With outside touch enabled and a
        // background drawable set, a tap outside it dismisses it.
        View contentView = inflater.inflate(R.layout.share_popupwin, null);

        // 设置PopupWindow的View
        mShareWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 设置反应flag
        mShareWindow.setOutsideTouchable(true);
        // 背景
        mShareWindow.setBackgroundDrawable(new BitmapDrawable());
        mShareWindow.setAnimationStyle(R.style.Theme_PopupWindow_Normal);
    }

    /**
     * Kept apart from the constructor; until this runs, the four buttons have no click handler.
     * One listener instance serves all four and tells them apart by view id.
     */
    public void initPopupWindow() {
        View contentView = mShareWindow.getContentView();
        // 设置按钮的点击事件
        ShareChannelOnClickListener listener = new ShareChannelOnClickListener(mContext);
        contentView.findViewById(R.id.btn_share_pengyouquan).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_share_weixin).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_share_qq).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_share_link).setOnClickListener(listener);
    }

    /**
     * Storing the game before showing is what lets the listener share this particular game;
     * calling again with another game replaces it.
     */
    public void showPopupWindow(View view, Game game) {
        mGame = game;
        mShareWindow.update();
        mShareWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Call from the host activity's teardown; it dismisses a visible popup and clears the activity
     * reference.
     */
    public void onDestroy() {
        if (mShareWindow != null && mShareWindow.isShowing()) {
            mShareWindow.dismiss();
            mShareWindow = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * 分享到微信好友
     * 
     * @param extInfo
     * @param title
     * @param desc
     */
    @SuppressWarnings("unused")
    private void shareToWXSceneSession(String extInfo, String title, String desc) {
        // Sends an app-extension object carrying extInfo, rather than a web page, to a WeChat
        // chat.
        WXAppExtendObject appObject = new WXAppExtendObject();
        appObject.extInfo = extInfo;

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.title = title;
        wxMediaMessage.description = desc;
        wxMediaMessage.mediaObject = appObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        boolean ret = mApi.sendReq(req);
        Logger.e(TAG, "IWXAPI send status = " + ret);
    }

    /**
     * 分享到微信朋友圈
     * 
     * @param title
     * @param desc
     * @param url
     */
    private void shareToWXSceneTimeline(String title, String desc, String url, String imagePath) {
        // When WeChat reports an API level below the moments threshold, only a toast is shown and
        // nothing is sent.
        if (!isTimeLineSupport()) {
            Utils.showToast(R.string.toast_share_wx_version_error);
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = title;
            wxMediaMessage.description = desc;
            wxMediaMessage.thumbData = bmpToByteArray(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.ic_launcher), false);
            
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            boolean ret = mApi.sendReq(req);
            Logger.e(TAG, "IWXAPI send status = " + ret);
        }
    }

    private void shareWX(String title, String content, String url, int scene){
        // The version check applies only to the moments scene, so a chat share still goes ahead on
        // an older WeChat.
        if (!isTimeLineSupport() && SendMessageToWX.Req.WXSceneTimeline == scene) {
            Utils.showToast(R.string.toast_share_wx_version_error);
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;

            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = title;
            if (SendMessageToWX.Req.WXSceneTimeline != scene) {// 分享到微信朋友圈不填写描述
                wxMediaMessage.description = content;
            }
            // The thumbnail is the bundled share image encoded as PNG bytes; needRecycle is false,
            // so the decoded bitmap is not recycled.
            wxMediaMessage.thumbData = bmpToByteArray(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.yue_share_img), false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            req.scene = scene;

            // The boolean from sendReq is only logged; this method shows the user no toast either
            // way.
            boolean ret = mApi.sendReq(req);
            Logger.e(TAG, "IWXAPI send status = " + ret);
        }
    }
    
    private void shareToQQ(String title, String desc, String url, String imageUrl) {
        // The Bundle keys are the QQ share parameter names. The result arrives later through the
        // listener, which reports error, success or cancel as a toast.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", Res.getString(R.string.app_name));
        params.putInt("cflag", 2);

        mTencent.shareToQQ(mContext, params, new IUiListener() {

            @Override
            public void onError(UiError error) {
                Utils.showToast(R.string.toast_share_error);
            }

            @Override
            public void onComplete(Object response) {
                Utils.showToast(R.string.toast_share_success);
            }

            @Override
            public void onCancel() {
                Utils.showToast(R.string.toast_share_cancel);
            }

        });
    }

    /**
     * As an inner class it reads the outer mShareWindow and mGame; its own mContext shadows the
     * outer field.
     */
    class ShareChannelOnClickListener implements View.OnClickListener {
        private Context mContext;
        
        /**
         * Only feeds the analytics parameter, sending BOOK when true and MATCH when false.
         */
        private boolean mIsBook = true;// true:约场分享  false:比赛分享

        public ShareChannelOnClickListener(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            // The popup is closed first, so it goes away whichever button was tapped.
            if (mShareWindow.isShowing())
                mShareWindow.dismiss();
            
            String timeTitle = DateUtils.getDetailShowTime(mGame.startTime, mGame.endTime);
            String courtTitle = "";
            if (mGame.court != null)
                courtTitle = Res.getString(R.string.msg_court_info, mGame.venue.name, mGame.court.getName());
            // One title, built from the creator's name, is used for both the WeChat and QQ shares.
            String titleW = Res.getString(R.string.title_share_title, mGame.creator.name);// 微信标题

            HashMap<String, String> durs = new HashMap<String, String>();
            // The same parameter map goes with each channel's analytics event.
            durs.put("PARAM_SHARE_FROM", mIsBook ?  "BOOK" : "MATCH");

            switch (v.getId()) {
            case R.id.btn_share_pengyouquan:// 微信-朋友圈
                UmengClickHelper.onEvent(mContext, "kTryShareWeixinTimeline", durs);
                shareWX(titleW, mGame.datePlay.desc, mGame.url, SendMessageToWX.Req.WXSceneTimeline);
                Logger.d(TAG, "share to WXSceneTimeline");
                break;
            case R.id.btn_share_weixin://  微信-微信好友
                UmengClickHelper.onEvent(mContext, "kTryShareWeixinChat", durs);
                shareWX(titleW, mGame.datePlay.desc, mGame.url, SendMessageToWX.Req.WXSceneSession);// 分享给微信好友
                Logger.d(TAG, "share to WXSceneSession");
                break;
            case R.id.btn_share_qq://  QQ
                UmengClickHelper.onEvent(mContext, "kTryShareSMSEvent", durs);
                shareToQQ(titleW, mGame.datePlay.desc, mGame.url, mGame.creator.avatarUrl);// QQ分享
                Logger.d(TAG, "share to QQ");
                break;
            case R.id.btn_share_link://  复制链接
                // Copy link puts the game URL on the clipboard instead of calling an SDK, and
                // fires no analytics event.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mGame.url);
                Utils.showToast(R.string.toast_copy_to_clipboard);
                Logger.d(TAG, "share to Link");
                break;
            default:
                break;
            }

        }
    }

    /**
     * 将Bitmap转成PNG格式的byte数组
     * 
     * @param bmp
     * @param needRecycle
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // PNG is lossless, so the encoder ignores the quality of 100. With needRecycle false, the
        // caller's bitmap stays usable. The bytes are taken before close, and closing a
        // ByteArrayOutputStream has no effect.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Re-encodes as JPEG at falling quality until the output is at most 20 KB, then decodes the
     * result. For example, a 60 KB first pass is re-encoded at 100 (same size), then at 90, 80 and
     * so on, dropping 10 each time until the check passes. The check uses integer division, so
     * anything under 21 KB passes.
     */
    private Bitmap compressImage(Bitmap bmp) {// 压缩到20kb
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 20) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap compressedBitmap = BitmapFactory.decodeStream(isBm, null, null);
        return compressedBitmap;
    }

    /**
     * Compares the API level WeChat reports with TIMELINE_SUPPORTED_VERSION and logs both in hex.
     * The callers use it to gate moments sharing only.
     */
    private boolean isTimeLineSupport() {
        int wxSdkVersion = mApi.getWXAppSupportAPI();
        Logger.d(TAG, "current sdk version is: " + Integer.toHexString(wxSdkVersion) + ", support sdk version is: " + Integer.toHexString(TIMELINE_SUPPORTED_VERSION));
        return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
    }
    
    /**
     * Unregisters the WeChat API handle that the constructor took from the application.
     */
    public void unRegisterApp() {
        mApi.unregisterApp();
    }

}
