/*
 * Shows a club's feed in a paged, pull-to-refresh AutoListView whose header holds the club's name,
 * image, join button and a tab bar. As the list scrolls, it moves that tab bar and the action bar
 * between the header and fixed containers above the list. The club arrives as a serializable
 * argument; onActivityCreated builds the header, wires the adapter and listeners, refetches the
 * club through getNewCircle and loads the first page through onRefresh. Paging lives in
 * mPageStart, which onRefresh resets to 0, onLoad advances by 10 and a failed load-more steps
 * back. Event-bus messages, registered for in onCreateView, trigger reloads or swap in a new club,
 * and join and exit post the changed club back onto the bus.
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
import com.we.tennis.model.GameProcess;
import com.we.tennis.model.Praise;
import com.we.tennis.utils.BitMapUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's refresh and load-more listener and as the click listener for the header's
 * tabs, buttons and images.
 */
public class ClubMovingFragment extends BaseFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, View.OnClickListener {
    @InjectView(R.id.list)
    public AutoListView mListView;
    public ImageView mIvBack;
    public TextView mTvCircleName;
    public RelativeLayout mLayoutGameMoving;
    public RelativeLayout mLayoutGameSignUp;
    public RelativeLayout mLayoutGameProcess;
    public RelativeLayout mLayoutActionBar;
    public ImageView mIvJoinCircle;
    public ClubContentActivity mActivity;
    /**
     * layout_navigation moves between layout_contain_navigation inside the header and
     * layout_add_navigation pinned above the list.
     */
    public LinearLayout layout_contain_navigation, layout_navigation;
    @InjectView(R.id.layout_add_navigationBar)
    public LinearLayout layout_add_navigation;
    /**
     * Offset of the last page requested, in entries; pages hold 10, so after a refresh and two
     * load-mores it is 20.
     */
    private int mPageStart = 0;
    /**
     * No-permission header; null while it is not shown, which lets onRefresh and onLoad add it
     * only once.
     */
    private View mBrowsePermissionView;
    private ImageLoader imageLoader;
    private Circle mCircle;

    public GameCircleContentAdapter mDatePlayAdapter;
    private LayoutInflater mInflater;
    /**
     * mLayoutActionBar moves between this container in the header and mLayoutGameContainActionBar
     * above the list.
     */
    private RelativeLayout mLayoutContainActionbar;
    /**
     * Empty-state header; null while it is not shown, so it is inflated and added at most once per
     * empty spell.
     */
    private View mEmptyHeadView;
    private ImageView mIvHeadImage, mIvIndicator;
    private TextView mTvMoving;
    @InjectView(R.id.layout_game_contain_actionbar)
    public RelativeLayout mLayoutGameContainActionBar;
    public View mHeadView;
    private LinearLayout mBtnAdd;
    private TextView mTvClubName, mTvClubJoinState;
    private ImageView mIvClubImage, mIvAddIcon;
    private WindowManager mWindowManager;
    public View line;
    @InjectView(R.id.line_navigation)
    public View line_navigation;
    /**
     * Row count, header rows included, taken at the last row tap; -1 until a row has been tapped,
     * which the Praise handler checks.
     */
    public int count = -1;
    /**
     * Cached top of the window's content view; while it stays 0 getStateHeight measures again on
     * each call.
     */
    private int mStateHeight = 0;
    /**
     * Set to mPageStart when another pager tab is opened from the header.
     */
    private int mCurrPagerSize = 0;
    private List<CircleContent> mCircleContents;
    private int mScrollTop, mScrollPosition, headImageHeight, navigationTop, navigationHeight;
    /**
     * True after the tab bar was returned to the header, false after it was pinned on top.
     */
    private boolean isSetIcon = true;

    public ClubMovingFragment() {
    }

    /**
     * Stores the club under key_extra_circle, the key onCreate reads back into mCircle.
     */
    public static ClubMovingFragment create(Circle circle) {
        Bundle args = new Bundle();
        args.putSerializable("key_extra_circle", circle);

        ClubMovingFragment fragment = new ClubMovingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCircle = (Circle) args.getSerializable("key_extra_circle");
        }

        // The cast requires the host to be ClubContentActivity; initJoinIcon and onClick call into
        // it.
        mActivity = (ClubContentActivity) getActivity();
        mInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Fetches the latest copy of the club by id and, on success, replaces mCircle, updates the
     * join controls, name and rounded image, and starts the pre-draw check that pins or unpins the
     * tab bar. Needs mCircle, imageLoader and the header views set, so it runs only after
     * initHeadView in onActivityCreated.
     */
    private void getNewCircle() {
        TaskController.getInstance().getCircle(mCircle.getId(), new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle result, Bundle parameters, Object reuseObject) {
                mCircle = result;

                initJoinIcon();

                if (mCircle != null && mCircle.name != null) {
                    mTvCircleName.setText(mCircle.name);
                    mTvClubName.setText(mCircle.name);
                }

                // A null or empty image URL skips loading and leaves the header image as laid out.
                if (mCircle != null && mCircle.image != null && !"".equals(mCircle.image)) {
                    imageLoader.displayImage(mCircle.image,
                            mIvClubImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Rounds the loaded bitmap's corners with radius 12 before showing it;
                            // a null bitmap leaves the view as is.
                            if (loadedImage != null) {
                                mIvClubImage.setImageBitmap(BitMapUtils
                                        .toRoundCorner(loadedImage, 12));
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }

                // The listener is added only after the club loads, and returning true lets every
                // frame draw; it then runs before each frame for as long as the header lives.
                ViewTreeObserver observer = mIvHeadImage.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int[] img = new int[2];
                        mIvHeadImage.getLocationInWindow(img);

                        // Pins when the head image is farther from the content-view top than a
                        // third of the screen height less the fixed container's height, and the
                        // first visible row is scrolled partly off the top. With a screen height
                        // of 1920, a container 150 tall and a content top of 75, the image's
                        // window y must differ from 75 by more than 490.
                        if (Math.abs(img[1] - getStateHeight()) > Constants.SCREEN_HEIGHT / 3 - mLayoutGameContainActionBar.getMeasuredHeight()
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
            public void onTaskFailure(Throwable e, Bundle parameters) {
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /**
     * Puts layout_navigation back in the header and restores the translucent gradient action bar,
     * but only when it is elsewhere; the parent check keeps the per-frame caller from removing and
     * re-adding the view each time. In both branches members and admins get the settings icon
     * again.
     */
    private void hideNavigationBarOnTop() {
        if (layout_navigation.getParent() != layout_contain_navigation) {
            line.setVisibility(View.GONE);
            mTvCircleName.setVisibility(View.GONE);
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
            }
            mLayoutActionBar.setBackgroundResource(R.drawable.bg_gradient_ramp_top);
            mIvBack.setImageResource(R.drawable.bg_back_btn_selected_light);
            // Alpha 99 of 255 keeps the gradient bar translucent over the header image.
            mLayoutActionBar.getBackground().setAlpha(99);
            line_navigation.setVisibility(View.GONE);
            layout_add_navigation.removeView(layout_navigation);
            layout_contain_navigation.addView(layout_navigation);
        } else {
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
            }
        }
        isSetIcon = true;
    }

    /**
     * Moves layout_navigation into the pinned container, shows the divider lines and club name and
     * swaps the action bar to a solid color; when the bar is already pinned only the icon is
     * reset.
     */
    private void showNavigationBarOnTop() {
        if (layout_navigation.getParent() != layout_add_navigation) {
            line.setVisibility(View.VISIBLE);
            mIvBack.setImageResource(R.drawable.bg_back_btn_selected_light);
            mTvCircleName.setVisibility(View.VISIBLE);
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
            }
            mLayoutActionBar.getBackground().setAlpha(0);
            mLayoutActionBar.setBackgroundColor(Res.getColor(R.color.bg_color));
            line_navigation.setVisibility(View.VISIBLE);
            layout_contain_navigation.removeView(layout_navigation);
            layout_add_navigation.addView(layout_navigation);
        } else {
            if (mCircle.has_joined || isAdmin()) {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
            }
        }
        isSetIcon = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_game_moving, container, false);
        ButterKnife.inject(this, view);
        // Registration happens once per view creation, and onDestroy unregisters; the
        // onEventMainThread methods below receive the posts.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // imageLoader must exist before getNewCircle, whose callback displays the club image with
        // it.
        imageLoader = ImageLoader.getInstance();
        mListView.setImageLoader(imageLoader);
        DisplayImageOptions options = TennisApplication.getApp().getImageLoader(imageLoader);

        // Creates mHeadView and the header views that the adapter, initListener and getNewCircle
        // all use, so it must run first.
        initHeadView();

        mDatePlayAdapter = new GameCircleContentAdapter(getActivity(), getView(), mCircle, getView(), imageLoader, options);
        mListView.addHeaderView(mHeadView, null, true);
        mListView.setAdapter(mDatePlayAdapter);

        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);

        // Starts the action bar at the same translucency hideNavigationBarOnTop restores.
        mLayoutActionBar.getBackground().setAlpha(99);

        initListener();

        if (mCircle != null) {
            getNewCircle();
        }

        // Loads the first page right away with the club from the arguments, without waiting for
        // getNewCircle.
        onRefresh();
    }

    public void initListener() {
        mIvBack.setOnClickListener(this);
        mIvJoinCircle.setOnClickListener(this);

        // While the first visible row is scrolled partly off the top, the action bar sits in the
        // fixed container above the list; once that row's top is 0 or more it goes back into the
        // header. The parent checks make repeated scroll events move it only on a change.
        mListView.setOnScrollChangedListener(new AutoListView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollState) {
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
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Saved for the Praise handler, which reloads this many entries.
                count = parent.getCount();
                // Positions 0 and 1 are not feed entries, nor is position 2 when the list has
                // three header rows; feed entries map to adapter item position - 2, so position 5
                // opens item 3.
                if (position < 2 || mListView.getHeaderViewsCount() == 3 && position == 2)
                    return;

                if (position - 2 < 0) return;
                // Blog entries open the blog screen with their index and the club's admin ids,
                // game entries open the activity info screen, and entries with neither do nothing.
                if (((CircleContent) mDatePlayAdapter.getItem(position - 2)).blogs != null) {
                    UiUtils.showBlogActivity(getActivity(), ((CircleContent) mDatePlayAdapter.getItem(position - 2)).blogs, position - 2, mCircle.admins, -1);
                } else if (((CircleContent) mDatePlayAdapter.getItem(position - 2)).games != null) {
                    UiUtils.showActivityInfoActivity(getActivity(), ((CircleContent) mDatePlayAdapter.getItem(position - 2)).games, mCircle.admins, "game", mCircle);
                }
            }
        });

        mIvClubImage.setOnClickListener(this);
    }

    /**
     * Users who are neither members nor admins see the join button, no settings icon and no
     * create-content button in the activity, and the button's text follows initClubJoinState;
     * members and admins get the reverse. Needs mCircle set.
     */
    public void initJoinIcon() {
        if (!(mCircle.has_joined || isAdmin())) {
            mActivity.isShowCreateContentBtn(false);
            mIvJoinCircle.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
            initClubJoinState(mCircle);
        } else {
            // INVISIBLE rather than GONE keeps the button's space so the header layout does not
            // shift.
            mBtnAdd.setVisibility(View.INVISIBLE);
            mIvJoinCircle.setVisibility(View.VISIBLE);
            mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
            mActivity.isShowCreateContentBtn(true);
        }
    }

    /**
     * Inflates the club header with no parent and caches its views and click targets; mCircle must
     * already be set, since its name is shown here.
     */
    public void initHeadView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_club_content_head_view, null);
        mLayoutGameMoving = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_moving);
        mLayoutGameSignUp = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_sign_up);
        mLayoutGameProcess = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_process);
        layout_contain_navigation = (LinearLayout) mHeadView.findViewById(R.id.layout_contain_navigation);
        layout_navigation = (LinearLayout) mHeadView.findViewById(R.id.layout_navigation);
        mIvIndicator = (ImageView) mHeadView.findViewById(R.id.iv_moving);
        mIvHeadImage = (ImageView) mHeadView.findViewById(R.id.iv_head_image);
        mTvMoving = (TextView) mHeadView.findViewById(R.id.tv_moving);
        mTvCircleName = (TextView) mHeadView.findViewById(R.id.tv_game_circle_name);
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
     * Measures how far the window's content view sits from the window top and caches it; the first
     * call must come after layout, or the 0 it reads is measured again next time.
     */
    public int getStateHeight() {
        if (mStateHeight == 0) {
            mStateHeight = getActivity().getWindow().findViewById(android.R.id.content).getTop();
        }
        return mStateHeight;
    }

    /**
     * A pending application disables the button, colors it pale, hides the add icon and shows the
     * already-applied text; otherwise the button is enabled with the join prompt. A null club
     * changes nothing.
     */
    public void initClubJoinState(Circle mCircle) {
        if (mCircle != null) {
            if (mCircle.has_applied) {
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
     * Restores the feed tab's highlight color and indicator, undoing the dimming onClick applies
     * when another tab opens.
     */
    public void show() {
        mTvMoving.setTextColor(Res.getColor(R.color.light_red_tab));
        mIvIndicator.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(CreateImgTextEvent event) {
        if (event != null) {
            // Shows the activity's action bar again before reloading the feed from the first page.
            getActivity().getActionBar().show();
            //refresh
            onRefresh();
        }
    }

    public void onEventMainThread(DeleteBlogEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    public void onEventMainThread(ActivityCancelEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    public void onEventMainThread(GameCreateEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    public void onEventMainThread(StickEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    /**
     * Unlike the other handlers, keeps the current list length instead of dropping back to a
     * single page.
     */
    public void onEventMainThread(Praise event) {
        if (event != null) {
            // With a known count, the list is reloaded from 0 in one request of that size and the
            // page start is set so the next load-more follows it. A count of 23 requests entries
            // 0 to 23 and sets mPageStart to 13, so the next load-more starts at 23. A count of -1
            // means no row has been tapped yet, so every page loaded so far is reloaded from 0.
            if (count != -1) {
                mPageStart = 0;
                loadDatePlayList(mCircle.getId(), mPageStart, count, false);
                mPageStart += count - 10;
            } else {
                loadDatePlayList(mCircle.getId(), 0, mPageStart + 10, false);
            }
        }
    }

    /**
     * Like the other content events, reloads the feed from offset 0 with a single 10-entry page.
     */
    public void onEventMainThread(GameProcess event) {
        if (event != null) {
            onRefresh();
        }
    }

    /**
     * A posted club, such as the one joinCircle and exitCircle post, replaces mCircle, updates the
     * join controls and reloads the feed.
     */
    public void onEventMainThread(Circle circle) {
        if (circle != null) {
            mCircle = circle;
            initJoinIcon();
            onRefresh();
        }
    }

    /**
     * 获取圈子动态信息
     */
    public void loadDatePlayList(long circleId, final int start, int limit, final boolean isLoad) {
        // Serves both a refresh (isLoad false), which replaces the adapter's contents, and a
        // load-more (isLoad true), which appends; start is kept so a failed load-more can step
        // back.
        TaskExecutor.TaskCallback<List<CircleContent>> callback = new TaskExecutor.TaskCallback<List<CircleContent>>() {
            @Override
            public void onTaskSuccess(List<CircleContent> result, Bundle parameters, Object reuseObject) {
                dismissProgressDialog();
                if (result != null && result.size() > 0) {
                    // Holds only the latest page received, not the whole list.
                    mCircleContents = result;
                    if (!isLoad) {
                        mDatePlayAdapter.clear();
                        mListView.onRefreshComplete();

                        if (result.size() == 0) {
                            if (mEmptyHeadView == null) {
                                mEmptyHeadView = mInflater.inflate(R.layout.layout_club_empty_view, null);
                                mListView.addHeaderView(mEmptyHeadView);
                            }
                            mListView.setFootViewVisiable(View.GONE);
                        } else {
                            mListView.setFootViewVisiable(View.VISIBLE);
                            // Rows have arrived again, so a leftover empty-state header is removed
                            // and forgotten.
                            if (mEmptyHeadView != null) {
                                mListView.removeHeaderView(mEmptyHeadView);
                                mEmptyHeadView = null;
                            }
                        }
                    } else {
                        mListView.onLoadComplete();
                    }

                    mDatePlayAdapter.addAll(result);
                    // Reports this page's size to the list, which keeps its own paging state.
                    mListView.setResultSize(result.size());

                    // Reapplies the position the list reports through getIndex and getListViewTop
                    // after the adapter changes.
                    mListView.setSelectionFromTop(mListView.getIndex(), mListView.getListViewTop());
                } else {
                    // An empty or null refresh clears the feed, hides the footer and shows the
                    // empty-state header; an empty load-more marks the list fully loaded, which
                    // makes later onLoad calls return at once.
                    if (!isLoad) {
                        mListView.onRefreshComplete();
                        mDatePlayAdapter.clear();
                        mListView.setFootViewVisiable(View.GONE);
                        if (mEmptyHeadView == null) {
                            mEmptyHeadView = mInflater.inflate(R.layout.layout_club_empty_view, null);
                            mListView.addHeaderView(mEmptyHeadView);
                        }
                        mListView.setResultSize(0);
                    } else {
                        mListView.onLoadComplete();
                        mListView.loadFull();
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle parameters) {
                ErrorHandler.handleException(e);
                if (!isLoad) {
                    mListView.onRefreshComplete();
                } else {
                    mListView.onLoadComplete();
                    // Steps mPageStart back by one page so the next onLoad asks again: a failed
                    // start of 20 leaves 10, and the next onLoad requests 20.
                    mPageStart = start - 10;
                }

                // On either failure the adapter is set again and the list is told the page had 0
                // results.
                mListView.setAdapter(mDatePlayAdapter);
                mListView.setResultSize(0);
                mDatePlayAdapter.notifyDataSetChanged();
            }
        };
        // Requests limit entries starting at offset start for the club; the callback above handles
        // the result.
        TaskController.getInstance().getCircleContent(circleId, start, limit, callback, this);
    }

    public boolean isLoadFull() {
        return mListView.isLoadFull();
    }

    @Override
    public void onLoad() {
        // Once the list reports everything loaded, reaching the end requests nothing more.
        if (mListView.isLoadFull()) return;

        // Advances by one 10-entry page, then fetches it for members or when browse_permission is
        // 0; otherwise clears the feed and shows the no-permission header, added once.
        mPageStart += 10;
        if (mCircle != null) {
            if (mCircle.has_joined || mCircle.browse_permission == 0) {
                mListView.setFootViewVisiable(View.VISIBLE);
                mListView.removeHeaderView(mBrowsePermissionView);
                loadDatePlayList(mCircle.getId(), mPageStart, 10, true);
            } else {
                if (mDatePlayAdapter != null) {
                    mDatePlayAdapter.clear();
                }

                if (mBrowsePermissionView == null) {
                    mBrowsePermissionView = mInflater.inflate(R.layout.layout_club_no_permission_view, null);
                    mListView.addHeaderView(mBrowsePermissionView, null, true);
                    mListView.setFootViewVisiable(View.GONE);
                }
                mListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starts over at offset 0 with a 10-entry page; for users allowed to browse, any
        // no-permission header is removed and forgotten so a later denial inflates a fresh one.
        mPageStart = 0;
        if (mCircle != null) {
            if (mCircle.has_joined || mCircle.browse_permission == 0) {
                mListView.setFootViewVisiable(View.VISIBLE);
                mListView.removeHeaderView(mBrowsePermissionView);
                mBrowsePermissionView = null;
                loadDatePlayList(mCircle.getId(), mPageStart, 10, false);
            } else {
                if (mDatePlayAdapter != null) {
                    mDatePlayAdapter.clear();
                }

                if (mBrowsePermissionView == null) {
                    mBrowsePermissionView = mInflater.inflate(R.layout.layout_club_no_permission_view, null);
                    mListView.addHeaderView(mBrowsePermissionView, null, true);
                    mListView.setFootViewVisiable(View.GONE);
                }
                // Ends the refresh indicator even though no request was made.
                mListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The sign-up and process tabs dim the feed tab, scroll the list to the top and switch the
        // activity to pager 1 or 2; show() undoes the dimming.
        if (v == mLayoutGameSignUp) {//报名
            mCurrPagerSize = mPageStart;
            mIvIndicator.setVisibility(View.GONE);
            mTvMoving.setTextColor(Res.getColor(R.color.gray3));
            mListView.setSelection(0);
            mActivity.switchToPager(1);
        } else if (v == mLayoutGameProcess) {//战报
            mCurrPagerSize = mPageStart;
            mIvIndicator.setVisibility(View.GONE);
            mTvMoving.setTextColor(Res.getColor(R.color.gray3));
            mListView.setSelection(0);
            mActivity.switchToPager(2);
        } else if (v == mIvBack) {
            getActivity().finish();
        } else if (v == mBtnAdd) {
            UmengClickHelper.onEvent(getActivity(), "20803");
            if (mCircle != null) {
                // A join_permission of 0 joins at once; any other value opens the application
                // screen and closes this one.
                if (mCircle.join_permission == 0) {//所有用户都可加入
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
            // Opens the club image as a single-entry list in the image pager.
            List<String> url = new ArrayList<String>();
            url.add(mCircle.image);
            UiUtils.showImagePagerActivity(getActivity(), url, 1, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event-bus registration made in onCreateView.
        EventBusUtils.unregister(this);
    }

    /**
     * On a true result marks the club joined locally and posts an UpdateCircleEvent and the club
     * itself; this fragment receives the club post in onEventMainThread(Circle), which redraws the
     * join controls and reloads the feed. A false result or a failure changes nothing here.
     */
    public void joinCircle() {
        UmengClickHelper.onEvent(getActivity(), "20301");

        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean isSuccess, Bundle parameters, Object reuseObject) {
                if (isSuccess) {
                    showToast("加入圈子成功");
                    mCircle.has_joined = true;
                    mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle parameters) {
                ErrorHandler.handleException(e);
            }
        };

        long id = mCircle.getId();
        TaskController.getInstance().postJoinCircle((int) id, callback, this);
    }

    /**
     * On a true result marks the club left, shows the join button again and posts the same two
     * events as joinCircle, so the club post reloads this fragment too.
     */
    public void exitCircle() {
        UmengClickHelper.onEvent(getActivity(), "20302");

        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean isSuccess, Bundle parameters, Object reuseObject) {
                if (isSuccess) {
                    showToast("退出圈子成功");
                    mCircle.has_joined = false;
                    mBtnAdd.setVisibility(View.VISIBLE);

                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle parameters) {
                ErrorHandler.handleException(e);
            }
        };

        long id = mCircle.getId();
        TaskController.getInstance().postExitCircle((int) id, callback, this);
    }

    /**
     * Compares each admin id with the signed-in user's id and returns at the first match; a null
     * mCircle returns false, and admins must be non-null.
     */
    public boolean isAdmin() {
        if (mCircle != null) {
            for (int n = 0; n < mCircle.admins.size(); n++) {
                if (mCircle.admins.get(n) == TennisApplication.getApp().getAccountManager().getUserId()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
