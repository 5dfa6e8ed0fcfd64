/*
 * Shows one circle. The circle arrives as JSON in the intent and names the action bar, a
 * RecommendDatePlayFragment for it fills the container, and a menu item joins or leaves it. A
 * floating button opens a panel with two choices, posting an image-text entry or creating an
 * activity, over a covering layer (mLayout). isShow records whether that panel is open, and each
 * path that opens or closes the panel flips it together with the button animation. showCreate uses
 * the user's admin status and the circle's posting flags to decide whether to open the panel or go
 * straight to one creator, and createNewActivity routes to the chosen screen.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.fragment.RecommendDatePlayFragment;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.AnimationUtil;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子主界面Activity
 */
public class CircleContentActivity extends BaseActivity {

    /**
     * Type codes for createNewActivity, which tests the same literal values, 1 and 2.
     */
    private static final int TYPE_CREATE_ACTIVITY = 1;
    private static final int TYPE_CREATE_IMAGETEXT = 2;
    @InjectView(R.id.iv_public)
    public ImageView mIvPublic;
    private MenuItem mMenuItem;
    private RecommendDatePlayFragment recommendDatePlayFragment;
    @InjectView(R.id.layout)
    public View mLayout;
    @InjectView(R.id.layout_create_image)
    public LinearLayout layout_create_image;
    @InjectView(R.id.layout_create_activity)
    public LinearLayout layout_create_activity;
    private List<User> users = new ArrayList<User>();
    /**
     * True while the create panel is shown. The floating button reads it to choose between opening
     * and closing. It is passed to the switch animation before it changes, so the animation starts
     * from the current state.
     */
    private boolean isShow = false;
    private Game mGame;
    @InjectView(R.id.layout_group)
    public LinearLayout mLayoutGroup;
    private ImageView mIvCreateImageText;
    private ImageView mIvCreateActivity;
    private Circle mCircle;
    private String circleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_circle_container);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        String cricles = intent.getStringExtra("key_extra_data");
        circleType = intent.getStringExtra("key_circle_type");
        // The two create buttons sit inside mLayoutGroup rather than being bound fields, so they
        // are looked up from it after injection.
        mIvCreateImageText = (ImageView) mLayoutGroup.findViewById(R.id.iv_create_imageText);
        mIvCreateActivity = (ImageView) mLayoutGroup.findViewById(R.id.iv_create_activity);
        mCircle = (Circle) JsonUtils.fromJson(cricles, Circle.class);
        // If parsing gives no circle, the action bar gets no title from it.
        if (mCircle != null) {
            initActionBar(mCircle.name);
            getActionBar().setDisplayShowHomeEnabled(false);
        }

        mIvPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShow) {
                    showCreate();
                } else {
                    // The animation is built from the old value (true here), and only then is the
                    // flag cleared.
                    mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                    isShow = false;
                    hideCreate();
                }
            }
        });
        // Tapping the covering layer closes the panel the same way as a second tap on the floating
        // button.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                isShow = false;
                hideCreate();

            }
        });
        // Each create button first closes the panel and then opens its creator, so the panel is
        // shut and isShow is false when the user comes back.
        mIvCreateImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                isShow = false;
                hideCreate();
                createNewActivity(TYPE_CREATE_IMAGETEXT);
            }
        });
        mIvCreateActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                isShow = false;
                hideCreate();
                createNewActivity(TYPE_CREATE_ACTIVITY);
            }
        });
        // The fragment gets the circle and is kept in a field so hideCreate can turn its list
        // clicks back on.
        recommendDatePlayFragment = RecommendDatePlayFragment.createFragment(mCircle);

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of that transaction not being restored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, recommendDatePlayFragment).commitAllowingStateLoss();
    }

    /**
     * Hides the layer and the panel together and attaches the slide-out animation to the panel. It
     * turns the fragment's list clicks back on, and sets a touch listener that returns false so
     * touches on the panel still get their normal handling.
     */
    private void hideCreate() {
        mLayout.setVisibility(View.GONE);
        mLayoutGroup.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupwin_slid_out);
        mLayoutGroup.setAnimation(animation);
        recommendDatePlayFragment.setListViewClickEnable(true);
        mLayoutGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_add_menu, menu);
        mMenuItem = menu.findItem(R.id.add_menu);
        // The icon shows current membership: the selected icon when has_joined is true.
        if (mCircle.has_joined) {
            mMenuItem.setIcon(R.drawable.venuesbook_ic_join_selected);
        } else {
            mMenuItem.setIcon(R.drawable.venuesbook_ic_join);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_menu:
                if (mCircle != null) {
                    if (!mCircle.has_joined) {
                        joinCircle();
                    } else {
                        exitCircle();
                    }
                }

                // The UpdateCircleEvent is posted right after the join or exit request starts, not
                // when its result arrives, and it is posted even when mCircle is null.
                EventBusUtils.post(new UpdateCircleEvent(true));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a join request for the circle id. Only a true result updates has_joined and the icon,
     * so a false result leaves the screen unchanged and shows no message.
     */
    public void joinCircle() {
        UmengClickHelper.onEvent(this, "20301");
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean s, Bundle extras, Object tag) {
                if (s) {
                    showToast("加入圈子成功");
                    mCircle.has_joined = true;
                    mMenuItem.setIcon(R.drawable.venuesbook_ic_join_selected);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        };
        long id = mCircle.getId();
        TaskController.getInstance().postJoinCircle(id, callback, this);
    }

    /**
     * Works like joinCircle but for leaving: a true result clears has_joined and restores the
     * plain icon. The id is narrowed to int for postExitCircle.
     */
    public void exitCircle() {
        UmengClickHelper.onEvent(this, "20302");
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean s, Bundle extras, Object tag) {
                if (s) {
                    showToast("退出圈子成功");
                    mCircle.has_joined = false;
                    mMenuItem.setIcon(R.drawable.venuesbook_ic_join);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        };
        long id = mCircle.getId();
        TaskController.getInstance().postExitCircle((int) id, callback, this);
    }

    /**
     * Admins always get the two-choice panel. Other users get it only when the circle allows both
     * kinds of post, or neither. If exactly one of isCanPostBlog and isCanPostGame is true, that
     * creator opens directly without showing the panel or changing isShow.
     */
    public void showCreate() {
        UmengClickHelper.onEvent(this, "20401");
        User user = TennisApplication.getApp().getAccountManager().getUser();
        if (!isAdmin(user.id)) {
            if (mCircle.isCanPostBlog && !mCircle.isCanPostGame) {
                createNewActivity(TYPE_CREATE_IMAGETEXT);
            } else if (mCircle.isCanPostGame && !mCircle.isCanPostBlog) {
                createNewActivity(TYPE_CREATE_ACTIVITY);
            } else {
                mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
                isShow = true;
                mLayout.setVisibility(View.VISIBLE);
                mLayoutGroup.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupwon_main_slid_in_from_bottom);
                mLayoutGroup.setAnimation(animation);
            }
        } else {
            mIvPublic.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
            isShow = true;
            mLayout.setVisibility(View.VISIBLE);
            mLayoutGroup.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupwon_main_slid_in_from_bottom);
            mLayoutGroup.setAnimation(animation);
        }

    }

    /**
     * Hides the covering layer, then routes on index. 2 opens the image-text screen for this
     * circle. 1 opens the activity launcher only when the signed-in user has a non-empty
     * telephone; otherwise it opens phone verification first. Any other index only hides the
     * layer.
     */
    public void createNewActivity(int index) {
        mLayout.setVisibility(View.GONE);
        if (index == 2) {
            UiUtils.showCreateImgText(this, mCircle, 1);
        }
        if (index == 1) {
            User user = TennisApplication.getApp().getAccountManager().getUser();
            if (user != null && !StringUtils.isEmpty(user.telephone)) {
                UiUtils.showLaunchActivity(this, null, 0, mCircle.sportType, 1, mCircle);
            } else {
                UiUtils.showVerifyPhoneActivity(this, 1, null);
            }
        }

    }

    /**
     * Scans mCircle.admins for user_id and returns true on the first match. With no circle, or no
     * match, it returns false.
     */
    public boolean isAdmin(long user_id) {
        if (mCircle != null) {
            for (int n = 0; n < mCircle.admins.size(); n++) {
                if (mCircle.admins.get(n) == user_id) {

                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
