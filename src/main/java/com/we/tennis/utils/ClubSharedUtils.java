/*
 * Builds a bottom share panel for a club (Circle) and sends the club's invite URL to WeChat (chat
 * or timeline), QQ or the clipboard, depending on which button is tapped. The constructor takes
 * the WeChat and Tencent API handles from TennisApplication, inflates the panel, wraps it in a
 * DialogPlus and wires all five buttons to one listener. showPopupWindow sets the circle to share
 * and shows the dialog. The listener's onClick reads that shared mClubCircle at tap time, closes
 * the panel, logs Umeng events and calls the private share methods. onDestroy dismisses the dialog
 * only if it is showing and drops the activity reference.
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
import android.widget.Toast;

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
import com.we.tennis.model.Circle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class ClubSharedUtils {
    /**
     * The log tag is taken from GameShareUtils, so this class's log lines appear under that name.
     */
    private static final String TAG = GameShareUtils.class.getSimpleName();

    /**
     * Circle whose name, title, image and inviteUrl fill every share; it is replaced on each
     * showPopupWindow call.
     */
    private Circle mClubCircle;
    private IWXAPI mApi;
    private Tencent mTencent;
    /**
     * background view passed in by the caller
     */
    private View bgViews;

    //support timeline version
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    //share panel dialog
    private DialogPlus mShareWindow;

    public static final String JSON_KEY_MATCH_DICT = "match_dict";
    /**
     * Activity used for resources, the QQ share call and the clipboard service; onDestroy sets it
     * to null.
     */
    private Activity mContext;
    /**
     * Holds the last thumbnail bitmap decoded by shareWX.
     */
    private Bitmap mBitmap;


    public ClubSharedUtils(Activity context, Circle connectClub,View bgView) {
        mContext = context;
        mClubCircle = connectClub;
        bgViews = bgView;
        mApi = TennisApplication.getApp().getWXApi();
        mTencent = TennisApplication.getApp().getTencent();


        //inflate the share panel
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View shareView = inflater.inflate(R.layout.share_popupwin, null);


        if (mShareWindow == null) {
            // The dialog sits at the bottom of the screen; its item-click callback is empty
            // because each button gets its own click listener in initPopupWindow.
            mShareWindow = DialogPlus.newDialog(context)
                    .setGravity(Gravity.BOTTOM)
                    .setContentHolder(new ViewHolder(shareView))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {

                        }
                    })
                    .create();
        }

        // Runs after the dialog exists, because the button listener dismisses mShareWindow on
        // every tap.
        initPopupWindow(shareView);
    }

    /**
     * One listener instance serves all five buttons and tells them apart by view id in onClick.
     */
    public void initPopupWindow(View contentView) {
        // 为各分享渠道按钮设置点击监听
        ShareChannelOnClickListener listener = new ShareChannelOnClickListener(mContext);
        contentView.findViewById(R.id.btn_share_pengyouquan).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_share_weixin).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_share_qq).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_share_link).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_shared_cancle).setOnClickListener(listener);
    }

    /**
     * Setting the field before showing lets one panel share different clubs, since onClick reads
     * mClubCircle only when a button is tapped.
     */
    public void showPopupWindow(Circle mCircle) {
        mClubCircle = mCircle;
        mShareWindow.show();
    }


    /**
     * The dialog is dismissed and cleared only when it is showing; a hidden dialog keeps its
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


    /*********************************************************************** private method ***********************************************************************/
    //share to weixin
    private void shareToWXSceneSession(String extInfo, String title, String description) {
        // Sends an app-extend message carrying extInfo rather than a web link, to a single WeChat
        // chat.
        WXAppExtendObject extobj = new WXAppExtendObject();
        extobj.extInfo = extInfo;

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.mediaObject = extobj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // sendReq reports whether the request was handed to WeChat; the result is only logged, at
        // error level.
        boolean status = mApi.sendReq(req);
        Logger.e(TAG,"IWXAPI send status = "+status);
    }

    /**
     * Timeline share with a version check; when the installed WeChat is too old, only a toast is
     * shown. The launcher icon is used as the thumbnail.
     */
    private void shareToWXSceneTimeline(String text, String description, String url, String avatarUrl) {
        if (!isTimeLineSupport()) {
            Utils.showToast(R.string.toast_share_wx_version_error);
        } else {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = text;
            msg.description = description;

            msg.thumbData = Utils.bmpToByteArray(BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_launcher), false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            boolean status = mApi.sendReq(req);
            Logger.e(TAG,"IWXAPI send status = "+status);
        }
    }

    /**
     * The share path the button listener uses for both WeChat scenes. The version check applies
     * only to timeline shares, so chat shares go out on any WeChat version.
     */
    private void shareWX(String text, String description, String url, int shareType) {
        if (!isTimeLineSupport() && SendMessageToWX.Req.WXSceneTimeline == shareType) {
            Utils.showToast(R.string.toast_share_wx_version_error);
        } else {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
            msg.title = text;

            //description is shortened to 20 chars, timeline shares carry none
            String newDescription;
            // Only chat shares get a description. It is cut to its first 20 characters plus
            // "......", so a 25-character text becomes 20 characters and six dots. The description
            // must be non-null here, because length() is called on it.
            if(SendMessageToWX.Req.WXSceneTimeline != shareType){
                if (description.length() > 20) {
                    newDescription = description.substring(0, 20) + "......";
                } else {
                    newDescription = description;
                }

                msg.description = newDescription;
            }

            msg.thumbData = Utils.bmpToByteArray(BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_club_share), false);


            // This second thumbData assignment overwrites the one above, so the ic_share_club_img
            // image is what gets sent.
            mBitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_share_club_img);
            msg.thumbData = Utils.bmpToByteArray(mBitmap, false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The scene is the caller's shareType, either WXSceneSession or WXSceneTimeline.
            req.scene = shareType;

            boolean status = mApi.sendReq(req);
            Logger.e(TAG,"IWXAPI send status = "+status);
        }
    }


    /**
     * Builds the Bundle that Tencent.shareToQQ reads, with the title, summary, target link, remote
     * image URL and app name. The callback shows a toast for success, error or cancel.
     */
    private void shareToQQ(String text, String description, String url, String avatarUrl) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", text);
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
     * Re-encodes the bitmap as JPEG until the output is at most 20 KB by integer division. For
     * example, 21,000 bytes gives 21000/1024 = 20 and stops the loop. The first pass inside the
     * loop repeats quality 100, then the quality drops by 10 on each pass (90, 80, …). The final
     * bytes are decoded back into a new Bitmap.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//以100%质量压缩到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 20) {    //循环判断压缩后图片是否大于20kb,大于继续压缩
            baos.reset();                                                       //重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos); //按当前质量压缩
            options -= 10;                                                     //每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    //check wx support timeline version
    private boolean isTimeLineSupport() {
        // getWXAppSupportAPI returns the API level of the installed WeChat. Timeline sharing is
        // allowed when that level is at least TIMELINE_SUPPORTED_VERSION; both values are logged
        // in hex.
        int wxSdkVersion = mApi.getWXAppSupportAPI();
        Logger.d(TAG,"current sdk version is: " + Integer.toHexString(wxSdkVersion) + ", support sdk version is: " + Integer.toHexString(TIMELINE_SUPPORTED_VERSION));

        return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
    }

    /**
     * Unregisters the WeChat API handle taken from TennisApplication.
     */
    public void unRegisterApp() {
        mApi.unregisterApp();
    }

    //click event listener
    class ShareChannelOnClickListener implements View.OnClickListener {
        /**
         * Shadows the outer mContext; Umeng events and toasts go through this copy, which
         * onDestroy does not clear.
         */
        private Context mContext;
        /**
         * Set to true in the only constructor, so every event carries PARAM_SHARE_FROM = "BOOK".
         */
        private boolean mIsBook;

        public ShareChannelOnClickListener(Context context) {
            mContext = context;
            mIsBook = true;
        }

        @Override
        public void onClick(View v) {
            // The panel closes before any channel runs, whichever button was tapped.
            if (mShareWindow.isShowing()) {
                mShareWindow.dismiss();
            }
            String title = null;
            // Title stays null when there is no circle or no name, and the share is sent with a
            // null title.
            if (mClubCircle != null && mClubCircle.name != null) {
                title = Res.getString(R.string.club_shared_info, mClubCircle.name);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("PARAM_SHARE_FROM", mIsBook ? "BOOK" : "MATCH");
            switch (v.getId()) {
                case R.id.btn_share_pengyouquan:
                    //share to WXSceneTimeline 分享到朋友圈
                    //umeng
                    UmengClickHelper.onEvent(mContext, "20703");
                    UmengClickHelper.onEvent(mContext, "kTryShareWeixinTimeline", params);
                    // These branches read mClubCircle.inviteUrl directly, so a circle must be set
                    // before a share button is tapped. A missing invite URL shows a failure toast
                    // instead of sharing.
                    if (mClubCircle.inviteUrl != null) {
                        // circleTitle is passed as the description, but shareWX drops descriptions
                        // for timeline shares.
                        shareWX(title , mClubCircle.circleTitle, mClubCircle.inviteUrl, SendMessageToWX.Req.WXSceneTimeline);
                    }else {
                        Toast.makeText(mContext,Res.getString(R.string.shared_faile_info),Toast.LENGTH_SHORT).show();
                    }

                    Logger.d(TAG,"share to WXSceneTimeline");
                    break;
                case R.id.btn_share_weixin:
                    //share to WXSceneSession 分享到微信朋友
                    //umeng
                    UmengClickHelper.onEvent(mContext, "kTryShareWeixinChat", params);
                    UmengClickHelper.onEvent(mContext, "20703");
                    if (mClubCircle.inviteUrl != null) {
                        // The description is the look_info string, which shareWX shortens to 20
                        // characters.
                        shareWX(title , Res.getString(R.string.look_info), mClubCircle.inviteUrl, SendMessageToWX.Req.WXSceneSession);
                    }else {
                        Toast.makeText(mContext,Res.getString(R.string.shared_faile_info),Toast.LENGTH_SHORT).show();
                    }

                    Logger.d(TAG,"share to WXSceneSession");
                    break;
                case R.id.btn_share_qq:
                    //share to qq 分享到qq
                    //umeng
                    UmengClickHelper.onEvent(mContext, "20703");
                    UmengClickHelper.onEvent(mContext, "kTryShareSMSEvent", params);
                    if (mClubCircle.inviteUrl != null) {
                        // The circle's image is passed as the QQ share's imageUrl.
                        shareToQQ(title, Res.getString(R.string.look_info), mClubCircle.inviteUrl, mClubCircle.image);
                    }else {
                        Toast.makeText(mContext,Res.getString(R.string.shared_faile_info),Toast.LENGTH_SHORT).show();
                    }

                    Logger.d(TAG,"share to QQ");
                    break;
                case R.id.btn_share_link:
                    //share to link 分享(复制)链接到剪贴板
                    //umeng
                    UmengClickHelper.onEvent(mContext, "20703");
                    // Copies the invite URL with android.content.ClipboardManager.setText and
                    // confirms with a toast.
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    if (mClubCircle.inviteUrl != null) {
                        cmb.setText(mClubCircle.inviteUrl);
                        Utils.showToast(R.string.toast_copy_to_clipboard);
                    }else{
                        Toast.makeText(mContext,Res.getString(R.string.shared_faile_info),Toast.LENGTH_SHORT).show();
                    }

                    Logger.d(TAG,"share to Link");
                    break;
                case R.id.btn_shared_cancle:
                    // The panel has already been dismissed above, so this is a guarded repeat for
                    // the cancel button.
                    if (mShareWindow != null) {
                        mShareWindow.dismiss();
                    }
                    break;
            }
        }
    }


}
