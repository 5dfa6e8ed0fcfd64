/*
 * Builds a bottom share sheet from the share_popupwin layout and sends a game's details to WeChat
 * chat, the WeChat timeline, QQ or the clipboard. The constructor takes the shared WeChat and QQ
 * handles from the application object, creates the dialog, starts an asynchronous load of the
 * circle image into a small thumbnail and wires the five buttons to one
 * ShareChannelOnClickListener. showPopupWindow must be given a game before any button is tapped,
 * because onClick reads mGame to build a title and subtitle and then routes by button id and
 * circle kind to shareWX, shareWXToActivity or shareToQQ. onDestroy dismisses the sheet and drops
 * the activity reference.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.connect.share.QQShare;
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
import com.we.tennis.model.Game;
import com.we.tennis.model.Sport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class NewGameShareUtils {
	private static final String TAG = NewGameShareUtils.class.getSimpleName();
	private Game mGame;
	private Circle mCircle;
	private IWXAPI mApi;
	private Tencent mTencent;
	private Activity mContext;
	private DialogPlus mShareWindow;

    public static final String JSON_KEY_MATCH_DICT = "match_dict";
	/**
	 * Width and height in pixels of the square thumbnail made from the circle image.
	 */
	public static final int THUMB_SIZE = 120;
    /**
     * Stays null until the circle image finishes loading; shareWX uses the launcher icon as the
     * thumbnail while it is null.
     */
    private Bitmap mBitmap = null;

    /**
     * Lowest value of getWXAppSupportAPI at which timeline sharing is allowed; isTimeLineSupport
     * compares against it.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private int type;

	public NewGameShareUtils(Activity context, Circle circle) {
		this.mContext = context;
		/**
		 * 初始化微信SDK<br/>
		 */
		mApi = TennisApplication.getApp().getWXApi();
		mTencent = TennisApplication.getApp().getTencent();
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindowLayout = inflate
				.inflate(R.layout.share_popupwin, null);
		if (mShareWindow == null) {
			mShareWindow = DialogPlus.newDialog(context)
					.setGravity(Gravity.BOTTOM)
					.setContentHolder(new ViewHolder(popupWindowLayout))
					.setOnItemClickListener(new OnItemClickListener() {
						// Item clicks do nothing here; the buttons are handled by the click
						// listener that initPopupWindow attaches.
						@Override
						public void onItemClick(DialogPlus dialogPlus,
												Object item, View view, int position) {
						}
					}).create();
		}

		this.mCircle = circle;
		// With no circle, no image is requested and mBitmap stays null, so WeChat shares fall back
		// to the app icon.
		if (circle != null) {
			ImageLoader.getInstance().loadImage(circle.image,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// Scales to THUMB_SIZE by THUMB_SIZE with filtering, ignoring the
							// source aspect ratio; the result is stored on a callback, so a share
							// made before loading completes uses the fallback icon.
							if (loadedImage != null) {
								mBitmap = Bitmap.createScaledBitmap(
										loadedImage, THUMB_SIZE, THUMB_SIZE,
										true);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
		}
		
		// Must run on the same inflated view that was passed to the dialog, so the listeners land
		// on the buttons the user actually sees.
		initPopupWindow(popupWindowLayout);
	}

	/**
	 * One listener instance serves all five buttons; its onClick tells them apart by view id.
	 */
	public void initPopupWindow(View view) {
		ShareChannelOnClickListener listener = new ShareChannelOnClickListener(
				mContext);
		view.findViewById(R.id.btn_share_pengyouquan)
				.setOnClickListener(listener);
		view.findViewById(R.id.btn_share_weixin).setOnClickListener(listener);
		view.findViewById(R.id.btn_share_qq).setOnClickListener(listener);
		view.findViewById(R.id.btn_share_link).setOnClickListener(listener);
		view.findViewById(R.id.btn_shared_cancle)
				.setOnClickListener(listener);
	}

	/**
	 * The circle passed here replaces the one from the constructor for routing and URLs, but the
	 * thumbnail in mBitmap still comes from the constructor's circle.
	 */
	public void showPopupWindow(Game g, Circle c) {
		mGame = g;
		mCircle = c;
		mShareWindow.show();
	}

	/**
	 * The dialog reference is cleared only if the sheet was showing at that moment; the activity
	 * reference is cleared in every case.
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
	 * @param title
	 */
	private void shareToWXSceneSession(String str, String title,
									   String description) {
		WXAppExtendObject ext = new WXAppExtendObject();
		ext.extInfo = str;

		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = description;

		msg.mediaObject = ext;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		boolean status = mApi.sendReq(req);
		Logger.e(TAG, "IWXAPI send status = " + status);
	}

	private void shareToWXSceneTimeline(String title, String msg, String url,
										String imageUrl) {

		if (!isTimeLineSupport()) {
			Utils.showToast(R.string.toast_share_wx_version_error);
			return;
		}

		WXWebpageObject locUrl = new WXWebpageObject();
		locUrl.webpageUrl = url;
		WXMediaMessage mediaMessage = new WXMediaMessage(locUrl);
		mediaMessage.title = title;
		mediaMessage.description = msg;
        mediaMessage.thumbData = Utils.bmpToByteArray(
                BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
                        R.drawable.ic_launcher), false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaMessage;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		boolean status = mApi.sendReq(req);
		Logger.e(TAG, "IWXAPI send status = " + status);
	}

	/**
	 * Sends a web page link to WeChat in the given scene; the timeline scene is refused with a
	 * toast when the installed WeChat reports too low a support level, while the chat scene skips
	 * that check.
	 */
	private void shareWX(String title, String msg, String url, int shareType) {
		if (!isTimeLineSupport() && SendMessageToWX.Req.WXSceneTimeline == shareType) {
			Utils.showToast(R.string.toast_share_wx_version_error);
			return;
		}

		WXWebpageObject locUrl = new WXWebpageObject();
		locUrl.webpageUrl = url;
		WXMediaMessage mediaMessage = new WXMediaMessage(locUrl);
		mediaMessage.title = title;
		// Only non-timeline shares get a description, cut to 20 characters plus six dots: a
		// 25-character message becomes its first 20 characters followed by "......", while a
		// 20-character one is kept whole.
		if (SendMessageToWX.Req.WXSceneTimeline != shareType) {
			String description;
			if (msg.length() > 20) {
				description = msg.substring(0, 20) + "......";
			} else {
				description = msg;
			}
			mediaMessage.description = description;
		}

		// Prefers the loaded circle thumbnail and falls back to the launcher icon so the message
		// always carries thumbData.
		if(mBitmap != null){
			mediaMessage.thumbData = Utils.bmpToByteArray(mBitmap, false);
		}else{
			mediaMessage.thumbData = Utils.bmpToByteArray(BitmapFactoryInstrumentation.decodeResource(
					mContext.getResources(), R.drawable.ic_launcher), false);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id that tags this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaMessage;
		req.scene = shareType;
		// The returned flag only says whether the request was handed to WeChat, not whether the
		// user completed the share; it is just logged.
		boolean status = mApi.sendReq(req);
		Logger.e(TAG, "IWXAPI send status = " + status);
	}

	/**
	 * Same flow as shareWX, including the version check and description trimming, except that the
	 * thumbnail is always the launcher icon and never mBitmap.
	 */
	private void shareWXToActivity(String title, String msg, String url, int shareType) {
		if (!isTimeLineSupport() && SendMessageToWX.Req.WXSceneTimeline == shareType) {
			Utils.showToast(R.string.toast_share_wx_version_error);
			return;
		}

		WXWebpageObject locUrl = new WXWebpageObject();
		locUrl.webpageUrl = url;
		WXMediaMessage mediaMessage = new WXMediaMessage(locUrl);
		mediaMessage.title = title;
		if (SendMessageToWX.Req.WXSceneTimeline != shareType) {
			String description;
			if (msg.length() > 20) {
				description = msg.substring(0, 20) + "......";
			} else {
				description = msg;
			}
			mediaMessage.description = description;
		}

		mediaMessage.thumbData = Utils.bmpToByteArray(
				BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_launcher), false);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaMessage;
		req.scene = shareType;
		boolean status = mApi.sendReq(req);
		Logger.e(TAG, "IWXAPI send status = " + status);
	}

	/**
	 * Shares an image-and-text card to QQ through the Tencent handle from the application; the
	 * outcome arrives asynchronously in the listener, which shows a success, error or cancel
	 * toast.
	 */
	private void shareToQQ(String title, String summary, String url,
			String imageUrl) {

		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
				Res.getString(R.string.app_name));
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2);
		mTencent.shareToQQ(mContext, params, new IUiListener() {
			@Override
			public void onComplete(Object arg0) {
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

	// 压缩图片至内容20K以内
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;

		while (baos.toByteArray().length / 1024 > 20) { // 循环判断如果压缩后图片是否大于20kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactoryInstrumentation
				.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Reads the support level of the installed WeChat, logs it next to the threshold in hex, and
	 * allows the timeline only when it is at or above TIMELINE_SUPPORTED_VERSION.
	 */
	private boolean isTimeLineSupport() {
		int wxSdkVersion = mApi.getWXAppSupportAPI();
		Logger.d(TAG,
				"current sdk version is: "
						+ Integer.toHexString(wxSdkVersion)
						+ ", support sdk version is: "
						+ Integer.toHexString(TIMELINE_SUPPORTED_VERSION));

		if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
			return true;
		}
		
		return false;
	}
	
	class ShareChannelOnClickListener implements View.OnClickListener {
		private Context mContext;
		private boolean mIsBook = true;

		public ShareChannelOnClickListener(Context context) {
			this.mContext = context;
		}

		/**
		 * Closes the sheet first, so it disappears whichever channel is picked.
		 */
		@Override
		public void onClick(View v) {
			if (mShareWindow.isShowing()) {
				mShareWindow.dismiss();
			}

			DateUtils.getDetailShowTime(mGame.startTime,
					mGame.endTime);
			if (null != mGame.court) {
				Res.getString(R.string.msg_court_info,
						mGame.venue.name, mGame.court.getName());
			}

			// Both texts stay null unless the game has a creator with a name, a datePlay and a
			// circle name; when datePlay.rule is above 0 only the match title using the circle
			// name is set, otherwise the title depends on maxUsers (0 gives the no-member wording,
			// else the participant count is filled in) and the subtitle joins the start date and
			// address on two lines.
			String title = null;
			String sub_title = null;
			if (null != mGame) {
				if ((null != mGame.creator) && (null != mGame.creator.name) && (null != mGame.datePlay)
						&& (null != mGame.circleName)) {
					if(mGame.datePlay.rule > 0){
                        title = Res.getString(
                                R.string.title_shared_math_title, mGame.circleName);
					}else{
						if (mGame.datePlay != null) {
							try {
								if (mGame.datePlay.maxUsers == 0) {
                                    title = Res.getString(
                                            R.string.title_share_title_no_member,
                                            new Sport().getSportName(mGame.sportType));

								} else {
                                    title = Res.getString(
                                            R.string.title_share_title,
											new Sport().getSportName(mGame.sportsType),
                                            mGame.datePlay.mParticipates.size());
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						try {
                            sub_title = Res.getString(
                                    R.string.time)
                                    + DateUtils.getDate(mGame.startTime)
                                    + "\n"
                                    + Res.getString(R.string.address)
                                    + mGame.address;

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			} else {
				title = "";
			}
			// Analytics parameters sent with the channel events, tagging where the share came
			// from.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("PARAM_SHARE_FROM", mIsBook ? "BOOK"
					: "MATCH");
			switch (v.getId()) {
            case R.id.btn_share_pengyouquan:
                UmengClickHelper.onEvent(mContext, "20703");
                UmengClickHelper.onEvent(mContext,
                        "kTryShareWeixinTimeline", map);
                // Circles of kind 2 share a tournament page built from the circle id and game id,
                // titled "#name#" plus a recruiting slogan; every other case shares the game's own
                // URL.
                if (mCircle != null) {
                    if (mCircle.kind == 2) {
                        String weburl = "http://www.sportsclub.example/"
                                + "tournament/" + mCircle.getId() + "/all/?game="
                                        + mGame.getId();
                        String weixintitle = "#" + mCircle.name
                                + "#火热招募中!!!";
                        shareWX(weixintitle, "", weburl,
                                SendMessageToWX.Req.WXSceneTimeline);
                    } else {
                        // On the timeline scene shareWXToActivity drops the description, so
                        // whichever text is chosen here only title and URL reach the post.
                        if (null != mGame) {
                            if (sub_title != null) {
                            	shareWXToActivity(title, sub_title,
                                        mGame.url, SendMessageToWX.Req.WXSceneTimeline);
                            } else {
                            	shareWXToActivity(title, mGame.datePlay.desc,
                                        mGame.url, SendMessageToWX.Req.WXSceneTimeline);
                            }
                        }
                    }
                } else {
                    if (null != mGame) {
                        if (sub_title != null) {
                            shareWXToActivity(title, sub_title,
                                    mGame.url, SendMessageToWX.Req.WXSceneTimeline);
                        } else {
                            shareWXToActivity(title, mGame.datePlay.desc,
                                    mGame.url, SendMessageToWX.Req.WXSceneTimeline);
                        }
                    }
                }
                Logger.d(TAG, "share to WXSceneTimeline");
                break;
			// For chat shares the description falls back to the look_info string when no subtitle
			// was built.
			case R.id.btn_share_weixin:
				UmengClickHelper.onEvent(mContext,
						"kTryShareWeixinChat", map);
				UmengClickHelper.onEvent(mContext, "20703");
				if (mCircle != null) {
					if (mCircle.kind == 2) {
						String weburl = "http://www.sportsclub.example/"
								+ "tournament/" + mCircle.getId() + "/all/?game=" + mGame.getId();
						String weixintitle = "#" + mCircle.name
								+ "#火热招募中!!!";
						shareWX(weixintitle, Res.getString(
								R.string.look_info), weburl, SendMessageToWX.Req.WXSceneSession);
					} else {
						if (sub_title != null) {
							shareWXToActivity(title, sub_title,
									mGame.url, SendMessageToWX.Req.WXSceneSession);
						} else {
							shareWXToActivity(title, Res.getString(
									R.string.look_info), mGame.url, SendMessageToWX.Req.WXSceneSession);
						}
					}
				} else {
					if (sub_title != null) {
						shareWXToActivity(title, sub_title,
								mGame.url, SendMessageToWX.Req.WXSceneSession);
					} else {
						shareWXToActivity(title, Res.getString(
								R.string.look_info), mGame.url, SendMessageToWX.Req.WXSceneSession);
					}
				}
				Logger.d(TAG, "share to WXSceneSession");
				break;
			// The QQ card image is the circle image for kind 2 circles and the game creator's
			// avatar URL otherwise.
			case R.id.btn_share_qq:
				UmengClickHelper.onEvent(mContext, "20703");
				UmengClickHelper.onEvent(mContext, "kTryShareSMSEvent",
						map);
				if(mCircle != null){
					if (mCircle.kind == 2) {
						String weburl = "http://www.sportsclub.example/"
								+ "tournament/" + mCircle.getId() + "/all/?game="+mGame.getId();
						String qqtitle = "#" + mCircle.name + "#火热招募中!!!";
						shareToQQ(qqtitle, Res.getString(R.string.look_info),
								weburl, mCircle.image);
					} else if (sub_title != null) {
						shareToQQ(title, sub_title, mGame.url,
								mGame.creator.avatarUrl);
					} else {
						shareToQQ(title, Res.getString(R.string.look_info),
								mGame.url, mGame.creator.avatarUrl);
					}
				}else if(null != mGame){
					if (null != sub_title) {
						shareToQQ(title, sub_title, mGame.url,
								mGame.creator.avatarUrl);
					} else {
						shareToQQ(title, Res.getString(R.string.look_info),
								mGame.url, mGame.creator.avatarUrl);
					}

				}
				Logger.d(TAG, "share to QQ");
				break;
			// Copies the same URL the other channels would share: the tournament page for kind 2
			// circles, the game URL in all other cases.
			case R.id.btn_share_link:
				UmengClickHelper.onEvent(mContext,"20703");
				ClipboardManager cmb = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if(mCircle!=null){
					if (mCircle.kind==2) {
						String weburl = "http://www.sportsclub.example/"
								+ "tournament/" + mCircle.getId() + "/all/?game="+mGame.getId();
						cmb.setText(weburl);
					}else{
						cmb.setText(mGame.url);
					}
				}else{
					cmb.setText(mGame.url);
				}
				Utils.showToast(R.string.toast_copy_to_clipboard);
				Logger.d(TAG, "share to Link");
				break;
			// The sheet was already dismissed at the top of onClick; this branch adds nothing
			// beyond that.
			case R.id.btn_shared_cancle:
				if (mShareWindow != null) {
					mShareWindow.dismiss();
				}
				break;
			default:
				break;
			}
		}
	}
	


	/**
	 * Unregisters the WeChat API handle that the constructor took from the application object.
	 */
	public void unRegisterApp() {
		mApi.unregisterApp();
	}

}
