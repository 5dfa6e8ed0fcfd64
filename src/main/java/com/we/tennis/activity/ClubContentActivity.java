/*
 * Shows one club circle as three tab fragments (moving, sign-up and member) stacked in one
 * container, plus a publish button that either opens a bottom panel or goes straight to a create
 * screen. onCreate reads the Circle and the tab index from the intent and stores the circle id in
 * shared preferences. It then starts a server reload of the circle, adds the fragments by tag and
 * wires the click listeners. onResume shows the tab held in the static selectedItem. Event bus
 * callbacks replace the circle or refresh all tabs. isShow records whether the panel is open, and
 * isAdmin decides who gets the panel whatever the posting flags say.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.RefreshCompetitionCircleEvent;
import com.we.tennis.fragment.CircleFragment;
import com.we.tennis.fragment.ClubMemberFragment;
import com.we.tennis.fragment.ClubMovingFragment;
import com.we.tennis.fragment.ClubSignUpFragment;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.AnimationUtil;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.UiUtils;

public class ClubContentActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.layout_group)
    public LinearLayout   layout_group;
    @InjectView(R.id.iv_public)
    public ImageView      mIvPublic;
    @InjectView(R.id.layout_create_image)
    public LinearLayout   mLayoutCreateImage;
    @InjectView(R.id.layout_sign_up)
    public LinearLayout   mLayoutSignUp;
    @InjectView(R.id.foot)
    public RelativeLayout foot;

    private ClubMovingFragment movingFragment;
    private ClubMemberFragment processFragment;
    private ClubSignUpFragment signUpFragment;
    /**
     * Static, so every instance shares it. switchToPager sets it to 0, 1 or 2 when it shows that
     * tab, and onDestroy and a refresh event put it back to 0.
     */
    public static int          selectedItem = 0;
    private Circle mCircle;
    /**
     * True while layout_group and foot are visible. Its value before a click also picks the
     * direction of the publish-button animation.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_club_circle_content);
        hideActionBar();
        // Has to follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.inject(this);
        // Lets the onEventMainThread methods receive events; onDestroy unregisters.
        EventBusUtils.register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The key_extra_circle extra is required, because its id is read on the next line.
            mCircle = (Circle) intent.getSerializableExtra("key_extra_circle");
            // 置顶/取消置顶时读取的当前圈子
            TennisSharedPreferences.putLong(CircleFragment.CIRCLE_ID, mCircle.getId());
            // When the extra is absent the tab defaults to 0, the moving tab.
            selectedItem = intent.getIntExtra("key_club_pager", 0);
            // The reload is asynchronous, so the fragments below are built from the circle in the
            // intent; the callback replaces mCircle later.
            getNewCircle();
            initFragment();
            initListener();
        }
    }

    /**
     * Looks each fragment up by tag first. After the system restores the activity, the existing
     * instances are reused instead of adding copies. Only the missing fragments are created and
     * added to R.id.container, all in one transaction, and switchToPager then decides which of
     * them is visible.
     */
    public void initFragment() {
        movingFragment = (ClubMovingFragment) getSupportFragmentManager().findFragmentByTag("club_moving");
        signUpFragment = (ClubSignUpFragment) getSupportFragmentManager().findFragmentByTag("club_sign_up");
        processFragment = (ClubMemberFragment) getSupportFragmentManager().findFragmentByTag("club_member");
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        if (movingFragment == null) {
            movingFragment = ClubMovingFragment.create(mCircle);
            mTransaction.add(R.id.container, movingFragment, "club_moving");
        }
        if (signUpFragment == null) {
            signUpFragment = ClubSignUpFragment.create(mCircle);
            mTransaction.add(R.id.container, signUpFragment, "club_sign_up");
        }
        if (processFragment == null) {
            processFragment = ClubMemberFragment.create(mCircle);
            mTransaction.add(R.id.container, processFragment, "club_member");
        }
        mTransaction.commitAllowingStateLoss();
    }

    public void initListener() {
        mIvPublic.setOnClickListener(this);
        mLayoutCreateImage.setOnClickListener(this);
        mLayoutSignUp.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        switchToPager(selectedItem);
        hideActionBar();
    }

    /**
     * GONE removes the publish button from the layout rather than just hiding it.
     */
    public void isShowCreateContentBtn(boolean isShow) {
        if (isShow) {
            mIvPublic.setVisibility(View.VISIBLE);
        } else {
            mIvPublic.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three fragments and then shows the one for position. It logs an analytics event,
     * calls that fragment's show() and records the position. For example, position 1 shows
     * signUpFragment and sets selectedItem to 1. Any other value leaves every tab hidden and
     * selectedItem unchanged.
     */
    public void switchToPager(int position) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(mTransaction);
        switch (position) {
            case 0:
                UmengClickHelper.onEvent(this, "20203");
                if (movingFragment == null) {
                    movingFragment = ClubMovingFragment.create(mCircle);
                }
                mTransaction.show(movingFragment);
                movingFragment.show();
                selectedItem = 0;
                break;
            case 1:
                UmengClickHelper.onEvent(this, "20204");
                if (signUpFragment == null) {
                    signUpFragment = ClubSignUpFragment.create(mCircle);
                }
                mTransaction.show(signUpFragment);
                signUpFragment.show();
                selectedItem = 1;
                break;
            case 2:
                UmengClickHelper.onEvent(this, "20205");
                if (processFragment == null) {
                    processFragment = ClubMemberFragment.create(mCircle);
                }
                mTransaction.show(processFragment);
                processFragment.show();
                selectedItem = 2;
                break;
            default:
                break;
        }
        mTransaction.commit();
    }

    /**
     * Hides every tab, so that the single show in switchToPager leaves exactly one visible.
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        mTransaction.hide(movingFragment);
        mTransaction.hide(signUpFragment);
        mTransaction.hide(processFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Picking the image/text entry closes the panel: the button animates back using the
            // old isShow, and the creator opens in mode 1.
            case R.id.layout_create_image:
                mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                isShow = false;
                UiUtils.showCreateImgText(this, mCircle, 1);
                layout_group.setVisibility(View.GONE);
                foot.setVisibility(View.GONE);
                break;
            case R.id.iv_public:
                UmengClickHelper.onEvent(this, "20401");
                mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                // A tap while the panel is open slides it out and clears the flag.
                if (isShow) {
                    Animation out = AnimationUtils.loadAnimation(this, R.anim.popupwin_slid_out);
                    layout_group.setVisibility(View.GONE);
                    layout_group.setAnimation(out);
                    foot.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    if (!isAdmin(TennisApplication.getApp().getAccountManager().getUser().id)) {
                        // 非管理員: 僅已加入的成員可發佈; 只能發一種內容時直接打開
                        if (mCircle.has_joined) {
                            // When exactly one posting flag is set, the panel is skipped:
                            // blog-only opens the image/text creator in mode 1, and game-only
                            // opens the launch screen in mode 2. Both flags set, or neither, opens
                            // the panel.
                            if (mCircle.isCanPostBlog && !mCircle.isCanPostGame) {
                                UiUtils.showCreateImgText(this, mCircle, 1);
                                layout_group.setVisibility(View.GONE);
                                foot.setVisibility(View.GONE);
                            } else if (mCircle.isCanPostGame && !mCircle.isCanPostBlog) {
                                UiUtils.showLaunchActivity(this, null, 0, mCircle.sportType, 2, mCircle);
                                layout_group.setVisibility(View.GONE);
                                foot.setVisibility(View.GONE);
                            } else {
                                foot.setVisibility(View.VISIBLE);
                                layout_group.setVisibility(View.VISIBLE);
                                Animation in = AnimationUtils.loadAnimation(this, R.anim.popupwon_main_slid_in_from_bottom);
                                layout_group.setAnimation(in);
                                isShow = true;
                                // Returning true consumes touches on foot, so they never reach the
                                // views under the open panel.
                                foot.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return true;
                                    }
                                });
                            }
                        }
                    } else {
                        foot.setVisibility(View.VISIBLE);
                        layout_group.setVisibility(View.VISIBLE);
                        Animation in = AnimationUtils.loadAnimation(this, R.anim.popupwon_main_slid_in_from_bottom);
                        layout_group.setAnimation(in);
                        isShow = true;
                        foot.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    }
                }
                break;
            // The sign-up entry closes the panel and opens the launch screen in mode 1.
            case R.id.layout_sign_up:
                mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                isShow = false;
                UiUtils.showLaunchActivity(this, null, 0, mCircle.sportType, 1,mCircle);
                layout_group.setVisibility(View.GONE);
                foot.setVisibility(View.GONE);
                break;
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 判斷是否為社団的管理員
     * @param user_id
     * @return
     */
    public boolean isAdmin(long user_id) {
        // Compares each entry of mCircle.admins with user_id and stops at the first match. It
        // returns false when mCircle is null or when no entry matches.
        boolean b = false;
        if (mCircle != null) {
            for (int n = 0; n < mCircle.admins.size(); n++) {
                if (mCircle.admins.get(n) == user_id) {
                    b = true;
                    break;
                }
            }
            return b;
        } else {
            // 不是管理員
            return b;
        }
    }

    @Override
    protected void onDestroy() {
        // Puts the shared tab index back to 0 before the screen is destroyed.
        selectedItem = 0;
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /*
     	刷新所有分頁
     */
    public void onEventMainThread(RefreshCompetitionCircleEvent event) {
        // Refreshes only when all three fragments exist. The visible tab is not switched here; the
        // selectedItem reset takes effect at the next switchToPager, which runs from onResume.
        if (event.getIsRefresh()) {
            if (movingFragment != null && processFragment != null && signUpFragment != null) {
                movingFragment.onRefresh();
                processFragment.onRefresh();
                signUpFragment.onRefresh();
                selectedItem = 0;
            }
        }
    }

    /**
     * 更新 社団
     * @param circle
     */
    public void onEventMainThread(Circle circle) {
        // A null circle is ignored. Otherwise the new circle is used for later publishing and
        // admin checks; the fragments are not recreated.
        if (circle != null) {
            mCircle = circle;
        }
    }

    private void getNewCircle() {
        // Loads the circle by id. On success the result replaces mCircle. On failure the error
        // goes to ErrorHandler and the circle from the intent stays in use.
        TaskController.getInstance().getCircle(mCircle.getId(), new TaskExecutor.TaskCallback<Circle>() {

            @Override
            public void onTaskSuccess(Circle circle, Bundle extras, Object tag) {
                mCircle = circle;
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        }, this);
    }

}
