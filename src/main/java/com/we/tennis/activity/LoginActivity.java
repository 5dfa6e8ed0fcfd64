/*
 * Runs the login screen with two paths: a user name and password submitted to the task controller,
 * and a WeChat authorization chain. The WeChat path sends an auth request and waits for a local
 * broadcast carrying the auth code. It then exchanges the code for an access token, fetches the
 * WeChat user info and finally logs in with the openid and gender, each step started from the
 * previous step's success callback. A main-thread handler holds a timeout message that toasts if
 * no WeChat user info has arrived. The broadcast receiver and the pending message are set up in
 * onCreate and released in onDestroy.
 */
package com.we.tennis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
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

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    @InjectView(R.id.login_username)
    public EditText mUserName;

    @InjectView(R.id.login_password)
    public EditText mPsw;

    @InjectView(R.id.btn_login)
    public Button mLoginButton;

    @InjectView(R.id.btn_wechat_login)
    public TextView mWeChatLogin;

    @InjectView(R.id.btn_reset_psw)
    public TextView mBtnResetPsw;

    @InjectView(R.id.layout_we_chat_login)
    public LinearLayout mLayoutWeChatLogin;

    @InjectView(R.id.iv_back)
    public ImageView mIvBack;

    /**
     * Read from the application on each WeChat tap rather than once at start.
     */
    private boolean weChatExist;
    private final int MSG_WECHAT_DELAY = 1;
    /**
     * 15 * 1000 = 15000 milliseconds, the delay passed to sendEmptyMessageDelayed.
     */
    private final int WECHAT_DELAY_TIME = 15 * 1000;//超过15秒还无响应，就是登录失败;

    // 微信相关代码；

    private IWXAPI mApi;
    private WXAuthResponseReceiver mWXAuthResponseReceiver;
    private final String WX_SCOPE = "snsapi_userinfo";

    /**
     * Stays null until the user info step succeeds. The timeout handler treats null as the sign
     * that WeChat login has not progressed far enough, and getWXLogin reads nickname, gender and
     * head from it.
     */
    private WXUserInfo mWXUserInfo;


    /**
     * Bound to the main looper so the timeout callback can close the dialog and show a toast on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Both conditions must hold, so a timeout that fires after user info arrived does
            // nothing.
            if (MSG_WECHAT_DELAY == msg.what && mWXUserInfo == null) {
                dismissLoadingDialog();
                showToast("微信登录超时，请重试");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        hideActionBar();
        // Injection has to come before any listener setup, since the view fields below are null
        // until then.
        ButterKnife.inject(this);

        mApi = TennisApplication.getApp().getWXApi();

        /**
         * 用户名与密码的登录；
         */

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        mBtnResetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showPasswordResetActivity(LoginActivity.this, 6);
            }
        });

        /*
         * 登录按钮只有当用户名和密码都有值的时候就会变得可以点击；否则做灰色处理；是否可以点击；
		 */

        mUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty; for example, a password of
                // three spaces keeps the button disabled.
                if (mUserName.getText().toString().trim().length() > 0
                        && mPsw.getText().toString().trim().length() > 0) {
                    setLoginBtnClickable(true);
                } else {
                    setLoginBtnClickable(false);
                }
            }
        });

        mPsw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the user name watcher, so editing either field re-evaluates both.
                if (mUserName.getText().toString().trim().length() > 0
                        && mPsw.getText().toString().trim().length() > 0) {
                    setLoginBtnClickable(true);
                } else {
                    setLoginBtnClickable(false);
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtils.showLastGuideActivity(LoginActivity.this);
                finish();
            }
        });


        // 微信登录

        mWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareToLoginByWechat();
            }
        });

        mLayoutWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareToLoginByWechat();
            }
        });


        // 注册监听微信授权结果的广播接收者；


        mWXAuthResponseReceiver = new WXAuthResponseReceiver();
        // Registered here and unregistered in onDestroy. It must be live before any WeChat request
        // is sent, since the auth code reaches this screen through this broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXAuthResponseReceiver, new IntentFilter(WXAuthResponseReceiver.AUTH_ACTION));


        // Starts disabled because both fields are empty at creation; the watchers enable it later.
        setLoginBtnClickable(false);


    }

    /**
     * Setting clickable to false stops taps from reaching the click listener. White text marks the
     * enabled state and the login line color marks the disabled one.
     */
    public void setLoginBtnClickable(boolean isClick) {
        mLoginButton.setClickable(isClick);
        if (isClick) {
            mLoginButton.setTextColor(Color.WHITE);
        } else {
            mLoginButton.setTextColor(Res.getColor(R.color.login_line_color));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so its handler does not show a toast for a destroyed screen.
        mHandler.removeMessages(MSG_WECHAT_DELAY);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXAuthResponseReceiver);

    }

    public void login() {

        // The raw text is sent untrimmed, even though the button check trims.
        String userName = mUserName.getText().toString();
        String psw = mPsw.getText().toString();

        showLoadingDialog(R.string.logining);//添加一个diglog 用于显示正在登陆;

        TaskController.getInstance().doLogin(userName, psw,
                new TaskExecutor.TaskCallback<Boolean>() {
                    @Override
                    public void onTaskFailure(Throwable t, Bundle bundle) {
                        dismissLoadingDialog();
                        ErrorHandler.handleException(t);
                        Logger.e(TAG, t);
                    }

                    @Override
                    public void onTaskSuccess(Boolean isLoggedIn, Bundle bundle, Object o) {
                        dismissLoadingDialog();
                        // Success is judged by the application's login state, not by the Boolean
                        // the task returns.
                        if (TennisApplication.getApp().isLoggedIn()) {
                            // 登录成功的友盟统计；
                            UmengClickHelper.onEvent(LoginActivity.this, "KSuccessLoginEvent");
                            showToast(R.string.login_succeed);
                            UiUtils.showWeTennisActivity(LoginActivity.this);
                            finish();
                        } else {
                            showToast(R.string.login_failed);
                        }
                    }


                }, this);
    }


    private void prepareToLoginByWechat() {
        weChatExist = TennisApplication.getApp().getWeChatExist();
        // Without WeChat, no request is sent and no dialog or timeout is started.
        if (weChatExist) {
            showLoadingDialog(R.string.msg_wechat_logining);//添加一个diglog 用于显示 微信正在登录;

            SendAuth.Req req = new SendAuth.Req();
            req.scope = WX_SCOPE;
            req.state = "wechat_sdk_demo_test";
            // sendReq returning false means the request was not sent, so the dialog is closed at
            // once; only a sent request arms the 15 second timeout.
            if (mApi.sendReq(req)) {
                mHandler.sendEmptyMessageDelayed(MSG_WECHAT_DELAY, WECHAT_DELAY_TIME);
            } else {
                dismissLoadingDialog();
                showToast(R.string.toast_wechat_login_fail);
            }


        } else {
            showToast(R.string.no_weChat);
        }
    }

    // 监听返回键进行的处理事件；

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to the guide screen and finishes, the same as the back icon; super still
        // receives the event afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiUtils.showLastGuideActivity(LoginActivity.this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     *获得请求的授权码；
     */
    private void getAccessToken(String code) {

        showLoadingDialog(R.string.msg_wechat_logining);
        // On success the token and openid feed getUserInfo without closing the dialog, so it stays
        // up through the chain. Any failure clears the timeout and closes the dialog.
        TaskController.getInstance().doGetWXAuthCode(code, new TaskExecutor.TaskCallback<WXAuth>() {


            @Override
            public void onTaskSuccess(WXAuth auth, Bundle bundle, Object o) {
                getUserInfo(auth.accessToken, auth.openid);
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                mHandler.removeMessages(MSG_WECHAT_DELAY);
                dismissLoadingDialog();
                ErrorHandler.handleException(throwable);
                throwable.printStackTrace();
            }
        }, this);
    }

    /**
     * 通过access_token和openid获取微信用户信息；
     *
     * @param access_token
     * @param openid
     */
    private void getUserInfo(String access_token, String openid) {
        TaskController.getInstance().doGetWXUserInfo(access_token, openid, new TaskExecutor.TaskCallback<WXUserInfo>() {

            @Override
            public void onTaskSuccess(WXUserInfo wxUserInfo, Bundle bundle, Object o) {
                // Storing the info before the next call both silences the timeout and supplies
                // getWXLogin's fallback profile data.
                mWXUserInfo = wxUserInfo;
                Logger.e(TAG, wxUserInfo.toString());
                getWXLogin(wxUserInfo.openid, wxUserInfo.getGender());


            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                mHandler.removeMessages(MSG_WECHAT_DELAY);
                dismissLoadingDialog();
                throwable.printStackTrace();
                ErrorHandler.handleException(throwable);


            }
        }, this);
    }

    /**
     * 微信登录的接口；
     *
     * @param openid  微信用户的标识；
     * @param gender, 微信用户的性别。
     */

    private void getWXLogin(String openid, String gender) {
        // Runs only after mWXUserInfo is set, so the timeout can no longer toast; both callbacks
        // close the dialog.
        TaskController.getInstance().doWXLogin(openid, gender, new TaskExecutor.TaskCallback<User>() {

            @Override
            public void onTaskSuccess(User user, Bundle bundle, Object o) {
                dismissLoadingDialog();
                // A null user means the WeChat login step returned no account. Otherwise the
                // non-empty name check decides between the main screen and the nickname setup.
                if (user != null) {
                    if (StringUtils.isNotEmpty(user.name)) {
                        UiUtils.showWeTennisActivity(LoginActivity.this);
                    } else { // 进入让用户填昵称的界面；
                        // A user with no name gets the WeChat nickname, gender and head, which are
                        // saved as JSON to the account manager before the profile setup screen
                        // opens with that user.
                        user.name = mWXUserInfo.nickname;// 赋值昵称，性别，头像;
                        user.gender = mWXUserInfo.getGender();
                        user.avatarUrl = mWXUserInfo.head;
                        TennisApplication.getApp().getAccountManager().updateUser(JsonUtils.toJson(user));
                        UiUtils.showUserSplashActivity(LoginActivity.this, user);
                        finish();
                    }
                    showToast(R.string.login_succeed);

                } else {
                    showToast(R.string.toast_wechat_login_fail);
                }

            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                dismissLoadingDialog();
                ErrorHandler.handleException(throwable);
                throwable.printStackTrace();

            }
        }, this);
    }


    /**
     * 自定义一个广播接收者；
     * 用于监听微信授权，获得code;
     */
    public class WXAuthResponseReceiver extends BroadcastReceiver {
        /**
         * Action string used both for the intent filter in onCreate and to recheck each received
         * intent.
         */
        public static final String AUTH_ACTION = "com.we.tennis.ACTION.WXAUTH";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast closes the dialog, whether the status reports success or not.
            dismissLoadingDialog();
            if (intent != null && AUTH_ACTION.equals(intent.getAction())) {
                // A missing status reads as -11 and, like every non-zero value, takes the default
                // branch, which cancels the timeout.
                int errCode = intent.getIntExtra("WX_AUTH_STATUS", -11);
                switch (errCode) {
                    case 0: {
                        String auth_code = intent.getStringExtra("WX_AUTH_CODE");
                        // With status 0 but an empty code, nothing further runs and the timeout
                        // stays pending, so the timeout toast follows 15 seconds after the
                        // request.
                        if (StringUtils.isNotEmpty(auth_code)) {
                            dismissLoadingDialog();
                            getAccessToken(auth_code);

                        }

                        break;
                    }
                    default:
                        mHandler.removeMessages(MSG_WECHAT_DELAY);
                        break;
                }
            }
        }
    }

}
