/*
 * Lets the signed-in user bind, or clear, a real name and ID number. onActivityCreated reads the
 * cached user and shows one of two layouts: the save button with empty fields when no data is
 * bound, or the clear button with filled fields when it is. Two identical text watchers turn both
 * buttons red when both fields have text, and gray otherwise. Save checks the ID and posts it,
 * then getUpdateUser fetches the user again and redraws the same two-state layout. Clear posts a
 * cancel, resets the form and also refetches.
 */
package com.we.tennis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.IDCard;
import com.we.tennis.utils.Res;

/**
 * 设置实名界面
 *
 */
public class SettingBoundRealInfoFragment extends BaseFragment {
    @InjectView(R.id.apply_edit_real_name)
    public EditText mRealName;
    @InjectView(R.id.apply_input_ID_card)
    public EditText mIdCard;
    @InjectView(R.id.apply_btn_save)
    public Button mSaveBtn;
    @InjectView(R.id.apply_btn_clean_info)
    public Button mCleanUserInfo;
    /**
     * Trimmed copies of the field texts, taken when save is clicked.
     */
    private String mUserName = null;
    private String mUserIDCard = null;
    /**
     * The user last returned by getUpdateUser.
     */
    private User mUser = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bound_real_info, container, false);
        // Injects the four views and throws if any id is missing from the layout.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getUser must return a user here, because its name and ID fields decide which layout is
        // shown.
        User user = TennisApplication.getApp().getAccountManager().getUser();
        // Both values must be non-null and non-empty; if either is missing, the user counts as
        // unbound.
        if (user.userRealName != null && user.userIdCard != null && user.userRealName.length() > 0 && user.userIdCard.length() > 0) {
            mSaveBtn.setVisibility(View.GONE);
            mCleanUserInfo.setVisibility(View.VISIBLE);
            mRealName.setText(user.userRealName);
            mIdCard.setText(user.userIdCard);
        } else {
            mSaveBtn.setVisibility(View.VISIBLE);
            // Gray until both fields hold text, which is when a watcher turns it red.
            mSaveBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
            mCleanUserInfo.setVisibility(View.GONE);
        }

        //设置这个监听是为了判断edittext里面的内容
        mRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read rather than just s, so either watcher gives the same
                // result. Only the background changes; neither button is disabled, so clicks still
                // go through when a field is empty.
                if (mRealName.getText().length() > 0 && mIdCard.getText().length() > 0) {
                    mCleanUserInfo.setBackgroundResource(R.drawable.bg_large_button_red);
                    mSaveBtn.setBackgroundResource(R.drawable.bg_large_button_red);
                } else {
                    mCleanUserInfo.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
                    mSaveBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
                }
            }
        });

        mIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher, so editing either field keeps both buttons in
                // step.
                if (mRealName.getText().length() > 0 && mIdCard.getText().length() > 0) {
                    mCleanUserInfo.setBackgroundResource(R.drawable.bg_large_button_red);
                    mSaveBtn.setBackgroundResource(R.drawable.bg_large_button_red);
                } else {
                    mCleanUserInfo.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
                    mSaveBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
                }
            }
        });

        //实名认证
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的用户姓名和用户身份证号
                mUserName = mRealName.getText().toString().trim();
                // Both values are trimmed, so a name of only spaces counts as empty.
                mUserIDCard = mIdCard.getText().toString().trim();
                // Only the ID number goes through validateIdCard18. The name only has to be
                // non-empty after trim() to reach postBoundUser.
                if (mUserName.length() > 0 && IDCard.validateIdCard18(mUserIDCard)) {
                    //提交这个实名认证信息
                    postBoundUser(mUserName, mUserIDCard);
                } else {
                    showToast(Res.getString(R.string.show_toast_id_card_no));
                }
            }
        });
        mCleanUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消用户实名认证
                cancleBoundUser();
            }
        });
    }

    /**
     * 实名认证的时候提交用户输入的个人信息
     *
     * @param userName
     * @param userIDCard
     */
    private void postBoundUser(String userName, String userIDCard) {
        // The dialog is shown before the ID is checked again, which is why both branches dismiss
        // it.
        showProgressDialog(Res.getString(R.string.msg_submit_waiting));
        // The ID is checked here too, so a call that skips the click-time check still gets the
        // same toast.
        if (IDCard.validateIdCard18(userIDCard)) {
            TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
                @Override
                public void onTaskSuccess(Boolean aBoolean, Bundle responseExtras, Object cookie) {
                    dismissProgressDialog();
                    // Refetches the user so the layout switches to the bound state. The success
                    // toast is shown right after the call is made.
                    getUpdateUser(getActivity());
                    showToast(Res.getString(R.string.toast_bind_success));
                }

                @Override
                public void onTaskFailure(Throwable error, Bundle responseExtras) {
                    dismissProgressDialog();
                    ErrorHandler.handleException(error);
                }
            };
            TaskController.getInstance().postBoundUser(userName, userIDCard, callback, this);
        } else {
            dismissProgressDialog();
            showToast(Res.getString(R.string.show_toast_id_card_no));
        }
    }

    /**
     * 清除资料
     */
    private void cancleBoundUser() {
        showProgressDialog(Res.getString(R.string.msg_submit_waiting));
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle responseExtras, Object cookie) {
                dismissProgressDialog();
                // Restores the unbound layout directly. Setting the texts to empty then fires the
                // watchers, which keep both buttons gray.
                mSaveBtn.setVisibility(View.VISIBLE);
                mSaveBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
                mCleanUserInfo.setVisibility(View.GONE);
                getUpdateUser(getActivity());
                mRealName.setText("");
                mIdCard.setText("");
                showToast(Res.getString(R.string.btn_clean_real_info_success));
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle responseExtras) {
                dismissProgressDialog();
                // On failure the dialog closes and the form is left as it was.
                ErrorHandler.handleException(error);

            }
        };
        TaskController.getInstance().cancleBoundUser(callback, this);
    }

    /**
     * 获取最新用户信息
     * @param context
     * @return
     */
    private String getUpdateUser(Context context) {
        TaskExecutor.TaskCallback<User> taskCallback = new TaskExecutor.TaskCallback<User>() {

            @Override
            public void onTaskSuccess(User out, Bundle extras, Object cookie) {
                mUser = out;

                // Same bound-or-unbound rule as onActivityCreated, applied to the fetched user.
                if (mUser.userRealName != null && mUser.userIdCard != null && mUser.userRealName.length() > 0 && mUser.userIdCard.length() > 0) {
                    mSaveBtn.setVisibility(View.GONE);
                    mCleanUserInfo.setVisibility(View.VISIBLE);
                    mRealName.setText(mUser.userRealName);
                    mIdCard.setText(mUser.userIdCard);
                } else {
                    mSaveBtn.setVisibility(View.VISIBLE);
                    mSaveBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
                    mCleanUserInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
            }
        };
        String userId = TaskController.getInstance().doGetUserInformation(taskCallback, context);
        return userId;
    }

}
