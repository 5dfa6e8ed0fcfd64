/*
 * Shows the signed-in user's account page: avatar, name, balance, voucher count, a message badge
 * and rows that open related screens. onCreate reloads the account and registers the fragment for
 * events. onCreateView inflates the layout and binds the fields. onActivityCreated reads the
 * current user, fills the views and attaches one click listener per row. Two event handlers later
 * refresh the user views and the message badge, and onDestroy unregisters from the event bus,
 * which undoes the registration done in onCreate.
 */
package com.we.tennis.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UserInfoChangedEvent;
import com.we.tennis.event.UserMessageCountEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;

public class UserCenterFragment extends BaseFragment {

    /**
     * User Info Setting
     */
    @InjectView(R.id.user_info_venue_view) public View mItemUserOrder;
    @InjectView(R.id.user_info_date_view) public View mItemUserDatePlay;
    @InjectView(R.id.user_info_club_view) public View mItemUserClubPlay;
    @InjectView(R.id.user_info_competition_view) public View mItemUserCompetitionPlay;
    @InjectView(R.id.user_info_voucher) public View mItemUserVoucher;
    @InjectView(R.id.user_info_sport_ticket) public View mItemUserSportTicket;

    @InjectView(R.id.item_user_setting) public View mBtnSet;

    /**
     * User Personal Info
     */
    @InjectView(R.id.item_user_avatar) public View mItemUserAvatar;
    @InjectView(R.id.user_avatar) public RoundedImageView mUserAvatar;
    @InjectView(R.id.user_name) public TextView mUserName;
    @InjectView(R.id.user_budget) public TextView mUserBudget;
    @InjectView(R.id.item_user_budget) public View mItemUserBudget;

    /**
     * Container for the unread-message badge. It is shown or hidden by the UserMessageCountEvent
     * handler.
     */
    @InjectView(R.id.message_alert_counter_view) public View mMessageUser;
    @InjectView(R.id.message_alert_counter) public TextView mMessageUserCount;
    @InjectView(R.id.user_info_message) public View mUserMessage;
    @InjectView(R.id.ic_mine_voucher_count) public TextView mVoucherCount;

    /**
     * Indicator on the settings row. It is hidden as soon as settings is opened.
     */
    @InjectView(R.id.frag_user_center_remind) public ImageView mUserRemind;

    /**
     * Snapshot of the account manager's user. It is refreshed in onActivityCreated and whenever a
     * UserInfoChangedEvent arrives. It may be null, in which case initUserViews does nothing.
     */
    private User mUser;
    /**
     * Passed to the settings screen when the settings row is clicked.
     */
    private boolean userNotify = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TennisApplication.getApp().getAccountManager().reloadUser();
        // Registering here subscribes the two onEventMainThread handlers below. Registration lasts
        // until onDestroy, not only while the view exists.
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds all fields through the generated injector. A layout missing any required view
        // throws IllegalStateException here.
        View view = inflater.inflate(R.layout.frag_user_center, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WeTennisActivity.getUpdateUser(getActivity());
        // Read after getUpdateUser. If no user is available yet, the text and avatar views keep
        // their layout defaults until a UserInfoChangedEvent arrives.
        mUser = TennisApplication.getApp().getAccountManager().getUser();

        initUserViews();

        mItemUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the user from the account manager at click time instead of using mUser,
                // so the latest account is always passed.
                UiUtils.showUserInfoActivity(getActivity(),TennisApplication.getApp().getAccountManager().getUser());
            }
        });

        mItemUserBudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row first logs a click event under a fixed key, then opens its screen. The
                // order, competition and club rows all use the same key.
                UmengClickHelper.onEvent(getActivity(), "kOpenRechargeEvent");
                UiUtils.showDepositActivity(getActivity());
            }
        });

        mItemUserOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "kOpenMyBookedNormalEvent");
                UiUtils.showUserOrderGameListActivity(getActivity());
            }
        });

        mItemUserCompetitionPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "kOpenMyBookedNormalEvent");
                UiUtils.showMineMatchActivity(getActivity());
            }
        });

        mItemUserClubPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "kOpenMyBookedNormalEvent");
                UiUtils.showMineClubActivity(getActivity());
            }
        });

        mItemUserVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengClickHelper.onEvent(getActivity(), "kOpenVoucherPageEvent");
                UiUtils.showVoucherActivity(getActivity());
            }
        });

        mItemUserDatePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "kOpenMyYueNormalEvent");
                UiUtils.showMineDatePlayActivity(getActivity());
            }
        });

        mBtnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remind indicator is hidden right after opening settings. It is not restored
                // anywhere in this class.
                UiUtils.showSettingActivity(getActivity(), userNotify);
                mUserRemind.setVisibility(View.GONE);
            }
        });

        mUserMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message row logs its click event under a numeric key, unlike the named keys
                // used by the other rows.
                UmengClickHelper.onEvent(getActivity(), "30102");
                UiUtils.showUserNotifyActivity(getActivity());
            }
        });

        mItemUserSportTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sport ticket row opens its screen without logging a click event.
                UiUtils.showMineSportTicketListActivity(getActivity());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregister(this);
    }

    /**
     * Re-reads the user and redraws the text and avatar. The views are touched directly, so this
     * handler depends on being called on the UI thread.
     */
    public void onEventMainThread(UserInfoChangedEvent event) {
        // user info changed
        mUser = TennisApplication.getApp().getAccountManager().getUser();
        initUserViews();
    }

    public void onEventMainThread(UserMessageCountEvent event) {
        // A null event is ignored and leaves the badge as it is.
        if (event == null) {
            return;
        }

        // A count of 0 hides the badge. Any other count shows it: 5 shows "5", 99 shows "99", and
        // 150 is capped to "99+" so the text stays short.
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

    /**
     * Does nothing when mUser is null. Otherwise it formats the name, balance and voucher count
     * through string resources, then starts an asynchronous avatar load. The listener sets the
     * image itself, because loadImage is not tied to any view.
     */
    private void initUserViews() {
        if (mUser != null) {
            mUserName.setText(mUser.name);
            mUserBudget.setText(Res.getString(R.string.title_user_balance, mUser.accountBalance));
            mVoucherCount.setText(Res.getString(R.string.voucher_count,mUser.mVoucherCount));
            // User Image
            ImageLoader.getInstance().loadImage(mUser.avatarUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {
                    // The default avatar is set at start, on failure and on cancel, so an old or
                    // empty image never stays on screen while the load is pending or after it
                    // fails.
                    mUserAvatar.setImageResource(R.drawable.default_avatar);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    mUserAvatar.setImageResource(R.drawable.default_avatar);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // A null bitmap is skipped, which leaves the default avatar set in
                    // onLoadingStarted.
                    if (bitmap != null) {
                        mUserAvatar.setImageBitmap(bitmap);
                        // postInvalidate only queues a redraw, so it may be called from any thread
                        // the listener runs on.
                        mUserAvatar.postInvalidate();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    mUserAvatar.setImageResource(R.drawable.default_avatar);
                }
            });
        }
    }
}
