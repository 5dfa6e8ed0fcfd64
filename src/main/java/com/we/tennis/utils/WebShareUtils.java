/*
 * Bottom-sheet share panel built once in the constructor, with five buttons that report to this
 * object's onClick. A subclass calls showPopupWindow, which stores the title, description, URL and
 * image URL in fields and then shows the panel. onClick closes the panel and sends those fields to
 * a WeChat timeline or chat share, to a QQ share, or copies the URL to the clipboard. onDestroy
 * dismisses the panel and releases the activity.
 */
package com.we.tennis.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;

/**
 * 底部分享面板：把一个网页分享到微信朋友圈、微信好友、QQ，或复制其链接。
 * 子类在弹出面板时给出标题、描述、链接和QQ用的图片地址。
 */
public class WebShareUtils implements View.OnClickListener {
    /**
     * The tag comes from the runtime class, so subclasses log under their own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    // 朋友圈sdk最低支持版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private IWXAPI mApi;
    private Tencent mTencent;
    private Activity mContext;
    private DialogPlus mShareWindow;

    private String mTitle;
    private String mDescription;
    private String mUrl;
    private String mImageUrl;

    /**
     * The WeChat and QQ API objects come from the application instance, and the single dialog
     * built here is reused by every showPopupWindow call.
     */
    public WebShareUtils(Activity context) {
        mContext = context;
        mApi = TennisApplication.getApp().getWXApi();
        mTencent = TennisApplication.getApp().getTencent();

        View view = LayoutInflater.from(context).inflate(R.layout.share_popupwin, null);
        mShareWindow = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .create();
        view.findViewById(R.id.btn_share_pengyouquan).setOnClickListener(this);
        view.findViewById(R.id.btn_share_weixin).setOnClickListener(this);
        view.findViewById(R.id.btn_share_qq).setOnClickListener(this);
        view.findViewById(R.id.btn_share_link).setOnClickListener(this);
        view.findViewById(R.id.btn_shared_cancle).setOnClickListener(this);
    }

    /**
     * The fields must be stored before the panel is shown, because onClick and the share methods
     * read them when a button is tapped.
     */
    protected void showPopupWindow(String title, String description, String url, String imageUrl) {
        mTitle = title;
        mDescription = description;
        mUrl = url;
        mImageUrl = imageUrl;
        mShareWindow.show();
    }

    /**
     * The panel is dismissed and nulled only while it is showing; the activity reference is always
     * cleared.
     */
    public void onDestroy() {
        if (mShareWindow != null && mShareWindow.isShowing()) {
            mShareWindow.dismiss();
            mShareWindow = null;
        }
        mContext = null;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the panel whatever button was tapped, including cancel.
        if (mShareWindow.isShowing()) {
            mShareWindow.dismiss();
        }
        if (v.getId() == R.id.btn_shared_cancle) {
            return;
        }
        // Checked after the cancel test, so cancel never shows the failure toast; any other button
        // without a URL stops here.
        if (mUrl == null) {
            Utils.showToast(R.string.shared_faile_info);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_share_pengyouquan:
                shareWX(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.btn_share_weixin:
                shareWX(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.btn_share_qq:
                shareToQQ();
                break;
            case R.id.btn_share_link:
                // Copies only the URL, not the title or description.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mUrl);
                Utils.showToast(R.string.toast_copy_to_clipboard);
                break;
            default:
                break;
        }
    }

    /**
     * 只有朋友圈要检查微信版本；朋友圈不带描述，好友的描述超过20字时截断
     */
    private void shareWX(int scene) {
        if (SendMessageToWX.Req.WXSceneTimeline == scene && mApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            Utils.showToast(R.string.toast_share_wx_version_error);
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mUrl;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = mTitle;
        if (SendMessageToWX.Req.WXSceneTimeline != scene && mDescription != null) {
            // Example: a 25-character description becomes its first 20 characters plus "......";
            // 20 characters or fewer pass unchanged.
            message.description = mDescription.length() > 20 ? mDescription.substring(0, 20) + "......" : mDescription;
        }
        // The thumbnail is always the app's launcher icon decoded from resources; mImageUrl is not
        // used for WeChat.
        message.thumbData = Utils.bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher), false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        // The send result is only logged; no toast reports WeChat success or failure here.
        boolean status = mApi.sendReq(req);
        Logger.d(TAG, "IWXAPI send status = " + status);
    }

    /**
     * Shares a default QQ web item with the full, untruncated description as summary and mImageUrl
     * as the image. The listener's complete, error and cancel callbacks each show their own toast.
     */
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, mTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mDescription);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mImageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, Res.getString(R.string.app_name));
        mTencent.shareToQQ(mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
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
}
