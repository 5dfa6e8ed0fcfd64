/*
 * Shows an intro pager of three image pages plus a final page with login, register and WeChat
 * sign-in, and keeps a row of dots in step with the current page. onCreate builds the pages, binds
 * the injected views, wires every button and then calls initPoints, which needs mPointView to
 * already hold one child per page. WeChat sign-in runs as a chain: prepareToLoginByWechat sends an
 * auth request and arms a timeout on mHandler, and WXAuthResponseReceiver gets the result code by
 * local broadcast. After that, getAccessToken, getUserInfo and getWXLogin each start the next
 * request from their success callback. In debug builds, a radio group on the last page switches
 * the API host before any login action.
 */
package com.we.tennis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.GuideAdapter;
import com.we.tennis.api.HttpApi;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.model.WXAuth;
import com.we.tennis.model.WXUserInfo;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	private final String TAG = GuideActivity.class.getSimpleName();

	@InjectView(R.id.guide_pager)
	public ViewPager mViewPager;
	@InjectView(R.id.act_guide_jump)
	public TextView mGuideJump;
	@InjectView(R.id.guide_points)
	public LinearLayout mPointView;

	/**
	 * Holds four pages: the three image pages built in onCreate and the last page with the account
	 * buttons; its size also sets how many dots initPoints takes from mPointView.
	 */
	private ArrayList<View> mGuideViews;
	/**
	 * Holds one dot per page, indexed like mGuideViews; each dot's tag holds its index so
	 * PointListener can jump to that page.
	 */
	private ImageView[] mGuidePoints;

	// 当前选中小圆点的位置
	private int mCurrentIndex;
	/**
	 * Registered in onCreate and unregistered and nulled in onDestroy.
	 */
	private WXAuthResponseReceiver mWXAuthResponseReceiver;

	public Button mBtnWeChatLogin;
	public ImageView mIvLogo;
	public TextView mRegistBtn;
	public ImageView mImageGuide;
	public RelativeLayout mLayout;
	public LinearLayout mLayoutWeiXinLogin; // weixin
	private IWXAPI mApi;
	private boolean weChatExist;
	/**
	 * Set only when the user-info request succeeds; the timeout handler treats null as still
	 * waiting, and getWXLogin reads nickname, gender and head from it.
	 */
	private WXUserInfo mWXUserInfo;

	// 微信登录超时的时间
	private final int MSG_WECHAT_DELAY = 1;
	/**
	 * 15 * 1000 gives 15000 ms after the auth request is sent, after which handleMessage gives up
	 * if no user info has arrived.
	 */
	private final int WECHAT_DELAY_TIME = 15 * 1000;
	// 微信获取用户信息的scope权限
	private final String WX_SCOPE = "snsapi_userinfo";

	/**
	 * These debug-only host picker controls stay null in other builds, which is why the click
	 * listeners test isDebug() before custom.isChecked().
	 */
	private RadioButton test = null;
	private RadioButton develop = null;
	private RadioButton release = null;
	private RadioButton custom = null;

	private EditText customIp = null;


	private RadioGroup mRadioGroup = null;

	/**
	 * Bound to the main looper so the timeout's dialog dismissal and toast run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Only the WeChat timeout message is handled, and only while mWXUserInfo is still
			// null; each failure path removes the pending message so it cannot report a second
			// error.
			if (MSG_WECHAT_DELAY == msg.what && mWXUserInfo == null) {
				dismissLoadingDialog();
				showToast("微信登录超时，请重试");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtils.register(this);
		setContentView(R.layout.act_guide);
		// register weixin receiver
		mApi = TennisApplication.getApp().getWXApi();
		mWXAuthResponseReceiver = new WXAuthResponseReceiver();
		// Registered before any WeChat request can be sent, so the auth result broadcast cannot
		// arrive unheard.
		LocalBroadcastManager.getInstance(this).registerReceiver(mWXAuthResponseReceiver, new IntentFilter(
				WXAuthResponseReceiver.AUTH_ACTION));

		LayoutInflater inflater = LayoutInflater.from(this);
		// Must run after setContentView so the pager, skip label and dot row exist; a missing one
		// throws here.
		ButterKnife.inject(this);
		// 加载引导页面
		mGuideViews = new ArrayList<View>();
		int[] guides = {R.drawable.guide_1, R.drawable.guide_2,
				R.drawable.guide_3};
		// Each drawable id gets its own inflated page, so guides 1 to 3 become pages 0 to 2.
		for (int i : guides) {
			View item = inflater.inflate(R.layout.item_guide, null);
			ImageView guide_item = (ImageView) item
					.findViewById(R.id.image_guide);
			guide_item.setImageResource(i);
			mGuideViews.add(item);
		}

		// The last page, index 3, holds login, register, WeChat and the debug host picker; its
		// views are looked up on the inflated page, not on the activity layout.
		View lastGuide = inflater.inflate(R.layout.item_guide_last, null);
		mGuideViews.add(lastGuide);
		mRegistBtn = (TextView) lastGuide.findViewById(R.id.btn_register);
		mImageGuide = (ImageView) lastGuide.findViewById(R.id.image_guide_img);
		mLayout = (RelativeLayout) lastGuide
				.findViewById(R.id.item_guide_last_layout);
		mLayoutWeiXinLogin = (LinearLayout) lastGuide
				.findViewById(R.id.layout_weixin_login);
		mBtnWeChatLogin = (Button) lastGuide.findViewById(R.id.btn_wechat_login);
		mIvLogo = (ImageView) lastGuide.findViewById(R.id.image_guide);
		LinearLayout linearLayout = (LinearLayout) lastGuide.findViewById(R.id.test_environment);

		// Widens the register button's tap area, passing 60 for each of the four sides.
		Utils.expandViewTouchDelegate(mRegistBtn, 60, 60, 60, 60);

		if(TennisApplication.isDebug()){
			linearLayout.setVisibility(View.VISIBLE);
			mRadioGroup = (RadioGroup)lastGuide.findViewById(R.id.host_group);
			test = (RadioButton)lastGuide.findViewById(R.id.host_test);
			develop = (RadioButton)lastGuide.findViewById(R.id.host_develop);
			release = (RadioButton)lastGuide.findViewById(R.id.host_release);
			custom = (RadioButton)lastGuide.findViewById(R.id.host_custom);
			customIp = (EditText)lastGuide.findViewById(R.id.custom_ip);

			develop.setText(Res.getString(R.string.develop));
			release.setText(Res.getString(R.string.release));
			test.setText(Res.getString(R.string.test));
			custom.setText(Res.getString(R.string.custom));

			// Preselects the radio button that matches the current host; any other host counts as
			// custom and shows the address field.
			if("test.tennisapp.example".equals(HttpApi.getHost())){
				test.setChecked(true);
			}else if("develop.tennisapp.example".equals(HttpApi.getHost())){
				develop.setChecked(true);
			}else if("www.tennisapp.example".equals(HttpApi.getHost())){
				release.setChecked(true);
			}else{
				custom.setChecked(true);
				customIp.setVisibility(View.VISIBLE);
			}

			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Choosing custom only reveals the field; the typed host is applied later,
					// when a login or register button is pressed.
					switch (checkedId){
						case R.id.host_test:
							HttpApi.setHost("test.tennisapp.example");
							customIp.setVisibility(View.GONE);
							break;
						case R.id.host_develop:
							HttpApi.setHost("develop.tennisapp.example");
							customIp.setVisibility(View.GONE);
							break;
						case R.id.host_release:
							HttpApi.setHost("www.tennisapp.example");
							customIp.setVisibility(View.GONE);
							break;
						case R.id.host_custom:
							customIp.setVisibility(View.VISIBLE);
							break;

					}
				}
			});
		}else{
			linearLayout.setVisibility(View.GONE);
		}

		lastGuide.findViewById(R.id.btn_login).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Applies the typed custom host before leaving so the next screen uses it;
						// the isDebug check comes first because custom is null outside debug.
						if(TennisApplication.isDebug() && custom.isChecked()){
							HttpApi.setHost(customIp.getText().toString().trim());
						}
						UmengClickHelper.onEvent(GuideActivity.this,
								"kPressedLoginBtnEvent");
						UiUtils.showLoginActivity(GuideActivity.this);
						finish();
					}
				});

		mRegistBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(TennisApplication.isDebug() && custom.isChecked()){
					HttpApi.setHost(customIp.getText().toString().trim());
				}
				UmengClickHelper.onEvent(GuideActivity.this,
						"kPressedRegisterBtnEvent");
				// Unlike login, register leaves this activity open.
				UiUtils.showRegisterActivity(GuideActivity.this);
			}
		});

		// The layout and the button both start the same WeChat flow.
		mLayoutWeiXinLogin.setOnClickListener(new View.OnClickListener() { // weichat
					// entrance
					// , weichat
					// login

					@Override
					public void onClick(View view) {
						if(TennisApplication.isDebug() && custom.isChecked()){
							HttpApi.setHost(customIp.getText().toString().trim());
						}
						prepareToLoginByWechat();
					}
				});

		mBtnWeChatLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(TennisApplication.isDebug() && custom.isChecked()){
					HttpApi.setHost(customIp.getText().toString().trim());
				}
				prepareToLoginByWechat();
			}
		});

		mGuideJump.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skip goes straight to LastGuideActivity and closes the guide.
				Intent intent = new Intent(GuideActivity.this,
						LastGuideActivity.class);
				startActivity(intent);
				finish();
			}
		});

		GuideAdapter guideAdapter = new GuideAdapter(mGuideViews);
		mViewPager.setAdapter(guideAdapter);
		// 设置监听
		mViewPager.setOnPageChangeListener(new GuidePageListener());

		// Must follow building the page list, because initPoints sizes its dot array from
		// mGuideViews.
		initPoints();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending timeout so it cannot touch the dialog after the activity is gone.
		mHandler.removeMessages(MSG_WECHAT_DELAY);
		if (mWXAuthResponseReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXAuthResponseReceiver);
			mWXAuthResponseReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A logged-in user is sent on to the main screen every time the guide resumes.
		if (TennisApplication.getApp().isLoggedIn()) {// 是否登录
			UiUtils.showWeTennisActivity(GuideActivity.this);
		}
	}

	/**
	 * 准备微信登录，判断微信是否安装
	 */
	private void prepareToLoginByWechat() {
		// Without WeChat installed, only a toast is shown and no timeout is armed.
		weChatExist = TennisApplication.getApp().getWeChatExist();
		if (weChatExist) {
			showLoadingDialog(R.string.msg_wechat_logining);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = WX_SCOPE;
			req.state = "wechat_sdk_demo_test";
			boolean result = mApi.sendReq(req);
			// A false result means the request was not sent, so the dialog closes at once; on
			// success the timeout starts and the receiver takes over.
			if (!result) {
				dismissLoadingDialog();
				showToast(R.string.toast_wechat_login_fail);
			} else {
				mHandler.sendEmptyMessageDelayed(MSG_WECHAT_DELAY,
						WECHAT_DELAY_TIME);
			}
		} else {
			showToast(R.string.no_weChat);
		}
	}

	/**
	 * 初始化小圆点
	 */
	private void initPoints() {
		// Expects mPointView to have at least as many ImageView children as there are pages; with
		// four pages, children 0 to 3 become dots.
		int pointSize = mGuideViews.size();
		mGuidePoints = new ImageView[pointSize];
		// 循环获取小圆点
		for (int i = 0; i < pointSize; i++) {
			mGuidePoints[i] = (ImageView) mPointView.getChildAt(i);
			mGuidePoints[i].setEnabled(true);
			mGuidePoints[i].setOnClickListener(new PointListener());
			mGuidePoints[i].setTag(i);
		}

		mCurrentIndex = 0;
		// Page 0 starts selected: its dot is disabled, so clicking it does nothing, and it shows
		// the selected image.
		mGuidePoints[mCurrentIndex].setEnabled(false);
		mGuidePoints[mCurrentIndex]
				.setImageResource(R.drawable.guide_dot_selected);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
	}

	/**
	 * 设置当前view
	 * 
	 * @param position
	 */
	private void setCurView(int position) {

		// Ignores indexes outside the page list; setCurrentItem then fires onPageSelected, which
		// moves the dot.
		if (position < 0 || position >= mGuideViews.size()) {
			return;
		}
		mViewPager.setCurrentItem(position);
	}

	/**
	 * 设置当前的小圆点
	 * 
	 * @param positon
	 */
	private void setCurDot(int positon) {
		// Example: on page 1, selecting 3 disables and highlights dot 3, re-enables dot 1 with the
		// normal image and stores 3; reselecting the current page or an out-of-range index does
		// nothing.
		if (positon < 0 || positon > mGuideViews.size() - 1
				|| mCurrentIndex == positon)
			return;
		mGuidePoints[positon].setEnabled(false);
		mGuidePoints[positon]
				.setImageResource(R.drawable.guide_dot_selected);
		mGuidePoints[mCurrentIndex].setEnabled(true);
		mGuidePoints[mCurrentIndex]
				.setImageResource(R.drawable.guide_dot_normal);
		mCurrentIndex = positon;
	}

	/**
	 *  获取access_token
	 * @param code
	 */
	private void getAccessToken(String code) {
		showLoadingDialog(R.string.msg_wechat_logining);
		// Exchanges the auth code from the broadcast for an access token and openid and passes
		// both straight to getUserInfo; the loading dialog stays up through the remaining steps.
		TaskController.getInstance().doGetWXAuthCode(code,
				new TaskExecutor.TaskCallback<WXAuth>() {

					@Override
					public void onTaskSuccess(WXAuth wxAuth, Bundle extras,
							Object tag) {
						getUserInfo(wxAuth.accessToken, wxAuth.openid);
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						// Cancels the timeout so only this error is reported.
						mHandler.removeMessages(MSG_WECHAT_DELAY);
						dismissLoadingDialog();
						ErrorHandler.handleException(e);
						e.printStackTrace();
					}
				}, this);
	}

	/**
	 * 获取用户信息
	 * @param accessToken
	 * @param openid
	 */
	private void getUserInfo(String accessToken, String openid) {
		TaskController.getInstance().doGetWXUserInfo(accessToken, openid,
				new TaskExecutor.TaskCallback<WXUserInfo>() {

					@Override
					public void onTaskSuccess(WXUserInfo wxUserInfo, Bundle extras,
							Object tag) {
						// Stored before login so the timeout check sees success and getWXLogin can
						// fill a new profile from it.
						mWXUserInfo = wxUserInfo;
						Logger.e(TAG, wxUserInfo.toString());
						getWXLogin(wxUserInfo.openid, wxUserInfo.getGender());
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						mHandler.removeMessages(MSG_WECHAT_DELAY);
						dismissLoadingDialog();
						e.printStackTrace();
						ErrorHandler.handleException(e);
					}
				}, this);
	}

	/**
	 * 微信登录，若存在用户名，直接进入主界面，<br/>
	 * 否则用微信用户信息补全并存储用户信息，进入用户引导界面
	 * 
	 * @param openid
	 * @param gender
	 */
	private void getWXLogin(String openid, String gender) {
		TaskController.getInstance().doWXLogin(openid, gender,
				new TaskExecutor.TaskCallback<User>() {

					@Override
					public void onTaskSuccess(User user, Bundle extras,
							Object tag) {
						// The pending timeout needs no removal here: mWXUserInfo is already set,
						// so handleMessage ignores it.
						dismissLoadingDialog();
						if (user != null) {
							// An existing name opens the main screen. Otherwise the profile is
							// filled from the WeChat nickname, gender and avatar, saved as JSON
							// through the account manager, and the user splash screen opens in
							// place of this one.
							if (StringUtils.isNotEmpty(user.name)) {
								UiUtils.showWeTennisActivity(GuideActivity.this);
							} else {
								user.name = mWXUserInfo.nickname;
								user.gender = mWXUserInfo.getGender();
								user.avatarUrl = mWXUserInfo.head;
								TennisApplication
										.getApp()
										.getAccountManager()
										.updateUser(JsonUtils.toJson(user));
								UiUtils.showUserSplashActivity(
										GuideActivity.this, user);
								finish();
							}
							showToast(R.string.login_succeed);
						} else {
							showToast(R.string.toast_wechat_login_fail);
						}
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						dismissLoadingDialog();
						ErrorHandler.handleException(e);
						e.printStackTrace();
					}
				}, this);
	}

	/**
	 * 小圆点的监听
	 */
	private class PointListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is the page index set in initPoints.
			int position = (Integer) v.getTag();
			setCurView(position);
		}
	}

	/**
	 * viewpager页面发生转变的监听，更新当前的小圆点
	 * 
	 */
	private class GuidePageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the dots in step with both swipes and dot clicks.
			setCurDot(position);
		}
	}

	public class WXAuthResponseReceiver extends BroadcastReceiver {

		public static final String AUTH_ACTION = "com.we.tennis.ACTION.WXAUTH";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes the dialog on any broadcast; on success, getAccessToken shows it again.
			dismissLoadingDialog();
			if (intent != null && AUTH_ACTION.equals(intent.getAction())) {
				// Falls back to -11 when the status extra is missing, so a broadcast without it
				// counts as a failure.
				int ERROR_OTHER = -11;
				int codeStatus = intent.getIntExtra(
						"WX_AUTH_STATUS",
						ERROR_OTHER);
				// 0 表示授权成功
				if (codeStatus == 0) {
					String code = intent
							.getStringExtra("WX_AUTH_CODE");
					if (StringUtils.isNotEmpty(code)) {
						getAccessToken(code);
					}
				} else {
					// A failed status cancels the timeout; the dialog was already closed above.
					mHandler.removeMessages(MSG_WECHAT_DELAY);
				}
			}
		}
	}

}
