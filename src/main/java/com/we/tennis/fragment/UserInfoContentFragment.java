/*
 * Shows one user's profile as a list header above a paged feed of that user's items, which carry
 * blogs or games and load ten at a time. create passes the user as JSON and onCreate parses it.
 * onActivityCreated builds the header, fills it with initDate and starts the first page with
 * onRefresh. onRefresh and onLoad set mPageStart before calling loadDatePlayList, whose callback
 * fills the shared adapter and mirrors each page into a local table, falling back to that table on
 * failure. A pre-draw listener switches between the header's title bar and the floating one while
 * scrolling, and bus events reload the feed or the header from onCreateView until onDestroy.
 */
package com.we.tennis.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.GameCircleContentAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.DeleteBlogEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateUserEvent;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.Praise;
import com.we.tennis.model.User;
import com.we.tennis.utils.DataBaseOperation.UserDynamicOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AutoImageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情的Fragment
 */
public class UserInfoContentFragment extends BaseFragment implements AutoImageListView.OnRefreshListener, AutoImageListView.OnLoadListener {

    /**
     * These fields are public so the injector class can assign them, and they are only valid
     * between inject and reset.
     */
    @InjectView(R.id.back_layout)
    public ImageButton mBackLayou;//返回按钮
    @InjectView(R.id.line)
    public View mLine;//横线
    @InjectView(R.id.edit_user_layout)
    public ImageButton mEditUserLayout;//编辑个人小狮按钮
    @InjectView(R.id.user_info_content)
    public AutoImageListView mListView;//下拉部分的List
    @InjectView(R.id.no_message_layout)
    public RelativeLayout mNoMsgLayout;//暂无页面
    @InjectView(R.id.title_actionbar)
    public RelativeLayout mTitleActionBar;

    /**
     * Bundle key under which create stores the user JSON and onCreate reads it back.
     */
    private static final String KEY_EXTRA_DATA = "key_extra_data";

    /**
     * Parsed in onCreate, and replaced by an UpdateUserEvent only when the signed-in user is the
     * one shown.
     */
    private User mUser = null;//当前的用户

    /**
     * Cache for getStateHeight, where 0 means not yet measured, so a real top of 0 is read again
     * on every call.
     */
    private int mStateHeight = 0;

    /**
     * Start offset of the last requested page: onLoad adds 10, onRefresh resets it to 0, and a
     * failed load-more subtracts the 10 again.
     */
    private int mPageStart = 0;//加载的初始位置

    private ImageButton mBack;//头部的返回按钮
    private ImageView mUserGender;//头部的用户性别
    private View mUserGenderAge;//头部的用户性别框
    private TextView mUserName;//头部用户名字
    private TextView mUserDesc;//头部同户的个人介绍
    private TextView mUserAge;//头部的用户年龄
    private RoundedImageView mUserAvatar;//头部的用户头像
    private ImageButton mEditUserInfo;//头部的编辑个人小狮按钮
    private GameCircleContentAdapter mDatePlayAdapter;//DataAdapter
    ImageLoader imageLoader = null;//ImageLoader
    DisplayImageOptions options = null;//ImageOptinos

    /**
     * Holds only the most recent successful page, replaced on each success, not the whole list.
     */
    private List<CircleContent> mCircleContents;

    private UserDynamicOperation mDynamicOperation;//数据库操作

    /**
     * The header's own title bar, separate from the floating mTitleActionBar bound from the
     * fragment layout; the pre-draw listener always shows one of them and hides the other.
     */
    public RelativeLayout mTitleActionbars;

    /**
     * Progress bar inside the list header, shown when a load starts and hidden in both callbacks.
     */
    public ProgressBar mLoadMoreProgress;

    /**
     * List size, header included, captured on the last row click; it stays -1 until a row is
     * clicked, and it picks the reload path in onEventMainThread(Praise).
     */
    public int count = -1;

    /**
     * The string must be User JSON, since onCreate parses it with JsonUtils; keeping it in the
     * arguments lets it survive fragment recreation.
     */
    public static UserInfoContentFragment create(String user) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EXTRA_DATA, user);
        UserInfoContentFragment fragment = new UserInfoContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = JsonUtils.fromJson(getArguments().getString(KEY_EXTRA_DATA), User.class);
        // Keeps an existing database helper rather than building a second one.
        if (mDynamicOperation == null)
            mDynamicOperation = new UserDynamicOperation(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_user_info_content, container, false);
        // Views are bound here, before onActivityCreated uses them, and bus registration starts
        // here and lasts until onDestroy.
        ButterKnife.inject(this, view);
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        imageLoader = ImageLoader.getInstance();
        options = TennisApplication.getApp().getImageLoader(imageLoader);

        // This one adapter instance is created here, and every later load fills, clears or
        // reattaches it.
        mDatePlayAdapter = new GameCircleContentAdapter(getActivity(), getView(), imageLoader, options);
        mListView.setAdapter(mDatePlayAdapter);

        // The header views are looked up from this inflated layout, not from the fragment view, so
        // mBack and mEditUserInfo are copies separate from mBackLayou and mEditUserLayout.
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.frag_user_info_header, null);
        ImageView headerBackground = (ImageView) header.findViewById(R.id.userinfo_header_background);

        mLoadMoreProgress = (ProgressBar) header.findViewById(R.id.load_more_progress);
        mBack = (ImageButton) header.findViewById(R.id.back_layout);
        mUserAvatar = (RoundedImageView) header.findViewById(R.id.user_avatar);
        mUserDesc = (TextView) header.findViewById(R.id.user_profile_des_info);
        mUserName = (TextView) header.findViewById(R.id.user_name);
        mEditUserInfo = (ImageButton) header.findViewById(R.id.edit_user_layout);
        mUserAge = (TextView) header.findViewById(R.id.user_age);
        mUserGender = (ImageView) header.findViewById(R.id.user_age_img);
        mUserGenderAge = header.findViewById(R.id.item_user_gender_bg);
        mTitleActionbars = (RelativeLayout) header.findViewById(R.id.title_actionbar);

        mTitleActionBar.setBackgroundResource(R.drawable.bg_gradient_ramp_top);
        mListView.setRemoveHeaderView(true);
        mListView.setHeaderView(header, headerBackground);

        // Both edit buttons are shown only when the profile's id equals the signed-in account's
        // id.
        if (!mUser.getId().equals(TennisApplication.getApp().getAccountManager().getUser().getId())) {
            mEditUserInfo.setVisibility(View.GONE);
            mEditUserLayout.setVisibility(View.GONE);
        } else {
            mEditUserInfo.setVisibility(View.VISIBLE);
            mEditUserLayout.setVisibility(View.VISIBLE);
        }

        ViewTreeObserver observer = header.getViewTreeObserver();
        // Runs before every frame, so it follows scrolling. location[1] minus getStateHeight is
        // how far the header has moved. When it has moved and the first child's top is above the
        // list, the floating bar shows, and it turns solid with a divider past SCREEN_HEIGHT/3
        // minus the bar height: with 1920 and 150, the threshold is 490, so 600 gives solid and
        // 300 gives gradient.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                header.getLocationInWindow(location);
                if (Math.abs(location[1] - getStateHeight()) > 0 && mListView.getChildAt(0).getTop() < 0) {
                    if (Math.abs(location[1] - getStateHeight()) > (Constants.SCREEN_HEIGHT/3 - mTitleActionBar.getMeasuredHeight())){
                        mTitleActionBar.setBackgroundColor(Res.getColor(R.color.bg_color));
                        mLine.setVisibility(View.VISIBLE);
                    }else{
                        mTitleActionBar.setBackgroundResource(R.drawable.bg_gradient_ramp_top);
                        mLine.setVisibility(View.GONE);
                    }
                    mTitleActionbars.setVisibility(View.GONE);
                    mTitleActionBar.setVisibility(View.VISIBLE);
                } else {
                    mTitleActionBar.setVisibility(View.GONE);
                    mTitleActionbars.setVisibility(View.VISIBLE);
                    mTitleActionBar.setBackgroundResource(R.drawable.bg_gradient_ramp_top);
                    mLine.setVisibility(View.GONE);
                }
                // Returning true lets the frame draw as usual.
                return true;
            }
        });

        mUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image pager gets a one-item list holding only the avatar URL.
                List<String> url = new ArrayList<String>();
                url.add(mUser.avatarUrl);
                UiUtils.showImagePagerActivity(getActivity(), url, 1, "");
            }
        });

        // The header's back button and the floating bar's back button below both finish the
        // hosting activity.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mBackLayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mEditUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the signed-in account's user, not mUser; these match whenever this button
                // was made visible.
                User user = TennisApplication.getApp().getAccountManager().getUser();
                if (user != null)
                    UiUtils.showUserSplashActivity(getActivity(), user);
                else
                    showToast("faile");
            }
        });

        // Same action as mEditUserLayout, for the copy of the button inside the header.
        mEditUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = TennisApplication.getApp().getAccountManager().getUser();
                if (user != null)
                    UiUtils.showUserSplashActivity(getActivity(), user);
                else
                    showToast("faile");
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the list size, header included, so a later Praise event can reload the
                // same number of items.
                count = parent.getCount();
                // Position 0 is the header, so the adapter index is position - 1, and tapping
                // position 3 opens item 2. Blogs take precedence over games, and an item with
                // neither does nothing.
                if (position - 1 >= 0)
                    if (mDatePlayAdapter.getItem(position - 1).blogs != null) {
                        UiUtils.showBlogActivity(getActivity(), mDatePlayAdapter.getItem(position - 1).blogs, position - 1, -1);
                    } else if (mDatePlayAdapter.getItem(position - 1).games != null) {
                        UiUtils.showActivityInfoActivity(getActivity(), mDatePlayAdapter.getItem(position - 1).games);
                    }
            }
        });

        // The header is filled before the first page is requested, so it shows while the feed
        // loads.
        initDate();
        onRefresh();
    }


    public int getStateHeight() {
        if (mStateHeight == 0) {
            // The top of the window's content view, in window coordinates, which the pre-draw
            // listener subtracts from the header's position.
            mStateHeight = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        }
        return mStateHeight;
    }


    private void initDate() {

        // The default avatar is set first so the header never keeps an earlier image while the new
        // URL loads.
        mUserAvatar.setImageResource(R.drawable.default_avatar);
        if (mUser != null) {

            // A null intro, an empty one and the literal text "null" all show the placeholder
            // string; any other value is shown as is.
            if (mUser.intro != null && mUser.intro.length() > 0 ) {
                if(!mUser.intro.equals("null")) {
                    mUserDesc.setText(mUser.intro);
                }else{
                    mUserDesc.setText(Res.getString(R.string.title_user_info_intro_null));
                }
            } else {
                mUserDesc.setText(Res.getString(R.string.title_user_info_intro_null));
            }
            mUserName.setText(mUser.name);
            mUserAge.setText(String.valueOf(mUser.getAge()));

            // A null gender, or one other than "f" or "m", leaves the layout's icon and background
            // unchanged.
            if (mUser.gender != null) {
                if (mUser.gender.equals("f")) {
                    mUserGender.setImageResource(R.drawable.ic_female);
                    mUserGenderAge.setBackgroundResource(R.drawable.bg_user_info_gender_female);

                } else if (mUser.gender.equals("m")) {
                    mUserGender.setImageResource(R.drawable.ic_male);
                    mUserGenderAge.setBackgroundResource(R.drawable.bg_user_info_gender_male);
                }
            }

            // Each listener path except completion resets to the default avatar, and completion
            // sets the loaded bitmap directly.
            imageLoader.displayImage(mUser.avatarUrl, mUserAvatar, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mUserAvatar.setImageResource(R.drawable.default_avatar);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mUserAvatar.setImageResource(R.drawable.default_avatar);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mUserAvatar.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    mUserAvatar.setImageResource(R.drawable.default_avatar);
                }
            });

        }

        // Passes 60 for each side to widen the touch area of the header's edit and back buttons.
        Utils.expandViewTouchDelegate(mEditUserInfo, 60, 60, 60, 60);
        Utils.expandViewTouchDelegate(mBack, 60, 60, 60, 60);

    }

    @Override
    public void onLoad() {
        // From 0, the first load-more requests start 10, limit 10, and appends the result.
        mPageStart = mPageStart + 10;
        loadDatePlayList(mPageStart, 10, true);
    }

    @Override
    public void onRefresh() {
        // Restarts at 0, and on success replaces both the list and the cached table.
        mPageStart = 0;
        loadDatePlayList(mPageStart, 10, false);
    }

    private void initMessageLayout(View view) {
        int height = 0;
        height = 400;
        // Full width and a fixed height of 400 pixels, as list-item layout params.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 加载数据
     */
    private void loadDatePlayList(int start, int limit, final boolean isLoad) {
        // isLoad true appends a page to the adapter, and false replaces the adapter's content and
        // the table's content with it.
        mLoadMoreProgress.setVisibility(View.VISIBLE);


        TaskExecutor.TaskCallback<List<CircleContent>> callback = new TaskExecutor.TaskCallback<List<CircleContent>>() {
            @Override
            public void onTaskSuccess(List<CircleContent> circleContents, Bundle extras, Object object) {
                mLoadMoreProgress.setVisibility(View.GONE);

                // A null result empties the adapter, reattaches it, reports zero results and
                // restores the scroll position from the list's saved index and top.
                if (circleContents == null) {
                    if (mListView.getAdapter() != null)
                        mListView.setAdapter(null);
                    mDatePlayAdapter.clear();
                    mListView.setAdapter(mDatePlayAdapter);
                    mListView.setResultSize(0);
                    mDatePlayAdapter.notifyDataSetChanged();
                    mListView.setSelectionFromTop(mListView.getIndex(), mListView.getListViewTop());
                } else {
                    if (!isLoad) {
                        // A refresh clears the table and the adapter before adding, so both start
                        // from the new first page; a load-more appends to both.
                        mDynamicOperation.deleteTable("user_dynamic_table");
                        mDatePlayAdapter.clear();
                        mListView.onRefreshComplete();
                    } else {
                        mListView.onLoadComplete();
                    }
                    mDynamicOperation.addUserDynaic(circleContents);
                    mCircleContents = circleContents;
                    mDatePlayAdapter.addAll(circleContents);
                    // Passes this page's count, not the total held by the adapter.
                    mListView.setResultSize(circleContents.size());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                mLoadMoreProgress.setVisibility(View.GONE);
                if (isLoad) {
                    // Undoes the step onLoad added, so the next load-more asks for the same page
                    // again: 20 goes back to 10.
                    mPageStart -= 10;
                    mListView.onLoadComplete();
                } else
                    mListView.onRefreshComplete();
                // On failure, the adapter is refilled from the cached rows.
                List<CircleContent> circleContents = mDynamicOperation.selectUserDynamic();
                if (circleContents != null && circleContents.size() > 0) {
                    mDatePlayAdapter.clear();
                    mDatePlayAdapter.addAll(circleContents);
                    mListView.setResultSize(circleContents.size());
                }
                // Reattaches the adapter even when the cache is empty, in which case it keeps the
                // items it already held.
                mListView.setAdapter(mDatePlayAdapter);
                mDatePlayAdapter.notifyDataSetChanged();
                ErrorHandler.handleException(e);
            }
        };
        // Requests mUser.id's items from start, at most limit of them, and the outcome comes back
        // through callback.
        TaskController.getInstance().getUserActivity(mUser.id, start, limit, callback, this);
    }

    /**
     * When no row has been clicked, one refresh refetches everything loaded so far: with
     * mPageStart 20 it asks for start 0, limit 30, and leaves mPageStart unchanged.
     */
    public void onEventMainThread(Praise blog) {
        if (blog != null) {
            // After a row click, reloads everything up to the saved count. For example, with count
            // 25 (24 items plus the header) it fetches 24 items and sets mPageStart to 14, so the
            // next load-more asks for start 24.
            if (count != -1) {
                mPageStart = 0;
                loadDatePlayList(mPageStart, count - 1, false);
                mPageStart = mPageStart + count - 1 - 10;
            } else
                loadDatePlayList(0, mPageStart + 10, false);
        }
    }

    public void onEventMainThread(UpdateUserEvent event) {
        if (event.getUser() != null) {
            // Acts only when the signed-in user is the profile shown; it swaps in the new user and
            // redraws the header, leaving the feed as it is.
            if (TennisApplication.getApp().getAccountManager().getUser().id.equals(mUser.id)) {
                mUser = event.getUser();
                initDate();
            }
        }
    }

    public void onEventMainThread(ActivityCancelEvent event) {
        if (event != null) {
            // This event and DeleteBlogEvent below both refetch from start 0 with a limit covering
            // every page loaded so far, keeping mPageStart unchanged.
            loadDatePlayList(0, mPageStart + 10, false);
        }
    }

    public void onEventMainThread(DeleteBlogEvent event) {
        if (event != null) {
            loadDatePlayList(0, mPageStart + 10, false);
        }
    }

    @Override
    public void onDestroy() {
        // Ends the bus registration made in onCreateView before the base class tears down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
