/*
 * A settings screen for the signed-in account. In onActivityCreated it picks between two rows:
 * accounts with a phone number see the change-password row, and others see the phone verification
 * row, which opens phone verification. Its other rows open the about page, identity binding and
 * the logout dialog. Logout asks for confirmation, unregisters the device through TaskController,
 * clears the login and push state, opens the guide screen, then broadcasts a finish action. The
 * fragment registers with EventBusUtils in onCreate and unregisters in onDestroy, so the two calls
 * cover its whole life.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;

public class UserSettingFragment extends BaseFragment
{
    @InjectView(R.id.verify_view)
    public View mVerifyView;
    @InjectView(R.id.item_user_phone_set)
    public View mUserPhoneSet;
    @InjectView(R.id.logout_layout)
    public Button mLogoutLayout;
    @InjectView(R.id.item_about_us)
    public View mItemAboutUs;
    @InjectView(R.id.item_verify_IDCard)
    public View mVerifyIDCard;
    @InjectView(R.id.update_password_layout)
    public View mUpdatePassword;

    public AlertDialog mExitsDialog = null;
    private boolean userNotify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        // Read from the host activity's intent, with false as the default when the extra is
        // missing.
        userNotify = getActivity().getIntent().getBooleanExtra("userNotify", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_user_setting, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        User user = TennisApplication.getApp().getAccountManager().getUser();
        // The account counts as phone-verified only when a user exists and telephone is non-empty.
        // In that case the verification section is hidden and the password row shown. Otherwise
        // the reverse holds, and only then does the phone row get a click listener.
        if(user != null && StringUtils.isNotEmpty(user.telephone))
        {
            mVerifyView.setVisibility(View.GONE);
            mUpdatePassword.setVisibility(View.VISIBLE);
        }
        else
        {
            mVerifyView.setVisibility(View.VISIBLE);
            mUpdatePassword.setVisibility(View.GONE);
            mUserPhoneSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 1 and null are passed as given to UiUtils.showVerifyPhoneActivity.
                    UiUtils.showVerifyPhoneActivity(getActivity(), 1, null);
                }
            });
        }
        mLogoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });
        mItemAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "kOpenAboutEvent");
                UiUtils.showAboutUsActivity(getActivity());
            }
        });
        mVerifyIDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "kSettingBoundUserInfoEvent");
                UiUtils.showBoundRealInfo(getActivity());
            }
        });

        mUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The 7 is passed as given to UiUtils.showPasswordResetActivity.
                 UiUtils.showPasswordResetActivity(getActivity(), 7);
            }
        });
    }

    private void exitDialog()
    {
        // The dialog is built on the first tap only, with its buttons wired at that time. Later
        // taps show the same cached instance again.
        if(mExitsDialog == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("确定退出？");
            builder.setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showProgressDialog(R.string.tip_logouting);
                    TaskController.getInstance().doUnRegisterDevice(new TaskExecutor.TaskCallback<Boolean>() {
                        @Override
                        public void onTaskSuccess(Boolean finished, Bundle extraData, Object passedData) {
                            // Local cleanup runs only after the server call succeeds. On failure
                            // the user stays logged in and the error goes to ErrorHandler. The
                            // order is: log out, reset push data, clear the saved login info, open
                            // the guide screen, then broadcast.
                            dismissProgressDialog();
                            TennisApplication.getApp().logout();
                            TennisApplication.getApp().resetPushData();
                            TennisApplication.getApp().getAccountManager().updateLoginInfo(null, null);
                            UiUtils.showLastGuideActivity(getActivity());
                            // This broadcast carries a custom action and key_extra_type 0. It is
                            // sent from the current activity, so any receivers that listen for
                            // this action get it.
                            Intent finishIntent = new Intent("android.com.we.tennis.FINISH_ACTION");
                            finishIntent.putExtra("key_extra_type", 0);
                            getActivity().sendBroadcast(finishIntent);
                        }

                        @Override
                        public void onTaskFailure(Throwable error, Bundle extraData) {
                            dismissProgressDialog();
                            ErrorHandler.handleException(error);
                        }
                    },UserSettingFragment.this);
                }
            });
            builder.setNegativeButton(Res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refers to the cached field, which was assigned by the time a button can be
                    // pressed.
                    mExitsDialog.dismiss();
                }
            });
            mExitsDialog = builder.create();
            mExitsDialog.show();
        }
        else
        {
            mExitsDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBusUtils.unregister(this);
    }
}
