/*
 * Runs a phone binding screen: the user enters a phone number, requests an SMS code, then submits
 * the code with a password. A successful code request starts a once-per-second countdown, driven
 * by Handler messages, that locks the send control until it reaches zero. The type argument
 * chooses the title and whether the next button shows. After the server confirms the binding, the
 * attached game decides the next step: open ID card binding, post VerifyPhoneSuccessEvent, or
 * simply finish.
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

public class SettingVerifyPhoneFragment extends BaseFragment {

    /**
     * The what code for every countdown tick; onDestroyView removes pending ticks by this code.
     */
    private static final int DISABLE_VERIFY_CODE_BTN = 0;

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


    /**
     * Game parsed from the JSON argument; postPsw checks it for null and routes on its datePlay.
     */
    private Game mGame;
    /**
     * Holds -1 when the argument is absent. Values 1 and 2 pick a title and layout in
     * enableVerifyBtn; any other value leaves the inflated layout as it is.
     */
    private int type;

    /**
     * Packs the type and the game JSON under the same keys that onCreate reads back.
     */
    public static SettingVerifyPhoneFragment create(int type, String gson) {
        Bundle data = new Bundle();
        data.putInt("key_extra_bound_phone_type", type);
        data.putString("key_extra_data_game", gson);
        SettingVerifyPhoneFragment positionFragment = new SettingVerifyPhoneFragment();
        positionFragment.setArguments(data);
        return positionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.type = arguments.getInt("key_extra_bound_phone_type", -1);
        this.mGame = JsonUtils.fromJson(arguments.getString("key_extra_data_game"), Game.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_apply_match, null);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Drops queued countdown ticks so that none later calls disableVerifyCodeBtn or
        // enableVerifyBtn on views from a torn-down hierarchy.
        mHandler.removeMessages(DISABLE_VERIFY_CODE_BTN);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs the same checks as the next button: password first, then phone and code, with a
        // different toast for each failure.
        switch (item.getItemId()) {
        case R.id.menu_accept:
            if (checkPassword()) {
                if (checkPhoneNumber() && checkVerify()) {
                    postPsw();
                } else {
                    showToast(R.string.toast_check_phone_and_verify_error);
                }
            } else {
                showToast(R.string.toast_psw_too_short);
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
        // These three calls make the EditText act as a button: it takes no focus, opens no
        // keyboard and still receives clicks.
        this.mBtnVerifyCode.setFocusable(false);
        this.mBtnVerifyCode.setClickable(true);
        this.mBtnVerifyCode.setInputType(InputType.TYPE_NULL);
        enableVerifyBtn();
    }

    /**
     * Removing the listener stops taps from requesting another code while the countdown runs. The
     * label shows the seconds left.
     */
    private void disableVerifyCodeBtn(int current) {
        mBtnVerifyCode.setOnClickListener(null);
        mBtnVerifyCode.setText(Res.getString(R.string.hint_btn_verify_disable, current));
    }

    /**
     * Called once at start and again whenever the countdown reaches zero. Each call reapplies the
     * title and visibility for the type, resets the label and reattaches both listeners.
     */
    private void enableVerifyBtn() {
        if (type != -1) {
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
            public void onClick(View v) {
                if (checkPhoneNumber()) {
                    UmengClickHelper.onEvent(getActivity(),"kFetchResetVerifyCodeEvent");
                    getMsgVerifyCode();
                } else {
                    showToast(R.string.toast_check_phone_number_error);
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPassword()) {
                    if (checkPhoneNumber() && checkVerify()) {
                        postPsw();
                    } else {
                        showToast(R.string.toast_check_phone_and_verify_error);
                    }
                } else {
                    showToast(R.string.toast_psw_too_short);
                }
            }
        });
    }

    /**
     * Validates the text as typed, without trimming.
     */
    private boolean checkPhoneNumber() {
        String phoneNumber = this.mInputPhoneNumber.getText().toString();
        return StringUtils.isMobile(phoneNumber);
    }

    /**
     * Any non-empty code passes; the server judges it.
     */
    private boolean checkVerify() {
        String verify = this.mInputVerifyCode.getText().toString();
        return StringUtils.isNotEmpty(verify);
    }

    private boolean checkPassword() {
        String psw = this.mInputPsw.getText().toString().trim();
        // Needs six or more characters, counted after trimming.
        return StringUtils.isNotEmpty(psw) && psw.length() >= 6;
    }

    /**
     * Shows a progress dialog until the request returns. A non-empty result counts as success, and
     * in debug builds it is the code itself, which gets filled in. An empty result shows a failure
     * toast and starts no countdown.
     */
    private void getMsgVerifyCode() {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskController.getInstance().doGetVerifyCode(this.mInputPhoneNumber.getText().toString(), new TaskExecutor.TaskCallback<String>() {
            @Override public void onTaskSuccess(String result, Bundle arguments, Object tag) {
                dismissProgressDialog();
                if (StringUtils.isNotEmpty(result)) {
                    showToast(R.string.toast_send_verify_code_success);
                    // The first tick runs at once and shows 60. Each later tick comes after 1000
                    // ms and is one lower, so 1 shows at about 59 s and the tick carrying 0
                    // re-enables the control at about 60 s.
                    postCountDown(60, true);
                    // 调试模式下自动填充验证码
                    if (TennisApplication.isDebug()) {
                        mInputVerifyCode.setText(result);
                    }
                } else {
                    showToast(R.string.toast_send_verify_code_failed);
                }
            }

            @Override public void onTaskFailure(Throwable error, Bundle arguments) {
                dismissProgressDialog();
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    private void postPsw() {
        showProgressDialog(R.string.msg_submit_waiting);
        // The values are trimmed here, but the phone and code checks before this call ran on the untrimmed text.
        final String phoneNumber = mInputPhoneNumber.getText().toString().trim();
        final String verifyCode = mInputVerifyCode.getText().toString().trim();
        final String psw = mInputPsw.getText().toString().trim();
        TaskController.getInstance().doAddTelephone(verifyCode, phoneNumber, psw, new TaskExecutor.TaskCallback<Boolean>() {
            @Override public void onTaskSuccess(Boolean result, Bundle arguments, Object tag) {
                dismissProgressDialog();
                // On false the dialog closes and the screen stays open with no message.
                if (result) {
                    showToast(R.string.toast_bind_success);
                    User user = TennisApplication.getApp().getAccountManager().getUser();
                    // No game, or a game without datePlay, posts the event. With needRealName ==
                    // 1, a user who has neither an ID card nor a real name is sent to ID card
                    // binding; otherwise the event is posted. Any other needRealName posts
                    // nothing.
                    if (mGame != null) {
                        WeTennisActivity.getUpdateUser(getActivity());
                        if (mGame.datePlay != null) {
                            if (mGame.datePlay.needRealName == 1) {
                                if (user.userIdCard == null && user.userRealName == null) {
                                    UiUtils.showBoundUserIdCard(getActivity(), mGame);
                                    getActivity().finish();
                                } else {
                                    EventBusUtils.post(new VerifyPhoneSuccessEvent(result));
                                }
                            }
                        } else
                            EventBusUtils.post(new VerifyPhoneSuccessEvent(result));
                    } else
                        EventBusUtils.post(new VerifyPhoneSuccessEvent(result));
                    // Runs for every true result, whichever branch was taken.
                    getActivity().finish();
                }

            }

            @Override public void onTaskFailure(Throwable error, Bundle arguments) {
                dismissProgressDialog();
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    /**
     * now = true queues the tick with no delay; otherwise it waits one second.
     */
    private void postCountDown(int current, boolean now) {
        Message msg = Message.obtain();
        msg.what = DISABLE_VERIFY_CODE_BTN;
        msg.arg1 = current;
        mHandler.sendMessageDelayed(msg, now ? 0 : 1000);
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so ticks run
     * on that thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int arg1;
            switch (msg.what) {
            case DISABLE_VERIFY_CODE_BTN:
                arg1 = msg.arg1;
                // A value of 0 or less ends the countdown. A positive value shows the number and
                // schedules the next tick with one less.
                if (arg1 <= 0) {
                    enableVerifyBtn();
                } else {
                    disableVerifyCodeBtn(arg1);
                    postCountDown(arg1 - 1, false);
                }
                break;
            default:
                break;
            }
        }
    };


}
