/*
 * Main tabbed screen that hosts three fragments in one container and switches between them by
 * hiding and showing, with a title bar whose views are toggled per page. The radio-group tabs
 * drive switchToPage, which also refreshes the user record and may restart location service. An
 * unread-message badge is fed through the event bus: getUserNotifyCount fetches a count, posts a
 * UserMessageCountEvent, and the handler shows or hides the badge. At startup it also checks for
 * an app update and shows a reusable dialog that starts UpdateService. Back must be pressed twice
 * within two seconds to leave.
 */
package com.we.tennis.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.igexin.sdk.PushManager;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateNotifyCount;
import com.we.tennis.event.UserMessageCountEvent;
import com.we.tennis.fragment.FirstCircleFragment;
import com.we.tennis.fragment.UserCenterFragment;
import com.we.tennis.fragment.VenueMainFragment;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.update.UpdateService;
import com.we.tennis.update.UpdateUtil;
import com.we.tennis.utils.AppInfoUtils;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AreaFilterPopupwindow;
import com.we.tennis.view.FilterPopupWindow;

import java.util.Calendar;

public class WeTennisActivity extends BaseActivity {
    private static final String TAG = WeTennisActivity.class.getSimpleName();
    /**
     * Window in milliseconds within which a second back press exits. 2 * 1000 is 2000 ms.
     */
    private static final int NEXT_CHECK_BACK_DELAY_TIME = 2 * 1000;
    /**
     * Static and shared across instances, so any code reading it sees the last user fetched by
     * getUpdateUser, or null before the first success.
     */
    public static User mUser = null;
    @InjectView(R.id.btn_area)
    public TextView tv_area;
    @InjectView(R.id.title_1)
    public View mT1;
    @InjectView(R.id.title_2)
    public View mT2;
    @InjectView(R.id.title_3)
    public View mT3;
    @InjectView(R.id.title_layout)
    public View mT0;
    @InjectView(R.id.title_4)
    public View mT4;
    @InjectView(R.id.tab_group)
    public RadioGroup mTabGroup;
    @InjectView(R.id.message_user)
    public RelativeLayout mMessageUser;
    @InjectView(R.id.message_user_count)
    public TextView mMessageUserCount;
    @InjectView(R.id.btn_search_by_keyword)
    public ImageView mSearchByKeyword;
    @InjectView(R.id.layout_circle_city)
    public RelativeLayout mLayoutCircleCity;
    @InjectView(R.id.layout_group)
    public LinearLayout mLayoutGroup;
    @InjectView(R.id.layout_mask_layer)
    public RelativeLayout mLayoutMaskLayer;
    @InjectView(R.id.container)
    public FrameLayout mFrameLayout;
    private FilterPopupWindow mFilterPopupWindow;
    private AreaFilterPopupwindow mAreaFilterPopupwindow;
    /**
     * Last page index passed to switchToPage: 0 circle, 1 venue, 2 user.
     */
    private int mIndex = 0;

    /**
     * Time of the last back press that showed the quit toast. Starting at 0 guarantees the first
     * press only shows the toast.
     */
    private long mExitTime = 0;

    /**
     * Set by checkUpdate's success callback before the dialog appears. startUpdate reads it, so it
     * holds the path from the most recent check.
     */
    private String mUpdateUrl;


    private VenueMainFragment venueMainFragment;
    private FirstCircleFragment circleFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * Created once and reused by showUpdateDialog. The cancel button dismisses it through this
     * field.
     */
    private AlertDialog mUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_we_tennis);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        hideActionBar();
        Utils.expandViewTouchDelegate(mSearchByKeyword, 60, 60, 60, 60);
        getUpdateUser(getApplicationContext());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a restore, the fragment manager has already re-added the tagged fragments. Looking
        // them up by tag avoids adding duplicates to the container.
        if (savedInstanceState != null) {
            venueMainFragment = (VenueMainFragment) getSupportFragmentManager().findFragmentByTag("venue");
            circleFragment = (FirstCircleFragment) getSupportFragmentManager().findFragmentByTag("circle");
            userCenterFragment = (UserCenterFragment) getSupportFragmentManager().findFragmentByTag("user");
        }
        // If any of the three is missing, all three are created and added under the tags "venue",
        // "circle" and "user". All sit in the same container, and only show/hide decides which is
        // visible.
        if (venueMainFragment == null || circleFragment == null || userCenterFragment == null) {
            venueMainFragment = new VenueMainFragment();
            circleFragment = new FirstCircleFragment();
            userCenterFragment = new UserCenterFragment();
            transaction.add(R.id.container, venueMainFragment, "venue");
            transaction.add(R.id.container, circleFragment, "circle");
            transaction.add(R.id.container, userCenterFragment, "user");
        }
        transaction.commit();
        // Runs after the add transaction is committed, so the fragment fields are set before
        // hideFragments touches them. Page 0 shows the circle fragment.
        switchToPage(0);
        mSearchByKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(WeTennisActivity.this, "10201");
                UiUtils.showVenueSearchActivity(WeTennisActivity.this);
            }
        });

        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab IDs map to pages: tab_date to 0, tab_venue to 1, tab_user to 2. The venue
                // and user tabs also refetch the user before switching.
                switch (checkedId) {
                    case R.id.tab_date:
                        switchToPage(0);
                        break;
                    case R.id.tab_venue:
                        getUpdateUser(getApplicationContext());
                        UmengClickHelper.onEvent(WeTennisActivity.this, "10101");
                        switchToPage(1);
                        // The location service is registered again only when Utils.getDisparity
                        // returns true for the current time disparity and the app's stored mTime.
                        boolean disparity = Utils.getDisparity(Utils.getTimeDisparity(), TennisApplication.getApp().mTime);
                        if (disparity){
                            TennisApplication.getApp().registerBDLocationService();
                        }
                        break;
                    case R.id.tab_user:
                        getUpdateUser(getApplicationContext());
                        UmengClickHelper.onEvent(WeTennisActivity.this, "30101");
                        switchToPage(2);
                        break;
                }
            }
        });
        // Registration is needed for both onEventMainThread handlers to receive posts. onDestroy
        // undoes it.
        EventBusUtils.register(this);
        initMessageLayout();
        checkUpdate();
        PushManager.getInstance().initialize(getApplicationContext());
        // Opens the notification screen only when the stored "code_notification" matches
        // EmptyActivity.NOTIFICATION_CODE and the app holds a positive push type.
        if (TennisSharedPreferences.getInt("code_notification", 0) == EmptyActivity.NOTIFICATION_CODE
                && TennisApplication.getApp().mPushType > 0) {
            UiUtils.showUserNotifyActivity(this);
        }
    }


    private void initMessageLayout() {
        // Integer division gives the left margin of the badge. With SCREEN_WIDTH 1080: 1080/3 =
        // 360, 360/2 = 180, plus 5 = 185 pixels. The top margin is fixed at 5.
        int marginRight = Constants.SCREEN_WIDTH / 3 / 2 + 5;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMessageUser.getLayoutParams();
        lp.setMargins(marginRight, 5, 0, 0);
        mMessageUser.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on every return to the screen. The result arrives later through the
        // event bus, not directly.
        getUserNotifyCount();
    }

    public void onEventMainThread(UpdateNotifyCount event) {
        if (event != null) {
            // Only an update value of 1 triggers a refetch. Other values and null events are
            // ignored.
            if (event.getUpdate() == 1) {
                getUserNotifyCount();
            }
        }
    }

    public void onEventMainThread(UserMessageCountEvent event) {
        if (event != null) {
            // A count of 0 hides the badge. Counts above 99 are capped in the text: 150 shows
            // "99+", 42 shows "42".
            if (event.getCount() != 0) {
                mMessageUser.setVisibility(View.VISIBLE);
                if (event.getCount() > 99) {
                    mMessageUserCount.setText("99+");
                } else {
                    mMessageUserCount.setText(String.valueOf(event.getCount()));
                }
            } else {
                mMessageUser.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The callback does not touch the badge on success. It posts the count so the
     * UserMessageCountEvent handler does the display. On failure it hides the badge directly.
     */
    private void getUserNotifyCount() {
        TaskController.getInstance().doGetUserNotifyCount(new TaskExecutor.TaskCallback<Integer>() {
            @Override
            public void onTaskSuccess(Integer integer, Bundle extras, Object object) {
                int count = (int) integer;
                Logger.d("count--", count + "");
                EventBusUtils.post(new UserMessageCountEvent(count));
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
                mMessageUser.setVisibility(View.GONE);
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event is delivered to a destroyed
        // activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    private void checkUpdate() {
        int mCanUpdate = UpdateUtil.getInstance().getUpdateStatus();
        // The server is queried only when the update status is exactly 1. A path is stored and the
        // dialog shown only if the returned path is non-empty.
        if (1 == mCanUpdate) {
            TaskController.getInstance().doGetUpdate(AppInfoUtils.getVersionCode(),
                    new TaskExecutor.TaskCallback<String>() {
                        @Override
                        public void onTaskSuccess(String path, Bundle extras, Object object) {
                            if (StringUtils.isNotEmpty(path)) {
                                mUpdateUrl = path;
                                showUpdateDialog();
                            }
                        }

                        @Override
                        public void onTaskFailure(Throwable e, Bundle extras) {
                            ErrorHandler.handleException(e);
                        }
                    }, this);
        }
    }

    private void showUpdateDialog() {
        // The dialog is built once with its buttons. Later calls just show the same instance
        // again.
        if (mUpdateDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_hint_update);
            builder.setMessage(R.string.msg_update);
            builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //upgrade
                    startUpdate();
                    // Records when the user accepted the update, formatted by
                    // DateUtils.getDetailTime, under "key_last_update".
                    TennisSharedPreferences.putString("key_last_update", DateUtils.getDetailTime(Calendar
                            .getInstance()));
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //cancel
                    mUpdateDialog.dismiss();
                }
            });

            mUpdateDialog = builder.create();
            mUpdateDialog.show();

        } else {
            mUpdateDialog.show();
        }
    }

    private void startUpdate() {
        Logger.e("UpdateUtil", "start update");
        // Passes category 1, the URL from the last update check and the download directory to
        // UpdateService. The service is started from the application context.
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("category", 1);
        intent.putExtra("url", mUpdateUrl);
        intent.putExtra("path", UpdateUtil.DIR_APK);
        TennisApplication.getApp().startService(intent);
    }

    @Override
    public void onBackPressed() {
        if (exit()) {
            // On exit it broadcasts a finish action with type 1, clears push data and unregisters
            // location service before the activity closes.
            Intent finishIntent = new Intent("android.com.we.tennis.FINISH_ACTION");
            finishIntent.putExtra("key_extra_type", 1);
            TennisApplication.getApp().resetPushData();
            TennisApplication.getApp().unregisterBDLocationService();
            sendBroadcast(finishIntent);
            super.onBackPressed();
        }
    }

    private boolean exit() {
        boolean hidePanel = false;
        // Example: the first press at 10,000 ms shows the toast and stores 10,000. A press at
        // 11,500 is within 2000, so it returns true. A press at 13,000 would exceed 2000, show the
        // toast again and reset the timestamp.
        if ((System.currentTimeMillis() - mExitTime) > NEXT_CHECK_BACK_DELAY_TIME) {
            showToast(R.string.msg_quit);
            mExitTime = System.currentTimeMillis();
        } else {
            hidePanel = true;
        }
        return hidePanel;
    }

    /**
     * Hides all three fragments, then shows the one for index in a single transaction, and updates
     * the title views. An index outside 0 to 2 leaves every fragment hidden and the titles
     * unchanged.
     */
    public void switchToPage(int index) {
        mIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                transaction.show(circleFragment);
                break;
            case 1:
                transaction.show(venueMainFragment);
                break;
            case 2:
                transaction.show(userCenterFragment);
                break;

        }
        showTitleView(index);
        transaction.commit();
    }

    /**
     * All three fragment fields must be non-null. onCreate guarantees this before the first
     * switch.
     */
    private void hideFragments(FragmentTransaction transaction) {
        transaction.hide(venueMainFragment);
        transaction.hide(circleFragment);
        transaction.hide(userCenterFragment);
    }

    private void showTitleView(int index) {
        // Page 0 shows only mT2, page 1 shows mT1 and mT4, and page 2 shows only mT3. mT0 is never
        // toggled here.
        switch (index) {
            case 0:
                mT1.setVisibility(View.GONE);
                mT2.setVisibility(View.VISIBLE);
                mT3.setVisibility(View.GONE);
                mT4.setVisibility(View.GONE);
                break;
            case 1:
                mT1.setVisibility(View.VISIBLE);
                mT2.setVisibility(View.GONE);
                mT3.setVisibility(View.GONE);
                mT4.setVisibility(View.VISIBLE);
                break;
            case 2:
                mT1.setVisibility(View.GONE);
                mT2.setVisibility(View.GONE);
                mT3.setVisibility(View.VISIBLE);
                mT4.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The type numbers do not match page indexes: 0 to 3 return mT1 to mT4, 4 returns mT0, and any
     * other value falls back to mT1.
     */
    public View getTitleView(int type) {
        View view = null;
        switch (type) {
            case 0:
                view = mT1;
                break;
            case 1:
                view = mT2;
                break;
            case 2:
                view = mT3;
                break;
            case 3:
                view = mT4;
                break;
            case 4:
                view = mT0;
                break;
            default:
                view = mT1;
                break;
        }
        return view;
    }

    public static String getUpdateUser(Context context) {
        // The success callback overwrites the static mUser. Failure is ignored, so mUser keeps its
        // previous value.
        TaskExecutor.TaskCallback<User> taskCallback = new TaskExecutor.TaskCallback<User>() {
            @Override
            public void onTaskSuccess(User user, Bundle extras, Object object) {
                mUser = user;
                Logger.d(TAG, "user..." + user.toString());
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {

            }
        };
        // The returned String comes straight from doGetUserInformation. The user itself arrives
        // later through the callback.
        return TaskController.getInstance().doGetUserInformation(taskCallback, context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem actionItem = menu.add("Save"); // add the "Save" text to action bar, first parameter is text title

        actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        actionItem.setIcon(android.R.drawable.ic_menu_save);
        return true;
    }

    /**
     * Makes the mask and the group visible before attaching the slide-in animation.
     */
    public void showMaskLayer() {
        mLayoutMaskLayer.setVisibility(View.VISIBLE);
        mLayoutGroup.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupwin_main_slid_in);
        mLayoutGroup.setAnimation(animation);
    }

    /**
     * Hides the group, attaches the slide-out animation, then hides the mask layer.
     */
    public void hideMaskLayer() {
        mLayoutGroup.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popupwin_main_slid_out);
        mLayoutGroup.setAnimation(animation);
        mLayoutMaskLayer.setVisibility(View.GONE);
    }

    /**
     * Exposes the group layout so other code can work with the panel that showMaskLayer and
     * hideMaskLayer toggle.
     */
    public View getLayoutGroup() {
        return mLayoutGroup;
    }
}
