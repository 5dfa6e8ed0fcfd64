/*
 * Shows the settings of one circle: toggles for join, browse and push permission, an invite row
 * and an exit row. The circle arrives as a serialized argument read in onCreate. Views are bound
 * in onCreateView, and listeners and toggle states are set in onActivityCreated. Each click sends
 * a request through TaskController. On success the fragment updates the shared mCircle and posts
 * it on the event bus, where ClubFragment refreshes on it. Non-admins have the join and browse
 * rows hidden.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.ClubSharedUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;

public class ClubSettingFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.btn_join_permission)
    public ToggleButton mBtnJoinPermission;

    @InjectView(R.id.btn_look_permission)
    public ToggleButton mBtnLookPermission;

    @InjectView(R.id.btn_push_info_permission)
    public ToggleButton mBtnPushInfoPermission;

    @InjectView(R.id.layout_invite_people)
    public RelativeLayout mTvInvitePeople;

    @InjectView(R.id.tv_exit_circle)
    public TextView mTvExitCircle;

    @InjectView(R.id.layout_join_permission)
    public RelativeLayout mLayoutJoinPermission;

    @InjectView(R.id.exist_circle_layout)
    public RelativeLayout mExistCircleLayout;

    @InjectView(R.id.layout_look_permission)
    public RelativeLayout mLayoutLookPermission;

    @InjectView(R.id.layout_push_info_permission)
    public RelativeLayout mLayoutPushPermission;

    @InjectView(R.id.line)
    public View line;

    @InjectView(R.id.line1)
    public View line1;

    @InjectView(R.id.line2)
    public View line2;

    @InjectView(R.id.club_layout_bg)
    public View clubLayoutBg;

    /**
     * Set only from the arguments in onCreate; it stays null if they are missing. exitCircle and
     * modifyClubNotifyPermission read it without a null check.
     */
    public Circle mCircle;

    private ClubSharedUtils mClubSharedUtils;

    /**
     * The only shown way to pass the circle in: it is stored under key_extra_circle, the key
     * onCreate reads back.
     */
    public static ClubSettingFragment create(Circle mCircle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_extra_circle", mCircle);
        ClubSettingFragment clubSettingFragment = new ClubSettingFragment();
        clubSettingFragment.setArguments(bundle);
        return clubSettingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCircle = (Circle) bundle.getSerializable("key_extra_circle");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.frag_club_setting, container, false);
        ButterKnife.inject(this, layoutView);
        // Needs both the bound clubLayoutBg and mCircle, so it must come after ButterKnife.inject
        // and after onCreate has read the arguments.
        mClubSharedUtils = new ClubSharedUtils(getActivity(), mCircle, clubLayoutBg);
        return layoutView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached before initView sets the toggles; setChecked does not fire
        // OnClickListener, so no request is sent at startup.
        initListener();
        initView();
    }

    /**
     * A value of 0 means a checked toggle for join and browse permission, but 1 means checked for
     * notifications. For example, join_permission 0, browse_permission 1 and can_receive_notify 1
     * give join on, look off and push on. Toggles are only checked here, never unchecked.
     */
    public void initView() {
        if (!isAdmin()) {
            mLayoutJoinPermission.setVisibility(View.GONE);
            mLayoutLookPermission.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        if (mCircle != null) {
            if (mCircle.join_permission == 0) {
                mBtnJoinPermission.setChecked(true);
            }
            if (mCircle.browse_permission == 0) {
                mBtnLookPermission.setChecked(true);
            }
            if (mCircle.can_receive_notify == 1) {
                mBtnPushInfoPermission.setChecked(true);
            }
        }

    }

    public void initListener() {
        mExistCircleLayout.setOnClickListener(this);
        mTvInvitePeople.setOnClickListener(this);
        mBtnJoinPermission.setOnClickListener(this);
        mBtnLookPermission.setOnClickListener(this);
        mBtnPushInfoPermission.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mExistCircleLayout) {
            exitCircle();
        } else if (v == mTvInvitePeople) {
            UmengClickHelper.onEvent(getActivity(), "20702");
            if (mCircle != null && mClubSharedUtils != null) {
                mClubSharedUtils.showPopupWindow(mCircle);
            }
        } else if (v == mBtnJoinPermission) {
            // The toggles map back inversely: join checked and look unchecked sends join 0 and
            // browse 1. Both values are sent on every click, so one request carries the current
            // state of both toggles.
            modifyClubPermission(mCircle, mBtnJoinPermission.isChecked() ? 0 : 1,
                    mBtnLookPermission.isChecked() ? 0 : 1);
        } else if (v == mBtnLookPermission) {
            modifyClubPermission(mCircle, mBtnJoinPermission.isChecked() ? 0 : 1,
                    mBtnLookPermission.isChecked() ? 0 : 1);
        } else if (v == mBtnPushInfoPermission) {
            // Unlike the other two, checked maps directly to 1.
            modifyClubNotifyPermission(mCircle, mBtnPushInfoPermission.isChecked() ? 1 : 0);
        }
    }

    /**
     * A true result marks the circle as neither joined nor applied and posts both an
     * UpdateCircleEvent and the circle. It then finishes the host activity. A false result does
     * nothing visible.
     */
    public void exitCircle() {
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {

            @Override
            public void onTaskSuccess(Boolean circleContents, Bundle extras, Object obj) {
                if (circleContents) {
                    showToast("退出圈子成功");
                    mCircle.has_joined = false;
                    mCircle.has_applied = false;
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                    getActivity().finish();
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
            }
        };
        // The long id is narrowed to int for the request, so an id above Integer.MAX_VALUE would
        // wrap.
        final long id = mCircle.getId();
        TaskController.getInstance().postExitCircle((int) id, callback, this);
    }

    /**
     * On success, mCircle takes the join and browse values that the server returned, not the sent
     * ones, and is then posted so listeners such as ClubFragment refresh. On failure it shows a
     * toast and mCircle is left unchanged.
     */
    public void modifyClubPermission(Circle circles, final int qJoinPermission, final int qBrowsePermission) {
        TaskExecutor.TaskCallback<Circle> callback = new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle board, Bundle extras, Object obj) {
                dismissProgressDialog();
                if (board != null) {
                    mCircle.join_permission = board.join_permission;
                    mCircle.browse_permission = board.browse_permission;
                    EventBusUtils.post(mCircle);
                }

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                showToast(Res.getString(R.string.submit_fail));
                ErrorHandler.handleException(error);
            }
        };
        TaskController.getInstance().postModifyClubPermission(circles.getId(), qJoinPermission, qBrowsePermission, callback, this);
    }

    public void modifyClubNotifyPermission(Circle circles, final int isOn) {
        TaskExecutor.TaskCallback<Circle> callback = new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle circle, Bundle extras, Object obj) {
                dismissProgressDialog();
                if (circle != null) {
                    // The local value comes from the toggle's state when the response arrives, not
                    // from the returned circle, which is only checked for null.
                    if (mBtnPushInfoPermission.isChecked()) {
                        mCircle.can_receive_notify = 1;
                    } else {
                        mCircle.can_receive_notify = 0;
                    }
                    EventBusUtils.post(mCircle);
                }

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                showToast(Res.getString(R.string.submit_fail));
                ErrorHandler.handleException(error);
            }
        };
        // The request uses mCircle's id; the circles parameter is not read in this method.
        TaskController.getInstance().postModifyClubNotyfyPermission(mCircle.getId(), isOn, callback, this);
    }

    /**
     * Compares each id in mCircle.admins with the signed-in user's id from the account manager. It
     * returns true on the first match, and false when mCircle is null or nothing matches.
     */
    public boolean isAdmin() {
        if (mCircle != null) {
            for (int n = 0; n < mCircle.admins.size(); n++) {
                if (mCircle.admins.get(n).longValue() == TennisApplication.getApp().getAccountManager().getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }
}
