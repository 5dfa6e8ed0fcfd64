/*
 * Lets the user enter a phone number, request a verification code for it and submit the code with
 * a password to bind the phone to the account. Arguments carry a mode type and a game as JSON; the
 * type picks the title and whether the next button shows. Requesting a code starts a 60-second
 * countdown, driven by delayed Handler messages, that disables the send control until it reaches
 * zero and then re-arms it. Submitting, from the next button or the accept menu item, validates
 * password, phone and code, posts them and, on success, either opens ID-card binding or posts a
 * success event and closes the activity.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.VerifyPhoneSuccessEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;

public class VerifyPhoneFragment extends BaseFragment {

    /**
     * The only message code the handler acts on; each such message carries the remaining seconds
     * in arg1.
     */
    private static final int DISABLE_VERIFY_CODE_BTN = 0;
    /**
     * Mode from the arguments: 1 shows the verify-phone title with the next button hidden, 2 shows
     * the bind-phone title with it visible, and -1 means the argument was absent.
     */
    private int type;

    @InjectView(R.id.apply_send_button)
    public EditText mBtnVerifyCode;
    @InjectView(R.id.verify_layout)
    public View mVerifyLayout;
    @InjectView(R.id.apply_btn_next)
    public Button mBtnNext;
    @InjectView(R.id.apply_input_phone_number)
    public TextView mInputPhoneNumber;
    @InjectView(R.id.apply_input_verify)
    public TextView mInputVerifyCode;
    @InjectView(R.id.apply_input_pwd)
    public TextView mInputPsw;
    @InjectView(R.id.apply_title)
    public TextView mApplyTitle;
    @InjectView(R.id.apply_bound_phone_layout)
    public View mBoundPhoneLayout;
    private Game mGame;

    public static VerifyPhoneFragment create(int type, String game) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_extra_bound_phone_type", type);
        bundle.putString("key_extra_data_game", game);
        VerifyPhoneFragment fragment = new VerifyPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs one countdown tick per message: a positive count is shown on the disabled control and
     * the next lower value is scheduled a second later, while zero or below restores the control.
     * Starting at 60 this gives ticks 60, 59, ... 1, then 0 re-enables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISABLE_VERIFY_CODE_BTN: {
                    int countDown = msg.arg1;
                    if (countDown <= 0) {
                        enableVerifyBtn();
                    } else {
                        disableVerifyCodeBtn(countDown);

                        postCountDown(countDown - 1, false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Defaults to -1 when the key is missing, which enableVerifyBtn treats as leaving the
        // title and layout unchanged.
        type = bundle.getInt("key_extra_bound_phone_type", -1);
        // mGame decides in postPsw whether the real-name check applies; when it is null the plain
        // success event is posted.
        mGame = JsonUtils.fromJson(bundle.getString("key_extra_data_game"), Game.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_apply_match, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops pending countdown ticks so no tick runs against a view that is being destroyed.
        mHandler.removeMessages(DISABLE_VERIFY_CODE_BTN);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_accept:
                // The password is checked first and reported with its own toast; phone and code
                // failures share one toast.
                if (!checkPassword()) {
                    showToast(R.string.toast_psw_too_short);
                    return super.onOptionsItemSelected(item);
                }
                if (checkPhoneNumber() && checkVerify()) {
                    postPsw();
                } else {
                    showToast(R.string.toast_check_phone_and_verify_error);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The send control is an EditText made unfocusable and input-less so it acts as a button
        // that only reacts to clicks.
        mBtnVerifyCode.setFocusable(false);
        mBtnVerifyCode.setClickable(true);
        mBtnVerifyCode.setInputType(InputType.TYPE_NULL);
        enableVerifyBtn();
    }

    private void disableVerifyCodeBtn(int countDown) {
        // Removing the listener makes taps do nothing while the countdown runs; enableVerifyBtn
        // sets a new listener when it ends.
        mBtnVerifyCode.setOnClickListener(null);
        mBtnVerifyCode.setText(Res.getString(R.string.hint_btn_verify_disable, countDown));
    }

    /**
     * Called at start and again each time the countdown reaches zero, so it reapplies the title
     * and visibility for the type and reinstalls both click listeners each time.
     */
    private void enableVerifyBtn() {
        if (type != -1){
            switch (type) {
                case 1:
                    mApplyTitle.setText(Res.getString(R.string.tip_verify_phone));
                    mBoundPhoneLayout.setVisibility(View.VISIBLE);
                    mBtnNext.setVisibility(View.GONE);
                    break;
                case 2:
                    mApplyTitle.setText(Res.getString(R.string.title_bound_phone));
                    mBoundPhoneLayout.setVisibility(View.VISIBLE);
                    mBtnNext.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        mBtnVerifyCode.setText(R.string.send);
        mBtnVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A code is only requested for a number that passes StringUtils.isMobile;
                // otherwise the user sees an error toast.
                if (checkPhoneNumber()) {
                    UmengClickHelper.onEvent(getActivity(), "kFetchResetVerifyCodeEvent");
                    getMsgVerifyCode();
                } else {
                    showToast(R.string.toast_check_phone_number_error);
                }

            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPassword()) {
                    showToast(R.string.toast_psw_too_short);
                    return;
                }
                if (checkPhoneNumber() && checkVerify()) {
                    postPsw();
                } else {
                    showToast(R.string.toast_check_phone_and_verify_error);
                }
            }
        });
    }

    private boolean checkPhoneNumber() {
        String phone = mInputPhoneNumber.getText().toString();
        return StringUtils.isMobile(phone);
    }

    private boolean checkVerify() {
        String verifyCode = mInputVerifyCode.getText().toString();

        return StringUtils.isNotEmpty(verifyCode);
    }

    private boolean checkPassword() {
        String password = mInputPsw.getText().toString().trim();
        // Length is measured after trimming, so surrounding spaces do not count, e.g. '  abc12  '
        // fails with 5 characters.
        return StringUtils.isNotEmpty(password) && password.length() >= 6;
    }

    private void getMsgVerifyCode() {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskExecutor.TaskCallback<String> taskCallback = new TaskExecutor.TaskCallback<String>() {
            @Override
            public void onTaskSuccess(String mobileVerifyCode, Bundle param, Object tag) {
                dismissProgressDialog();
                // An empty code in the reply counts as a failure and does not start the countdown.
                if (StringUtils.isNotEmpty(mobileVerifyCode)) {
                    showToast(R.string.toast_send_verify_code_success);
                    // isFirst sends the first tick, 60, with no delay so the control changes at
                    // once; later ticks come a second apart.
                    postCountDown(60, true);
                    if (TennisApplication.isDebug()) {
                        // In debug builds the returned code is filled in for the user.
                        mInputVerifyCode.setText(mobileVerifyCode);
                    }
                } else {
                    showToast(R.string.toast_send_verify_code_failed);
                }
            }

            @Override
            public void onTaskFailure(Throwable tx, Bundle param) {
                dismissProgressDialog();
                ErrorHandler.handleException(tx);
            }
        };

        String phoneNumber = mInputPhoneNumber.getText().toString();
        TaskController.getInstance().doGetVerifyCode(phoneNumber, taskCallback, this);

    }

    private void postPsw() {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskExecutor.TaskCallback<Boolean> taskCallback = new TaskExecutor.TaskCallback<Boolean>() {

            @Override
            public void onTaskSuccess(Boolean isBound, Bundle param, Object tag) {
                dismissProgressDialog();
                // A false result shows nothing and leaves the screen open.
                if (isBound) {
                    showToast(R.string.toast_bind_success);
                    User user = TennisApplication.getApp().getAccountManager().getUser();
                    if (mGame != null){
                        WeTennisActivity.getUpdateUser(getActivity());
                        // For a game that needs real names, a user with neither ID card nor real
                        // name is sent to the ID-card binding screen instead of receiving the
                        // success event; if either is set the event is posted.
                        if (mGame.datePlay.needRealName == 1){
                            if (user.userIdCard == null && user.userRealName == null){
                                UiUtils.showBoundUserIdCard(getActivity(),mGame);
                                getActivity().finish();
                            }else {

                                EventBusUtils.post(new VerifyPhoneSuccessEvent(isBound));
                            }
                        }else {

                            EventBusUtils.post(new VerifyPhoneSuccessEvent(true));
                        }
                    }else {

                        EventBusUtils.post(new VerifyPhoneSuccessEvent(true));
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onTaskFailure(Throwable tx, Bundle param) {
                dismissProgressDialog();
                ErrorHandler.handleException(tx);

            }
        };
        // All three values are trimmed before sending, while checkPhoneNumber and checkVerify test
        // the untrimmed text.
        String verifyCode = mInputVerifyCode.getText().toString().trim();
        String phoneNum = mInputPhoneNumber.getText().toString().trim();
        String pwd = mInputPsw.getText().toString().trim();

        TaskController.getInstance().doAddTelephone(verifyCode, phoneNum, pwd, taskCallback, this);
    }

    /**
     * Queues one countdown message with the remaining seconds in arg1; the handler schedules each
     * following tick itself.
     */
    private void postCountDown(int countDown, boolean isFirst) {
        Message msg = Message.obtain();
        msg.what = DISABLE_VERIFY_CODE_BTN;
        msg.arg1 = countDown;
        mHandler.sendMessageDelayed(msg, isFirst ? 0L : 1000L);
    }
}
