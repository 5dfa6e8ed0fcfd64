/*
 * Final guide screen offering account login, registration and WeChat login. In debug builds it
 * also offers a picker for the API host. WeChat login runs as a chain: prepareToLoginByWechat
 * sends an auth request, and WXAuthResponseReceiver catches the resulting local broadcast and
 * passes the code to getAccessToken. Each task's success callback starts the next step, through
 * getUserInfo to getWXLogin, which opens the main screen for a known user. A user without a name
 * gets the WeChat profile and the splash screen instead. The receiver is registered in onCreate
 * and unregistered in onDestroy, and onResume skips ahead whenever a session already exists.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.api.HttpApi;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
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

public class LastGuideActivity extends BaseActivity{
	
	private final String TAG = LastGuideActivity.class.getSimpleName();
	public TextView mRegistBtn;
	public ImageView mImageGuide;
	public RelativeLayout mLayout;
	public LinearLayout mLayoutWeiXinLogin;
	public Button mBtnWeChatLogin;
	public ImageView mIvLogo;
	private IWXAPI mApi;
	private WXAuthResponseReceiver mWXAuthResponseReceiver;
	private WXUserInfo mWXUserInfo;
	private final int MSG_WECHAT_DELAY=1;
	/**
	 * 15 * 1000 = 15000 ms, how long the loading dialog may wait before the timeout message fires.
	 */
	private final int WECHAT_DELAY_TIME = 15*1000;
	private final String WX_SCOPE = "snsapi_userinfo";
	/**
	 * Refreshed from the application on every WeChat login attempt, not once at startup.
	 */
	private boolean weChatExist ;
	/**
	 * The host-picker views are assigned only in debug builds and stay null otherwise.
	 */
	private RadioButton test = null;
    private RadioButton develop = null;
    private RadioButton release = null;
    private RadioButton custom = null;
    private EditText customIp = null;
	private RadioGroup mRadioGroup = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_guide_last);	
		hideActionBar();
		mRegistBtn = (TextView) findViewById(R.id.btn_register);
		mImageGuide = (ImageView)findViewById(R.id.image_guide_img);
		mLayout = (RelativeLayout)findViewById(R.id.item_guide_last_layout);
		mLayoutWeiXinLogin = (LinearLayout)findViewById(R.id.layout_weixin_login);
		mBtnWeChatLogin = (Button)findViewById(R.id.btn_wechat_login);
		mIvLogo = (ImageView)findViewById(R.id.image_guide);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.test_environment);
		// Enlarges the register text's touch area by 60 on each of its four sides.
		Utils.expandViewTouchDelegate(mRegistBtn, 60, 60, 60, 60);
		mApi = TennisApplication.getApp().getWXApi();
		mWXAuthResponseReceiver = new WXAuthResponseReceiver();
		// A local broadcast receiver only sees broadcasts sent within this app with the
		// AUTH_ACTION action.
		LocalBroadcastManager.getInstance(this).registerReceiver(mWXAuthResponseReceiver, new IntentFilter(WXAuthResponseReceiver.AUTH_ACTION));
		if (TennisApplication.isDebug()) {
            linearLayout.setVisibility(View.VISIBLE);
            mRadioGroup = (RadioGroup) findViewById(R.id.host_group);
            test = (RadioButton) findViewById(R.id.host_test);
            develop = (RadioButton) findViewById(R.id.host_develop);
            release = (RadioButton) findViewById(R.id.host_release);
            custom = (RadioButton) findViewById(R.id.host_custom);
            customIp = (EditText) findViewById(R.id.custom_ip);
            develop.setText(Res.getString(R.string.develop));
            release.setText(Res.getString(R.string.release));
            test.setText(Res.getString(R.string.test));
            custom.setText(Res.getString(R.string.custom));

            // Preselects the radio button matching the current host. Any host other than the three
            // presets, such as an earlier custom entry, selects custom and shows the input field.
            String host = HttpApi.getHost();

            if ("test.tennis-server.example".equals(host)) {
                test.setChecked(true);
            } else if ("develop.tennis-server.example".equals(host)) {
                develop.setChecked(true);
            } else if ("www.tennis-server.example".equals(host)) {
                release.setChecked(true);
            } else {
                custom.setChecked(true);
                customIp.setVisibility(View.VISIBLE);
            }

            // A preset host is applied as soon as it is chosen. Choosing custom only reveals the
            // field; its text is applied when one of the login or register buttons is pressed.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int id) {
                    switch (id) {
                        case R.id.host_test:
                            HttpApi.setHost("test.tennis-server.example");
                            customIp.setVisibility(View.GONE);
                            break;
                        case R.id.host_develop:
                            HttpApi.setHost("develop.tennis-server.example");
                            customIp.setVisibility(View.GONE);
                            break;
                        case R.id.host_release:
                            HttpApi.setHost("www.tennis-server.example");
                            customIp.setVisibility(View.GONE);
                            break;
                        case R.id.host_custom:
                            customIp.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        } else {
            linearLayout.setVisibility(View.GONE);
        }
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isDebug() is checked first, so the short-circuit keeps the null custom button
				// from being read in release builds.
				if (TennisApplication.isDebug() && custom.isChecked()) {
                    HttpApi.setHost(customIp.getText().toString().trim());
                }
				// 登录
				UmengClickHelper.onEvent(LastGuideActivity.this, "kPressedLoginBtnEvent");
				
				UiUtils.showLoginActivity(LastGuideActivity.this);
				// The guide screen closes after opening login, while registration below leaves it
				// on the back stack.
				finish();
				
			}
		});
		
		// 注册
		mRegistBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TennisApplication.isDebug() && custom.isChecked()) {
                    HttpApi.setHost(customIp.getText().toString().trim());
                }
				UmengClickHelper.onEvent(LastGuideActivity.this, "kPressedRegisterBtnEvent");
				
				UiUtils.showRegisterActivity(LastGuideActivity.this);
			}
		});
		
		//微信登录
		mLayoutWeiXinLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (TennisApplication.isDebug() && custom.isChecked()) {
                    HttpApi.setHost(customIp.getText().toString().trim());
                }
				// Both WeChat entry points repeat the custom-host step before starting the same
				// login flow.
				prepareToLoginByWechat();
			}
		});
		
		mBtnWeChatLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TennisApplication.isDebug() && custom.isChecked()) {
                    HttpApi.setHost(customIp.getText().toString().trim());
                }
				prepareToLoginByWechat();
			}
		});

	}
	
	/**
	 * Shows the loading dialog and sends the auth request. If sendReq returns true, the dialog is
	 * dismissed at once. If it returns false, the dialog stays and a message is scheduled for
	 * 15000 ms later, which dismisses it only if no WeChat profile has arrived by then.
	 */
	private void prepareToLoginByWechat(){
		weChatExist = TennisApplication.getApp().getWeChatExist();
		if(weChatExist){
			showLoadingDialog(R.string.msg_wechat_logining);
			
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = WX_SCOPE; 
			req.state = "wechat_sdk_demo_test"; // 自定义信息
			boolean result = mApi.sendReq(req);
			if(result){
				dismissLoadingDialog();
			}else{
				// 微信授权延时
				mHandler.sendEmptyMessageDelayed(MSG_WECHAT_DELAY, WECHAT_DELAY_TIME);
			}
		}else{
			// Without WeChat installed, no request is sent and only a toast is shown.
			showToast(R.string.no_weChat);
		}
	}
	
	/**
	 * Exchanges the auth code for an access token and openid. The dialog is shown again because
	 * the receiver dismissed it on arrival. On failure the dialog closes and the error is
	 * reported, which ends the chain.
	 */
	private void getAccessToken(String code) {
		showLoadingDialog(R.string.msg_wechat_logining);
		TaskController.getInstance().doGetWXAuthCode(code, new TaskExecutor.TaskCallback<WXAuth>(){

			@Override
			public void onTaskSuccess(WXAuth wxAuth, Bundle extras, Object extraParam) {
				getUserInfo(wxAuth.accessToken, wxAuth.openid);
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
	 * The fetched profile is kept in mWXUserInfo, where getWXLogin's first-login branch and the
	 * timeout handler both read it.
	 */
	private void getUserInfo(String accessToken, String openid) {
		TaskController.getInstance().doGetWXUserInfo(accessToken, openid, new TaskExecutor.TaskCallback<WXUserInfo>(){

			@Override
			public void onTaskSuccess(WXUserInfo userInfo, Bundle extras, Object extraParam) {
				mWXUserInfo = userInfo;
				Logger.e(TAG, userInfo.toString());
				getWXLogin(userInfo.openid, userInfo.getGender());
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				dismissLoadingDialog();
				e.printStackTrace();
				ErrorHandler.handleException(e);
			}
		}, this);
	}
	
	/**
	 * Logs in with the openid and gender and, only on the success path, closes the loading dialog.
	 */
	private void getWXLogin(String openId, String gender){
		TaskController.getInstance().doWXLogin(openId, gender, new TaskExecutor.TaskCallback<User>(){
			@Override
			public void onTaskSuccess(User user, Bundle extras, Object extraParam) {
				dismissLoadingDialog();
				// A successful call with no user is still treated as a failed login.
				if(user == null){
					showToast(R.string.toast_wechat_login_fail);
					return;
				}
				// A user with a name is an existing account and goes straight to the main screen.
				// This branch does not finish the activity, and the success toast below is shown
				// in both branches.
				if (StringUtils.isNotEmpty(user.name)) {
					UiUtils.showWeTennisActivity(LastGuideActivity.this);
				} else {
					// 第一次微信登录进来没有姓名、电话、头像
					user.name = mWXUserInfo.nickname;
					// On first WeChat login, the nickname, gender and avatar are copied from the
					// profile, stored as JSON through the account manager and passed on to the
					// splash screen.
					user.gender = mWXUserInfo.getGender();
					user.avatarUrl = mWXUserInfo.head;
					TennisApplication.getApp().getAccountManager().updateUser(JsonUtils.toJson(user));
					UiUtils.showUserSplashActivity(LastGuideActivity.this, user);
					finish();
				}
				showToast(R.string.login_succeed);
			}
			
			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				dismissLoadingDialog();
				ErrorHandler.handleException(e);
				e.printStackTrace();
			}
		},this);
	}

	/**
	 * Bound to the main looper so dialog and toast calls run on the UI thread. The timeout acts
	 * only if mWXUserInfo is still null, that is, if the chain never reached its profile step.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			if(MSG_WECHAT_DELAY == msg.what){
				if (mWXUserInfo == null) {
					dismissLoadingDialog();
					showToast("微信登录超时，请重试"); // 微信授权超时
				}
			}
		};
	}; 
	
	public class WXAuthResponseReceiver extends BroadcastReceiver{
		public static final String AUTH_ACTION = "com.we.tennis.ACTION.WXAUTH";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dismisses the dialog for every broadcast, then continues only for the auth action
			// with status 0 and a non-empty code. A missing status defaults to -11 and counts as
			// failure.
			dismissLoadingDialog();
			if (intent != null && AUTH_ACTION.equals(intent.getAction())) {
				int codeStatus = intent.getIntExtra("WX_AUTH_STATUS", -11); // 0 成功 -11 其他
				if (codeStatus == 0) {
					String code = intent.getStringExtra("WX_AUTH_CODE");
					if (StringUtils.isNotEmpty(code)) {
						getAccessToken(code);
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters once and clears the field, so a second pass cannot unregister the same
		// receiver again.
		if(mWXAuthResponseReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXAuthResponseReceiver);
			mWXAuthResponseReceiver = null;
		}
		super.onDestroy();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a user who is already logged in is sent to the main screen;
        // this activity is not finished here.
        if(TennisApplication.getApp().isLoggedIn()){
            UiUtils.showWeTennisActivity(this);
        }
    }
}
