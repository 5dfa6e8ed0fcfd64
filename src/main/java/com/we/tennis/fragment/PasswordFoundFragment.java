/*
 * Resets a password from a phone number, an SMS code and a new password, with the mode taken from
 * the int passed to create. Type 6 inflates one layout and returns to the main screen after
 * success. Type 7 uses the other layout and shows a dialog that unregisters the device, logs out
 * and opens login. Sending a code starts a countdown driven by mHandler messages that keeps the
 * send control disabled, and onDestroyView drops any pending tick. The login button checks the
 * password, phone and code before posting the reset.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;

/**
 * 密码重设页面
 */
public class PasswordFoundFragment extends BaseFragment {
    /**
     * Acts as a button: onActivityCreated makes it unfocusable, clickable and TYPE_NULL, so it
     * takes taps but no typing.
     */
    @InjectView(R.id.apply_send_button)
    public EditText mBtnVerifyCode;  // 发送验证码按钮

    @InjectView(R.id.verify_layout)
    public View mVerifyLayout; // 显示区域布局

    @InjectView(R.id.apply_input_phone_number)
    public EditText mInputPhoneNumber;   // 输入手机号码

    @InjectView(R.id.apply_input_verify)
    public EditText mInputVerifyCode;  // 输入验证码

    @InjectView(R.id.apply_input_pwd)
    public EditText mInputPsw; // 输入密码

    @InjectView(R.id.btn_login)
    public Button mBtnLogin; // 登陆按钮

    /**
     * Message code for countdown ticks, also used by onDestroyView to cancel pending ones.
     */
    private static final int DISABLE_VERIFY_CODE_BTN = 0;
    public static final String TAG = PasswordFoundFragment.class.getSimpleName(); // tag

    /**
     * 6 selects the frag_psw_found layout and the login label, and any other value selects
     * frag_verify_phone. After a successful reset, only 6 and 7 lead to further action.
     */
    private int passwordType;

    /**
     * Built on the first successful reset of type 7 and reused on later shows.
     */
    public AlertDialog mResetLogin = null;

    public static PasswordFoundFragment create(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_extra_data", type);
        PasswordFoundFragment fragment = new PasswordFoundFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when missing, which takes the non-6 paths.
        passwordType = getArguments().getInt("key_extra_data", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if(passwordType == 6){
            view = inflater.inflate(R.layout.frag_psw_found, container, false);
        }else{
            view = inflater.inflate(R.layout.frag_verify_phone, container, false);
        }
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化部分控件
        mBtnVerifyCode.setFocusable(false);
        mBtnVerifyCode.setClickable(true);
        mBtnVerifyCode.setInputType(EditorInfo.TYPE_NULL);
        if (passwordType == 6) {
            mBtnLogin.setText(Res.getString(R.string.login));
        } else {
            mBtnLogin.setText(Res.getString(R.string.btn_finish));
        }

        // 设置登陆按钮监听器
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is checked first, so a short password such as "12345" reports only
                // that, even if the phone number is also invalid. Phone and code are checked only
                // once the password passes.
                if (!checkPassword()) {
                    showToast(R.string.toast_psw_too_short);
                } else if (checkPhoneNumber() && checkVerify()) { // 手机号码和验证码校验成功
                    postResetPsw();  // 重设密码
                } else {
                    showToast(R.string.toast_check_phone_and_verify_error);
                }
            }
        });

        // 启用验证码按钮
        enableVerifyBtn();

    }

    /**
     * 禁用验证码按钮
     */
    private void disableVerifyCodeBtn(int remain) {
        // Removing the listener blocks new sends while the countdown runs; enableVerifyBtn
        // installs a fresh one.
        mBtnVerifyCode.setOnClickListener(null);
        mBtnVerifyCode.setText(Res.getString(R.string.hint_btn_verify_disable, remain));
    }

    /**
     * 启用验证码按钮
     */
    private void enableVerifyBtn() {
        mBtnVerifyCode.setText(R.string.send);
        mBtnVerifyCode.setTextColor(Res.getColor(R.color.gray3));
        mBtnVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number that passes the mobile check triggers the analytics event and the
                // request.
                if (checkPhoneNumber()) {
                    UmengClickHelper.onEvent(getActivity(), "kFetchResetVerifyCodeEvent");
                    getMsgVerifyCode();
                } else {
                    showToast(R.string.toast_check_phone_number_error);
                }
            }
        });
    }

    /**
     * 检查电话号码
     */
    private boolean checkPhoneNumber() {
        String phone = mInputPhoneNumber.getText().toString();
        return StringUtils.isMobile(phone);
    }

    /**
     * 检查验证码
     */
    private boolean checkVerify() {
        // Only checks that the code is non-empty; its content is not checked here.
        return StringUtils.isNotEmpty(mInputVerifyCode.getText().toString());
    }

    /**
     * 检查密码
     */
    private boolean checkPassword() {
        String psw = mInputPsw.getText().toString();
        // Needs at least six characters: "abc123" passes and "abc12" fails.
        return StringUtils.isNotEmpty(psw) && psw.length() >= 6;
    }

    /**
     * 发送验证码请求
     */
    private void getMsgVerifyCode() {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskController.getInstance().doGetResetPswVerifyCode(mInputPhoneNumber.getText().toString(), new TaskExecutor.TaskCallback<String>() {
            @Override
            public void onTaskSuccess(String verifyCode, Bundle bundle, Object o) {
                dismissProgressDialog();
                // A null code counts as a failed send, and no countdown starts.
                if (verifyCode != null) { // 发送成功
                    showToast(R.string.toast_send_verify_code_success);
                    // 禁用验证码按钮, 开始倒计时
                    postCountDown(60, true);
                    // Debug builds fill in the returned code so it need not be typed.
                    if (TennisApplication.isDebug()) {
                        mInputVerifyCode.setText(verifyCode);
                    }
                } else { // 发送失败
                    showToast(R.string.toast_send_verify_code_failed);
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                dismissProgressDialog();
                ErrorHandler.handleException(throwable);

            }
        }, this);

    }

    /**
     * 重设密码
     */
    private void postResetPsw() {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskController.getInstance().doPostResetPassword(mInputPhoneNumber.getText().toString(), mInputVerifyCode.getText().toString(), mInputPsw.getText().toString(), new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean data, Bundle bundle, Object o) {
                dismissProgressDialog();
                if (data) { // 成功
                    //密码重置成功
                    UmengClickHelper.onEvent(getActivity(), "kSuccessResetPwdBtnEvent");
                    // Type 6 goes back to the main screen and closes this activity; type 7 shows
                    // the log-out dialog instead.
                    if (passwordType == 6) {
                        showToast(R.string.toast_reset_success);
                        UiUtils.showWeTennisActivity(getActivity());
                        getActivity().finish();
                    } else if (passwordType == 7) {
                        showMessageDialog();
                    }

                } else { // 失败
                    showToast(R.string.toast_post_verify_code_error);
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                dismissProgressDialog();
                ErrorHandler.handleException(throwable);
            }
        }, this);

    }

    /**
     * Bound to the looper of the thread that creates the fragment. A tick with count above zero
     * shows the count and schedules count-1 one second later. Trace: 60 at t=0, 59 at 1 s, down to
     * 1 at 59 s, then 0 at 60 s re-enables the send control.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISABLE_VERIFY_CODE_BTN:
                    int count = msg.arg1;
                    if (count <= 0) { // 计时器结束
                        // 启用按钮
                        enableVerifyBtn();
                    } else {
                        // 禁用按钮
                        disableVerifyCodeBtn(count);
                        // 开始计时器
                        postCountDown(count - 1, false);
                    }
                    break;
            }
        }
    };

    /**
     * 发送倒计时消息
     */
    private void postCountDown(int count, boolean directly) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = DISABLE_VERIFY_CODE_BTN;
        message.arg1 = count;
        // directly为true时立即发送, 否则1s后发送
        mHandler.sendMessageDelayed(message, directly ? 0 : 1000);
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed before the view is torn down, so no tick updates the control
        // after the view is gone.
        mHandler.removeMessages(DISABLE_VERIFY_CODE_BTN);
        super.onDestroyView();
    }

    /**
     * 显示重置密码后的信息对话框
     */
    private void showMessageDialog() {
        // The dialog is created once; later calls show the same instance again.
        if(mResetLogin == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Res.getString(R.string.dialog_reset_success));
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 显示进度对话框
                    showProgressDialog(R.string.tip_logouting);
                    // On OK, the device is unregistered first, and local login state is cleared
                    // only after that succeeds.
                    TaskController.getInstance().doUnRegisterDevice(new TaskExecutor.TaskCallback<Boolean>() {
                        @Override
                        public void onTaskSuccess(Boolean aBoolean, Bundle bundle, Object o) {
                            dismissProgressDialog();
                            TennisApplication.getApp().logout();
                            TennisApplication.getApp().resetPushData();
                            // Clears the stored login info by saving null for both values.
                            TennisApplication.getApp().getAccountManager().updateLoginInfo(null, null);
                            // 跳转到LoginActivity
                            UiUtils.showLoginActivity(getActivity());
                            // After the login screen is started, sends the FINISH_ACTION broadcast
                            // carrying key_extra_type 0.
                            Intent intent = new Intent("android.com.we.tennis.FINISH_ACTION");
                            intent.putExtra("key_extra_type", 0);
                            getActivity().sendBroadcast(intent);
                        }

                        @Override
                        public void onTaskFailure(Throwable throwable, Bundle bundle) {
                            dismissProgressDialog();
                            ErrorHandler.handleException(throwable);
                        }
                    }, PasswordFoundFragment.this);
                }
            });
            mResetLogin = builder.create();
            mResetLogin.show();
        }else{
            mResetLogin.show();
        }
        // Set on every show, so the dialog can't be dismissed with back; the user has to press OK.
        mResetLogin.setCancelable(false);
    }

}
