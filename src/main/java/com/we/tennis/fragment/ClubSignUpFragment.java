/*
 * Shows a club's sign-up game list under a scrolling header, and keeps the header's action bar and
 * navigation strip in step with the scroll position. create packs the Circle into the arguments,
 * onCreate reads it back, and onCreateView inflates the layout, injects views and registers for
 * EventBus events. onActivityCreated then builds the header, adapter and listeners, fetches a
 * fresh Circle and starts the first refresh. onRefresh and onLoad share mPageStart, which moves in
 * steps of 10. loadDatePlayList fetches games and wraps each one as a CircleContent for the
 * adapter. Join, create, delete, cancel and stick events trigger a new refresh, and pre-draw and
 * scroll callbacks move views between header and fixed containers.
 */
package com.we.tennis.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.ClubContentActivity;
import com.we.tennis.adapter.GameCircleContentAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.CreateImgTextEvent;
import com.we.tennis.event.DeleteBlogEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.GameCreateEvent;
import com.we.tennis.event.StickEvent;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.Game;
import com.we.tennis.utils.BitMapUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's refresh, load and click listener, so AutoListView calls onRefresh
 * and onLoad, and every header view that initHeadView or initListener wires reaches onClick.
 */
public class ClubSignUpFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener, View.OnClickListener {

    @InjectView(R.id.list)
    public AutoListView mListView;
    /**
     * Holds CircleContent rows, each wrapping exactly one Game built by getCircleContent.
     */
    public GameCircleContentAdapter mDatePlayAdapter;

    @InjectView(R.id.layout_add_navigationBar)
    public LinearLayout layout_add_navigation;
    @InjectView(R.id.line_navigation)
    public View line_navigation;

    /**
     * mHeadView is inflated in initHeadView and added as a list header. line is a divider shown
     * only while the navigation strip is pinned at the top.
     */
    public View mHeadView, line;
    private LinearLayout mBtnAdd;
    private ImageView mIvAddIcon;
    private TextView mTvClubName, mTvClubJoinState;
    public ImageView mIvHeadImage, mIvBack, mIvJoinCircle;
    private ImageView mIvIndicator, mIvClubImage;
    /**
     * layout_navigation is moved back and forth between layout_contain_navigation inside the
     * header and the injected layout_add_navigation pinned above the list.
     */
    public LinearLayout layout_navigation, layout_contain_navigation;
    public RelativeLayout mLayoutGameMoving, mLayoutGameProcess, mLayoutGameSignUp, mLayoutActionBar;
    @InjectView(R.id.layout_game_contain_actionbar)
    public RelativeLayout mLayoutGameContainActionBar;

    /**
     * Header slot for mLayoutActionBar. While the list sits at its top the bar lives here; once
     * scrolled, it moves to mLayoutGameContainActionBar.
     */
    private RelativeLayout mLayoutContainActionbar;
    private TextView mTvSignUp, mTvCircleName;
    private WindowManager mWindowManager;
    private Circle mCircle;
    private View mEmptyHeadView, mBrowsePermissionView;
    public ClubContentActivity mActivity;
    private LayoutInflater mInflater;
    private List<CircleContent> mCircleContents;
    private ImageLoader imageLoader;
    private int navigationTop, navigationHeight, headImageHeight, mScrollPosition, mScrollTop;

    /**
     * Offset of the next page to request. onRefresh resets it to 0, onLoad adds 10, and a failed
     * load-more subtracts 10 again.
     */
    private int mPageStart = 0;
    /**
     * 0 means not yet measured; getStateHeight fills it on first use.
     */
    private int mStateHeight = 0;

    /**
     * The Circle goes into the arguments bundle, so onCreate can read it back under the same key.
     */
    public static ClubSignUpFragment create(Circle circle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_extra_circle", circle);
        ClubSignUpFragment fragment = new ClubSignUpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCircle = (Circle) bundle.getSerializable("key_extra_circle");
        }
        // Assumes the host is a ClubContentActivity; any other host fails this cast.
        mActivity = (ClubContentActivity) getActivity();
        imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(getActivity());
    }


    /**
     * Requires a non-null mCircle for getId, which is why onActivityCreated calls it only behind a
     * null check. On success it refreshes the join controls and club image, then installs the
     * pre-draw listener that pins or unpins the navigation strip.
     */
    private void getNewCircle() {
        TaskController.getInstance().getCircle(mCircle.getId(), new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle circle, Bundle extra, Object data) {
                // Replaces the argument copy, so has_joined, admins and image reflect the server's
                // answer from here on.
                mCircle = circle;
                initJoinIcon();
                if (mCircle != null && mCircle.image != null && !"".equals(mCircle.image)) {
                    imageLoader.displayImage(mCircle.image, mIvClubImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                // Replaces the image the loader put in place with a rounded-corner
                                // copy of the loaded bitmap.
                                mIvClubImage.setImageBitmap(BitMapUtils.toRoundCorner(
                                        loadedImage, 12));
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                // Runs before every frame, so the pinned state follows each scroll step. Example:
                // with SCREEN_HEIGHT 1920 and an action bar measured at 150, the limit is 640 -
                // 150 = 490. If the head image is more than 490px from the content top while the
                // first child's top is negative, the strip is pinned. Returning true lets the
                // frame draw.
                ViewTreeObserver viewTreeObserver = mIvHeadImage.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int[] location = new int[2];
                        mIvHeadImage.getLocationInWindow(location);

                        // HeadImage相对内容区顶部的偏移超过 (屏幕高度/3 - actionbar高度)，且列表已离开顶部时
                        // 显示顶部的导航栏
                        if (Math.abs(location[1] - getStateHeight()) >
                                ((Constants.SCREEN_HEIGHT / 3) - mLayoutGameContainActionBar.getMeasuredHeight())
                                && mListView.getChildAt(0).getTop() < 0) {
                            showNavigationBarOnTop();
                        } else {
                            hideNavigationBarOnTop();
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extra) {
                ErrorHandler.handleException(error);
            }
        }, this);
    }


    /**
     * The parent check makes repeated calls cheap. Views are moved and restyled only on the first
     * call after the strip was pinned; later calls only refresh the join icon and the
     * create-content button.
     */
    private void hideNavigationBarOnTop() {
        // 导航栏不在头部容器中时，把它移回头部
        if (layout_navigation.getParent() != layout_contain_navigation) {
            line.setVisibility(View.GONE);
            mTvCircleName.setVisibility(View.GONE);
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            } else {
                mActivity.isShowCreateContentBtn(false);
            }
            mLayoutActionBar.setBackgroundResource(R.drawable.bg_gradient_ramp_top);
            mIvBack.setImageResource(R.drawable.bg_back_btn_selected_light);
            // Gives the restored gradient a partial alpha on the 0–255 scale.
            mLayoutActionBar.getBackground().setAlpha(99);

            line_navigation.setVisibility(View.GONE);
            // Must come before addView, because a View that still has a parent cannot be added to
            // another one.
            layout_add_navigation.removeView(layout_navigation);
            layout_contain_navigation.addView(layout_navigation);
        } else {
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            } else {
                mActivity.isShowCreateContentBtn(false);
            }

        }
        isSetIcon = true;
    }

    /**
     * Mirror of hideNavigationBarOnTop. It pins the strip above the list, shows the circle name
     * and divider, and gives the action bar a solid background; the parent check makes repeat
     * calls cheap.
     */
    private void showNavigationBarOnTop() {
        if (layout_navigation.getParent() != layout_add_navigation) {
            line.setVisibility(View.VISIBLE);
            mIvBack.setImageResource(R.drawable.bg_back_btn_selected_light);
            mTvCircleName.setVisibility(View.VISIBLE);
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            } else {
                mActivity.isShowCreateContentBtn(false);
            }
            // The gradient is hidden first, and setBackgroundColor then replaces it with the solid
            // page color.
            mLayoutActionBar.getBackground().setAlpha(0);
            mLayoutActionBar.setBackgroundColor(Res.getColor(R.color.bg_color));
            line_navigation.setVisibility(View.VISIBLE);
            layout_contain_navigation.removeView(layout_navigation);
            layout_add_navigation.addView(layout_navigation);

        } else {
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            } else {
                mActivity.isShowCreateContentBtn(false);
            }
        }

        isSetIcon = false;
    }


    /**
     * Registering here pairs with the unregister in onDestroy, so the onEventMainThread handlers
     * receive events for the fragment's whole life.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_game_sign_up, container, false);
        ButterKnife.inject(this, root);
        EventBusUtils.register(this);
        return root;
    }

    /**
     * Order matters. initHeadView must run first, because the header views it finds are used by
     * addHeaderView, the alpha call, initListener and the pre-draw listener. initHeadView also
     * reads mCircle.name, so a circle argument is required.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHeadView();
        mListView.setImageLoader(imageLoader);
        DisplayImageOptions mOptions = TennisApplication.getApp().getImageLoader(imageLoader);
        mDatePlayAdapter = new GameCircleContentAdapter(getActivity(), getView(), mCircle, getView(), imageLoader, mOptions);
        mListView.setAdapter(mDatePlayAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.addHeaderView(mHeadView, null, true);
        mLayoutActionBar.getBackground().setAlpha(99);
        initListener();

        if (mCircle != null) {
            getNewCircle();
        }
        // Runs even while getNewCircle is in flight, so the first page is gated by the argument
        // circle's has_joined and browse_permission.
        onRefresh();
    }

    public void initListener() {
        mIvBack.setOnClickListener(this);
        mIvJoinCircle.setOnClickListener(this);
        // 根据列表滚动位置切换actionbar所在的容器
        mListView.setOnScrollChangedListener(new AutoListView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int currentY) {
                // 第一个子视图的top小于0表示列表已离开顶部
                if (mListView.getChildAt(0).getTop() < 0) {
                    if (mLayoutActionBar.getParent() != mLayoutGameContainActionBar) {
                        mLayoutContainActionbar.removeView(mLayoutActionBar);
                        mLayoutGameContainActionBar.addView(mLayoutActionBar);
                    }
                } else {
                    if (mLayoutActionBar.getParent() != mLayoutContainActionbar) {
                        mLayoutGameContainActionBar.removeView(mLayoutActionBar);
                        mLayoutContainActionbar.addView(mLayoutActionBar);
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below 2 are headers, and position 2 is skipped too when a third header
                // is present. An adapter row is position - 2, so tapping position 5 opens row 3. A
                // row opens the blog screen when blogs is set, and otherwise the activity info
                // screen for its game.
                if (position < 2
                        || (mListView.getHeaderViewsCount() == 3 && position == 2)) {
                    return;
                } else {
                    if (((CircleContent) mDatePlayAdapter.getItem(position - 2)).blogs != null) {
                        UiUtils.showBlogActivity(getActivity(), ((CircleContent) mDatePlayAdapter.getItem(position - 2)).blogs, position - 2, mCircle.admins, -1);

                    } else if (((CircleContent) mDatePlayAdapter.getItem(position - 2)).games != null) {
                        UiUtils.showActivityInfoActivity(getActivity(), ((CircleContent) mDatePlayAdapter.getItem(position - 2)).games, mCircle.admins, "game", mCircle);
                    }
                }
            }
        });
        mIvClubImage.setOnClickListener(this);
    }

    /**
     * Members and admins get the settings icon and the create-content button. Everyone else gets
     * the join button, styled by initClubJoinState.
     */
    public void initJoinIcon() {
        if (mCircle.has_joined || isAdmin()) {
            mBtnAdd.setVisibility(View.INVISIBLE);
            mIvJoinCircle.setVisibility(View.VISIBLE);
            mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
            mActivity.isShowCreateContentBtn(true);
        } else {
            mIvJoinCircle.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mActivity.isShowCreateContentBtn(false);
            initClubJoinState(mCircle);
        }
    }

    /**
     * Must run before initListener and before any navigation or action-bar moves, since it assigns
     * every header field they touch.
     */
    public void initHeadView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_club_content_head_view, null);
        mLayoutGameMoving = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_moving);
        mLayoutGameSignUp = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_sign_up);
        mLayoutGameProcess = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_process);
        layout_contain_navigation = (LinearLayout) mHeadView.findViewById(R.id.layout_contain_navigation);
        layout_navigation = (LinearLayout) mHeadView.findViewById(R.id.layout_navigation);

        mIvIndicator = (ImageView) mHeadView.findViewById(R.id.iv_sign_up);
        mIvHeadImage = (ImageView) mHeadView.findViewById(R.id.iv_head_image);
        mTvSignUp = (TextView) mHeadView.findViewById(R.id.tv_sign_up);

        mTvCircleName = (TextView) mHeadView.findViewById(R.id.tv_game_circle_name);
        // Dereferences mCircle, so a fragment created without a circle fails here.
        mTvCircleName.setText(mCircle.name);

        mLayoutActionBar = (RelativeLayout) mHeadView.findViewById(R.id.layout_actionBar);
        mIvBack = (ImageView) mHeadView.findViewById(R.id.iv_back);
        mIvJoinCircle = (ImageView) mHeadView.findViewById(R.id.iv_join_circle);
        line = mHeadView.findViewById(R.id.line1);
        mLayoutContainActionbar = (RelativeLayout) mHeadView.findViewById(R.id.layout_contain_actionbar);
        mTvClubName = (TextView) mHeadView.findViewById(R.id.tv_club_name);
        mTvClubName.setText(mCircle.name);
        mIvClubImage = (ImageView) mHeadView.findViewById(R.id.ic_club_image);

        mBtnAdd = (LinearLayout) mHeadView.findViewById(R.id.btn_add_group);
        mTvClubJoinState = (TextView) mHeadView.findViewById(R.id.club_header_join_club_title);
        mIvAddIcon = (ImageView) mHeadView.findViewById(R.id.iv_add_icon);
        mLayoutGameMoving.setOnClickListener(this);
        mLayoutGameSignUp.setOnClickListener(this);
        mLayoutGameProcess.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);

    }

    /**
     * 返回应用内容区域的顶部位置（即状态栏等占用的高度），首次计算后缓存。
     */
    public int getStateHeight() {
        // Caches the first non-zero value. If the content top really is 0, the lookup is repeated
        // on every call.
        if (mStateHeight == 0) {
            // 获取内容区域顶部位置
            mStateHeight = getActivity().getWindow()
                    .findViewById(android.R.id.content).getTop();
        }

        return mStateHeight;
    }

    /**
     * If the user has already applied, the join button is disabled and shows the applied text;
     * otherwise it is enabled with the add icon. A null circle changes nothing.
     */
    public void initClubJoinState(Circle circle) {
        if (circle != null) {
            if (circle.has_applied) {
                mBtnAdd.setEnabled(false);
                mBtnAdd.setBackgroundColor(Res.getColor(R.color.light_white_blue));
                mIvAddIcon.setVisibility(View.GONE);
                mTvClubJoinState.setText(Res.getString(R.string.apply_club_already));

            } else {
                mBtnAdd.setEnabled(true);
                mBtnAdd.setBackgroundColor(Res.getColor(R.color.light_red_tab));
                mIvAddIcon.setVisibility(View.VISIBLE);
                mTvClubJoinState.setText(Res.getString(R.string.add_group_btn));
            }
        }

    }

    /**
     * Example: a SCREEN_HEIGHT of 1920 gives a height of 640, and the view gets RelativeLayout
     * params filling the parent's width.
     */
    private void initMessageLayout(View view) {
        // 高度为屏幕高度的1/3
        int height = (Constants.SCREEN_HEIGHT / 3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        view.setLayoutParams(params);
    }

    /**
     * Set to true by hideNavigationBarOnTop and to false by showNavigationBarOnTop.
     */
    private boolean isSetIcon = true;

    /**
     * Restores the sign-up tab's highlighted text and indicator, the reverse of what the moving
     * and process taps in onClick do.
     */
    public void show() {
        mTvSignUp.setTextColor(Res.getColor(R.color.light_red_tab));
        mIvIndicator.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(CreateImgTextEvent createImgTextEvent) {
        // Only an image-text creation brings back the activity's action bar before the list
        // reloads.
        if (createImgTextEvent.getIsCreateImg()) {
            getActivity().getActionBar().show();
            onRefresh();
        }
    }

    public void onEventMainThread(DeleteBlogEvent deleteBlogEvent) {
        if (deleteBlogEvent.getIsDelete() == 1) {
            onRefresh();
        }
    }

    public void onEventMainThread(ActivityCancelEvent activityCancelEvent) {
        if (activityCancelEvent != null) {
            onRefresh();
        }
    }

    public void onEventMainThread(GameCreateEvent updateCircleEvent) {
        if (updateCircleEvent != null) {
            onRefresh();
        }
    }

    public void onEventMainThread(StickEvent stickEvent) {
        if (stickEvent != null) {
            onRefresh();
        }
    }

    /**
     * Also receives the Circle that joinCircle and exitCircle post, so a join made here
     * re-evaluates the join icon and reloads with the new membership.
     */
    public void onEventMainThread(Circle circle) {
        if (circle != null) {
            mCircle = circle;
            initJoinIcon();
            onRefresh();
        }
    }


    /**
     * isLoadMoreAction chooses between two paths: replacing the list and its empty header, or
     * appending and marking the list full.
     */
    private void loadDatePlayList(long circleId, int pageIndex, int pageSize, final boolean isLoadMoreAction) {

        TaskExecutor.TaskCallback<List<Game>> callback = new TaskExecutor.TaskCallback<List<Game>>() {
            @Override
            public void onTaskSuccess(List<Game> result, Bundle extra, Object data) {
                // On a refresh, an empty page clears the rows, hides the footer and adds the
                // empty-state header once. On a load-more, it ends the load and tells the list
                // nothing more remains.
                if (result == null || result.size() <= 0) {
                    if (!isLoadMoreAction) {
                        mListView.onRefreshComplete();
                        mDatePlayAdapter.clear();
                        mListView.setFootViewVisiable(View.GONE);
                        if (mEmptyHeadView == null) {
                            mEmptyHeadView = mInflater.inflate(
                                    R.layout.layout_club_game_empty_view, null);
                            mListView.addHeaderView(mEmptyHeadView);
                        }
                        mListView.setResultSize(0);
                    } else {
                        mListView.onLoadComplete();
                        mListView.loadFull();
                    }
                    return;
                }
                if (!isLoadMoreAction) {
                    mDatePlayAdapter.clear();
                    mListView.onRefreshComplete();
                    if (result.size() == 0) {
                        if (mEmptyHeadView == null) {
                            mEmptyHeadView = mInflater.inflate(
                                    R.layout.layout_club_game_empty_view, null);
                            mListView.addHeaderView(mEmptyHeadView);
                        }
                        mListView.setFootViewVisiable(View.GONE);
                    } else {
                        mListView.setFootViewVisiable(View.VISIBLE);
                        // Real data arrived, so the empty-state header from an earlier empty
                        // refresh is removed and forgotten.
                        if (mEmptyHeadView != null) {
                            mListView.removeHeaderView(mEmptyHeadView);
                            mEmptyHeadView = null;
                        }
                    }

                } else {
                    mListView.onLoadComplete();
                }

                List<CircleContent> circleContents = getCircleContent(result);
                if (circleContents != null) {
                    mDatePlayAdapter.addAll(circleContents);
                    // Reports the number of games in this page to AutoListView.
                    mListView.setResultSize(result.size());
                } else {
                    mDatePlayAdapter.clear();
                    mListView.setResultSize(0);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extra) {

                ErrorHandler.handleException(error);
                if (!isLoadMoreAction) {
                    mListView.onRefreshComplete();
                } else {
                    // Undoes onLoad's increment, so the next load-more asks for the same offset.
                    // Example: mPageStart 10 fails, drops back to 0, and the next onLoad requests
                    // 10 again.
                    mPageStart -= 10;
                    mListView.onLoadComplete();
                }
                mListView.setAdapter(mDatePlayAdapter);
                mListView.setResultSize(0);
                mDatePlayAdapter.notifyDataSetChanged();
            }
        };
        // Arguments go in the order offset, page size, circle id.
        TaskController.getInstance().getGameCircleSignUpContent(pageIndex, pageSize, circleId, callback, this);
    }

    /**
     * Each game becomes its own CircleContent with only games set, in input order.
     */
    public List<CircleContent> getCircleContent(List<Game> games) {
        List<CircleContent> circleContents;
        if (games == null && games.size() > 0) {
            circleContents = null;
        } else {
            circleContents = new ArrayList<>();
            for (int i = 0; i < games.size(); i++) {
                CircleContent circleContent = new CircleContent();
                circleContent.games = games.get(i);
                circleContents.add(circleContent);
            }
        }

        return circleContents;
    }

    @Override
    public void onLoad() {
        // Incremented before the permission check, so even a blocked attempt advances the offset.
        // Example: successive loads request 10, 20, 30.
        mPageStart += 10;
        if (mCircle != null) {
            // A non-member of a circle with non-zero browse_permission gets the no-permission
            // header instead of data, and the request is never sent.
            if (!mCircle.has_joined && mCircle.browse_permission != 0) {
                if (mDatePlayAdapter != null) {
                    mDatePlayAdapter.clear();
                }
                if (mBrowsePermissionView == null) {
                    mBrowsePermissionView = mInflater.inflate(R.layout.layout_club_no_permission_view, null);
                    mListView.addHeaderView(mBrowsePermissionView, null, true);
                    mListView.setFootViewVisiable(View.GONE);
                }
                mListView.onRefreshComplete();
            } else {
                mListView.setFootViewVisiable(View.VISIBLE);
                mListView.removeHeaderView(mBrowsePermissionView);
                loadDatePlayList(mCircle.getId(), mPageStart, 10, true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at the first page, so the next onLoad asks for offset 10.
        mPageStart = 0;

        if (mCircle != null) {
            if (!mCircle.has_joined && mCircle.browse_permission != 0) {
                if (mDatePlayAdapter != null) {
                    mDatePlayAdapter.clear();
                }
                if (mBrowsePermissionView == null) {
                    mBrowsePermissionView = mInflater.inflate(R.layout.layout_club_no_permission_view, null);
                    mListView.addHeaderView(mBrowsePermissionView, null, true);
                    mListView.setFootViewVisiable(View.GONE);
                }
                mListView.onRefreshComplete();
            } else {
                mListView.setFootViewVisiable(View.VISIBLE);
                mListView.removeHeaderView(mBrowsePermissionView);
                // Cleared so that a later blocked refresh inflates and adds a new no-permission
                // header.
                mBrowsePermissionView = null;
                loadDatePlayList(mCircle.getId(), mPageStart, 10, false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Handlers are chosen by view identity. The two tab taps unhighlight the sign-up tab,
        // scroll the list to its top and switch the activity's pager.
        if (v == mLayoutGameMoving) {
            mIvIndicator.setVisibility(View.GONE);
            mTvSignUp.setTextColor(Res.getColor(R.color.gray3));
            mListView.setSelection(0);
            mActivity.switchToPager(0);
        } else if (v == mLayoutGameProcess) {
            mIvIndicator.setVisibility(View.GONE);
            mTvSignUp.setTextColor(Res.getColor(R.color.gray3));
            mListView.setSelection(0);
            mActivity.switchToPager(2);
        } else if (v == mIvBack) {
            getActivity().finish();
        } else if (v == mBtnAdd) {
            UmengClickHelper.onEvent(getActivity(), "20803");
            if (mCircle != null) {
                // A join_permission of 0 joins directly. Any other value opens the apply screen
                // and finishes the current activity.
                if (mCircle.join_permission == 0) {
                    joinCircle();
                } else {
                    UiUtils.showApplyJoinClubActivity(getActivity(), mCircle);
                    getActivity().finish();
                }
            }
        } else if (v == mIvJoinCircle) {
            if (mCircle != null) {
                UiUtils.showClubSettingbActivity(getActivity(), mCircle);
            }
        } else if (v == mIvClubImage) {
            // Opens the image pager with the circle image as its only entry.
            List<String> list = new ArrayList<>();
            list.add(mCircle.image);
            UiUtils.showImagePagerActivity(getActivity(), list, 1, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView, so the event handlers stop firing once the
        // fragment is destroyed.
        EventBusUtils.unregister(this);
    }

    /**
     * On success it marks the circle joined and posts both an UpdateCircleEvent and the Circle
     * itself. The Circle post reaches onEventMainThread(Circle), which reruns initJoinIcon and
     * onRefresh. A false result or a failure leaves mCircle unchanged.
     */
    public void joinCircle() {
        UmengClickHelper.onEvent(getActivity(), "20301");
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result, Bundle extra, Object data) {
                if (result) {
                    showToast("\u52a0\u5165\u5708\u5b50\u6210\u529f");
                    mCircle.has_joined = true;
                    mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extra) {
                ErrorHandler.handleException(error);
            }
        };
        long circleId = mCircle.getId();
        // The long id is narrowed to int for the request, so only ids within int range reach the
        // server unchanged.
        TaskController.getInstance().postJoinCircle((int) circleId, callback, this);
    }

    /**
     * Reverse of joinCircle. On success it clears has_joined, shows the join button again and
     * posts the same two events, so the Circle handler reruns initJoinIcon and onRefresh.
     */
    public void exitCircle() {
        UmengClickHelper.onEvent(getActivity(), "20302");
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result, Bundle extra, Object data) {
                if (result) {
                    showToast("\u9000\u51fa\u5708\u5b50\u6210\u529f");
                    mCircle.has_joined = false;
                    mBtnAdd.setVisibility(View.VISIBLE);
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extra) {
                ErrorHandler.handleException(error);
            }
        };
        long circleId = mCircle.getId();
        TaskController.getInstance().postExitCircle((int) circleId, callback, this);
    }

    /**
     * Scans admins linearly for the signed-in user's id. Returns false when mCircle is null, and
     * needs a non-null admins list otherwise.
     */
    public boolean isAdmin() {
        if (mCircle != null) {
            for (int i = 0; i < mCircle.admins.size(); i++) {
                if (mCircle.admins.get(i).longValue() == TennisApplication.getApp().getAccountManager().getUserId()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

}
