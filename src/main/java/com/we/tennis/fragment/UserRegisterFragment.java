/*
 * A registration screen where the user enters a phone number, a password and an SMS verification
 * code, asks for the code, then submits. Views are bound in onCreateView and wired in
 * onActivityCreated. Three text watchers turn the register button white when all three fields hold
 * non-blank text, and light pink otherwise. A code request goes through
 * TaskController.doGetVerifyCode; a non-empty reply starts a 60-second countdown, run by Handler
 * messages that repost themselves and keep the send control unclickable until zero. Submitting
 * checks the fields in order, then calls doUserRegisterNew, and a non-null User opens the splash
 * screen and finishes the activity.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;

public class UserRegisterFragment extends BaseFragment
{
    private final String TAG = UserRegisterFragment.class.getSimpleName();
    /**
     * The message code for each countdown step. onDestroyView removes messages with this code to
     * cut the chain.
     */
    private static final int DISABLE_VERIFY_CODE_BTN = 0x00;

    @InjectView(R.id.apply_input_phone_number)
    public EditText mInputPhoneNumber;
    @InjectView(R.id.apply_input_pwd)
    public EditText mInputPassword;
    @InjectView(R.id.apply_input_verify)
    public EditText mInputVerifyCode;
    @InjectView(R.id.apply_send_button)
    public EditText mGetVerifyCode;
    @InjectView(R.id.verify_layout)
    public LinearLayout mGetVerifyCodeLayout;
    @InjectView(R.id.btn_register)
    public Button mBtnRegister;


    /**
     * Each message carries the seconds left in arg1. If arg1 is above 0, the handler shows that
     * number and posts arg1 - 1 one second later. At 0 or below it restores the clickable Send
     * state and posts nothing more. Example: postCountDown(60, true) shows 60 at once, then 59
     * down to 1 a second apart, and Send returns about 60 seconds after the start. The no-argument
     * constructor binds it to the Looper of the thread that builds the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISABLE_VERIFY_CODE_BTN:
                    int second = msg.arg1;
                    if (second <= 0) {
                        enableVerifyBtn();
                    } else {
                        disableVerifyCodeBtn(second);
                        postCountDown(second - 1, false);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_user_register, container, false);
        // This must run before onActivityCreated, which dereferences the injected fields straight
        // away.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Drops any pending countdown step so handleMessage does not update a view whose layout
        // has been torn down.
        mHandler.removeMessages(DISABLE_VERIFY_CODE_BTN);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mInputPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three watchers run the same check, so editing any field re-evaluates it.
                // Each field is trimmed first, so spaces alone count as empty. The check only
                // changes the button color; the click handler validates again and never reads this
                // state.
                if(mInputPassword.getText().toString().trim().length()>0&&mInputPhoneNumber.getText().toString().trim().length()>0&&mInputVerifyCode.getText().toString().trim().length()>0){
                    mBtnRegister.setTextColor(Res.getColor(R.color.white));
                }else{
                    mBtnRegister.setTextColor(Res.getColor(R.color.light_pink));
                }
            }

        });

        mInputPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if(mInputPassword.getText().toString().trim().length()>0&&mInputPhoneNumber.getText().toString().trim().length()>0&&mInputVerifyCode.getText().toString().trim().length()>0){
                    mBtnRegister.setTextColor(Res.getColor(R.color.white));
                }else{
                    mBtnRegister.setTextColor(Res.getColor(R.color.light_pink));
                }
            }

        });
        mInputVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if(mInputPassword.getText().toString().trim().length()>0&&mInputPhoneNumber.getText().toString().trim().length()>0&&mInputVerifyCode.getText().toString().trim().length()>0){
                    mBtnRegister.setTextColor(Res.getColor(R.color.white));
                }else{
                    mBtnRegister.setTextColor(Res.getColor(R.color.light_pink));
                }
            }

        });
        // Only the first failing check is reported: an empty phone, then a password of five
        // characters or fewer, then an empty code. Unlike the watchers, these checks do not trim
        // the text. The phone number is only tested for emptiness here, not with isMobile.
        mBtnRegister.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(StringUtils.isEmpty(mInputPhoneNumber.getText().toString()))
                {
                    showToast(R.string.toast_user_name_empty);
                }else if(!checkPsw())
                {
                    showToast(R.string.toast_psw_too_short);
                }else if(!checkVerify())
                {
                    showToast(R.string.toast_verify_code_empty);
                }else
                {
                    registerUser();
                }
            }
        });

        // These three settings make the EditText act as a button: it cannot take focus or raise a
        // keyboard, but it still gets clicks. enableVerifyBtn then sets its initial Send label and
        // click listener.
        mGetVerifyCode.setFocusable(false);
        mGetVerifyCode.setClickable(true);
        mGetVerifyCode.setInputType(InputType.TYPE_NULL);
        enableVerifyBtn();
    }

    private boolean checkPsw()
    {
        String userPassword = mInputPassword.getText().toString();
        // At least six characters are needed, and spaces count. For example, "abcde" (5) fails and
        // "abcdef" (6) passes.
        return StringUtils.isNotEmpty(userPassword) && userPassword.length() > 5;

    }

    /**
     * Removing the click listener is what disables the control; only its text and color change
     * visibly. A value under 10 gets a leading space, so 9 becomes " 9" and 12 stays "12". The
     * result fills the hint_btn_verify_disable format string.
     */
    private void disableVerifyCodeBtn(int countTime) {
        mGetVerifyCode.setOnClickListener(null);
        String printTime = "";
        if (countTime < 10) {
            printTime += " " + String.valueOf(countTime);
        } else {
            printTime += String.valueOf(countTime);
        }
        mGetVerifyCode.setText(Res.getString(R.string.hint_btn_verify_disable,
                printTime));
        mGetVerifyCode.setTextColor(Res.getColor(R.color.white));
    }

    /**
     * Undoes disableVerifyCodeBtn by restoring the Send label, the gray text and the click
     * listener. It runs once at setup and again each time the countdown reaches 0.
     */
    private void enableVerifyBtn() {
        mGetVerifyCode.setText(R.string.send);
        mGetVerifyCode.setTextColor(Res.getColor(R.color.gray3));
        mGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only isMobile gates the code request. On failure, a toast is shown and no task
                // starts.
                if (checkPhoneNumber()) {
                    UmengClickHelper.onEvent(getActivity(), "kFetchRegisterVerifyCodeEvent");
                    getMsgVerifyCode();
                } else {
                    showToast(R.string.toast_check_phone_number_error);
                }
            }
        });
    }

    private boolean checkPhoneNumber() {
        String phoneNumber = mInputPhoneNumber.getText().toString();
        return StringUtils.isMobile(phoneNumber);
    }

    private boolean checkVerify()
    {
        String verifyCode = mInputVerifyCode.getText().toString();
        return StringUtils.isNotEmpty(verifyCode);
    }

    /**
     * The progress dialog shown here is dismissed by both callbacks. Any non-empty result counts
     * as success and starts the countdown at once. An empty result shows a failure toast without a
     * countdown, so Send stays clickable. In debug builds the returned string is also written into
     * the code field. The fragment itself is passed as the task call's last argument.
     */
    private void getMsgVerifyCode()
    {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskController.getInstance().doGetVerifyCode(
                mInputPhoneNumber.getText().toString(),
                new TaskExecutor.TaskCallback<String>() {
                    @Override
                    public void onTaskSuccess(String resultData, Bundle extraData, Object passedData) {
                        dismissProgressDialog();
                        if (StringUtils.isNotEmpty(resultData)) {
                            showToast(R.string.toast_send_verify_code_success);
                            postCountDown(60, true);
                            if (TennisApplication.isDebug()) {
                                mInputVerifyCode.setText(resultData);
                            }
                        } else {
                            showToast(R.string.toast_send_verify_code_failed);
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable error, Bundle errorBundle) {
                        dismissProgressDialog();
                        ErrorHandler.handleException(error);
                    }
                }, this);
    }


    /**
     * isImmediately picks a delay of 0 ms for the first step and 1000 ms for the later ones.
     * Message.obtain takes a message from Android's shared pool instead of allocating one.
     */
    private void postCountDown(int countTime, boolean isImmediately) {
        Message msg = Message.obtain();
        msg.what = DISABLE_VERIFY_CODE_BTN;
        msg.arg1 = countTime;
        mHandler.sendMessageDelayed(msg, isImmediately ? 0 : 1000);
    }


    /**
     * Sends the untrimmed text of all three fields. A non-null User logs the event, opens the
     * splash screen for that user, finishes the host activity, then shows the success toast. A
     * null User shows an error toast and leaves the screen open. Task failures go to ErrorHandler.
     */
    private void registerUser()
    {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskController.getInstance().doUserRegisterNew(
                mInputPhoneNumber.getText().toString(),
                mInputPassword.getText().toString(),
                mInputVerifyCode.getText().toString(),
                new TaskExecutor.TaskCallback<User>()
                {
                    @Override
                    public void onTaskSuccess(User user, Bundle extraData, Object passedData)
                    {
                        dismissProgressDialog();
                        if(user != null)
                        {
                            UmengClickHelper.onEvent(getActivity(), "kSuccessRegisterEvent");
                            UiUtils.showUserSplashActivity(getActivity(), user);
                            getActivity().finish();
                            showToast(R.string.toast_register_success);
                        }
                        else
                        {
                            showToast(R.string.toast_register_error);
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable error, Bundle extraData)
                    {
                        dismissProgressDialog();
                        ErrorHandler.handleException(error);
                    }
                }, this);
    }
}
