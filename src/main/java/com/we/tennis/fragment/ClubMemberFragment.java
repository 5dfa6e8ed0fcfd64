/*
 * Shows the members of one circle grouped by role (owner, admins, members and, for the owner,
 * applicants) in an expandable list. The list's header carries the circle's name, image, tabs and
 * join or settings controls. onCreate takes the Circle from the arguments, onCreateView binds
 * views and registers for bus events, and onActivityCreated builds the header, the empty role map
 * and the adapter before fetching the fresh circle and the first page. Member pages of ten come
 * from TaskController: a refresh replaces every role group, a load appends to the member group
 * only. Scrolling moves the action bar and navigation row between the header and fixed containers.
 */
package com.we.tennis.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ExpandableListView;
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
import com.we.tennis.adapter.ClubMemberAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.CircleMemberList;
import com.we.tennis.model.ClubMember;
import com.we.tennis.model.User;
import com.we.tennis.utils.BitMapUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部成员列表Fragment
 */
public class ClubMemberFragment extends BaseFragment implements AutoExpandListView.OnLoadListener, AutoExpandListView.OnRefreshListener, View.OnClickListener {
    @InjectView(R.id.list)
    public AutoExpandListView mListView;

    public TextView mTvCircleName;
    public ImageView mIvHeadImage;
    public ImageView mIvBack;
    public ImageView mIvJoinCircle;
    public View mHeadView;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    public ClubContentActivity mActivity;

    private TextView mTvProcess;
    private ImageView mIvIndicator;
    /**
     * Offset of the last requested member page: onRefresh resets it to 0, onLoad advances it by
     * 10, and a failed load can roll it back.
     */
    private int mPageStart = 0;
    private ClubMemberAdapter mAdapter;

    public RelativeLayout mLayoutActionBar;
    public RelativeLayout mLayoutGameMoving;
    public RelativeLayout mLayoutGameSignUp;
    public RelativeLayout mLayoutGameProcess;

    @InjectView(R.id.layout_add_navigationBar)
    public LinearLayout layout_add_navigation;
    @InjectView(R.id.line_navigation)
    public View line_navigation;
    @InjectView(R.id.layout_game_contain_actionbar)
    public RelativeLayout mLayoutGameContainActionBar;

    public LinearLayout layout_navigation;
    public LinearLayout layout_contain_navigation;
    public View line;
    private TextView mTvClubName;
    private ImageView mIvClubImage;
    private RelativeLayout mLayoutContainActionbar;
    private WindowManager mWindowManager;
    private LinearLayout mBtnAdd;
    private TextView mTvClubJoinState;
    private ImageView mIvAddIcon;

    /**
     * Replaced by getNewCircle's result and by Circle events. It must be set before
     * onActivityCreated, because initHeadView reads its name without a null check.
     */
    private Circle mCircle;
    private List<CircleContent> mCircleContents;

    public int count = -1;
    private int mCurrPagerSize = 0;
    private int hotSize = -1;
    private int headImageHeight;
    private int navigationHeight;
    private int navigationTop;
    private int mStateHeight = 0;

    private Dialog mRefuseMemberDialog;
    private Dialog mKickMemberDialog;

    /**
     * Group labels in display order. A label is present only while its role has users, and a label
     * that is removed and added again goes to the end.
     */
    private List<String> mMemberTypeList;
    /**
     * Users keyed by the same labels. initData creates all four keys up front, so the addOrDelete
     * methods can call get(...).add without a null check.
     */
    private Map<String, List<User>> mClubMemberList;

    /**
     * Stores the circle under "key_extra_circle", the same key onCreate reads back, so the circle
     * is still in the arguments when the fragment is recreated.
     */
    public static ClubMemberFragment create(Circle circle) {
        Bundle args = new Bundle();
        args.putSerializable("key_extra_circle", circle);
        ClubMemberFragment fragment = new ClubMemberFragment();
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
        // The cast throws ClassCastException under any other host activity; the header code calls
        // isShowCreateContentBtn and switchToPager on it.
        mActivity = (ClubContentActivity) getActivity();
        imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_club_member, container, false);
        ButterKnife.inject(this, view);
        // Paired with the unregister in onDestroy rather than in a view teardown.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initHeadView and initData must run first: the adapter constructor takes mMemberTypeList
        // and mClubMemberList, and initListener attaches to header views.
        initHeadView();
        initData();
        DisplayImageOptions options = TennisApplication.getApp().getImageLoader(imageLoader);
        mListView.setImageLoader(imageLoader);
        mAdapter = new ClubMemberAdapter(getActivity(), mMemberTypeList, mClubMemberList, imageLoader, options, mCircle, getActivity());
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(mHeadView, null, true);
        mListView.setAdapter(mAdapter);
        // Null removes the default expand arrow; expandListView and the group click listener keep
        // the groups open.
        mListView.setGroupIndicator(null);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Alpha 99 out of 255 makes the action bar background partly transparent over the header;
        // hideNavigationBarOnTop sets the same value again.
        mLayoutActionBar.getBackground().setAlpha(99);
        initListener();
        if (mCircle != null) {
            // The fresh circle fetch and the first member page run asynchronously, and either may
            // finish first.
            getNewCircle();
        }
        onRefresh();
    }

    /**
     * Non-members who are not admins get the join button in its applied or unapplied state and no
     * create-content button; everyone else gets the settings icon instead. INVISIBLE keeps the
     * join button's space in the header.
     */
    public void initJoinIcon() {
        if (!(mCircle.has_joined) && !isAdmin()) {
            mIvJoinCircle.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mActivity.isShowCreateContentBtn(false);
            initClubJoinState(mCircle);
        } else {
            mBtnAdd.setVisibility(View.INVISIBLE);
            mIvJoinCircle.setVisibility(View.VISIBLE);
            mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
            mActivity.isShowCreateContentBtn(true);
        }
    }

    /**
     * Fetches the current circle by id, then refreshes the join controls, draws the circle image
     * with rounded corners, and installs the per-frame check that decides where the navigation row
     * sits.
     */
    private void getNewCircle() {
        TaskController.getInstance().getCircle(mCircle.getId(), new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle circle, Bundle data, Object refer) {
                mCircle = circle;
                initJoinIcon();
                // A missing or empty image URL skips loading and leaves whatever the layout shows.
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
                                // The bitmap rounded with radius 12 replaces the one the loader
                                // has just displayed.
                                mIvClubImage.setImageBitmap(BitMapUtils.toRoundCorner(loadedImage, 12));
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }

                // The listener runs before every frame of the header image's tree, not only on
                // scroll, so the show and hide methods check the current parent before moving
                // views.
                final ViewTreeObserver viewTreeObserver = mIvHeadImage.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int[] laction = new int[2];
                        mIvHeadImage.getLocationInWindow(laction);//获取在窗口内的坐标
                        // Compares the header image's distance from the content top with a third
                        // of the screen minus the fixed bar height. For example, SCREEN_HEIGHT
                        // 1920 and a 150 px bar give a threshold of 490. An image at y -420 with a
                        // content top of 75 gives |-495| = 495, which is over 490, so if the first
                        // child is also scrolled past the top, the row moves up.
                        if (Math.abs(laction[1] - getStateHeight()) > (Constants.SCREEN_HEIGHT / 3 - (mLayoutGameContainActionBar.getMeasuredHeight())) && mListView.getChildAt(0).getTop() < 0) {
                            showNavigationBarOnTop();
                        } else {
                            hideNavigationBarOnTop();
                        }
                        // Returning true lets the frame draw.
                        return true;
                    }
                });

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    /**
     * Inflates the list header with no parent and caches its views. The circle name goes into both
     * the navigation-row title and the club title here, so mCircle must already be set.
     */
    public void initHeadView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_club_content_head_view, null);
        mLayoutGameMoving = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_moving);
        mLayoutGameSignUp = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_sign_up);
        mLayoutGameProcess = (RelativeLayout) mHeadView.findViewById(R.id.layout_game_process);
        layout_contain_navigation = (LinearLayout) mHeadView.findViewById(R.id.layout_contain_navigation);
        layout_navigation = (LinearLayout) mHeadView.findViewById(R.id.layout_navigation);
        mIvIndicator = (ImageView) mHeadView.findViewById(R.id.iv_game_process);
        mIvHeadImage = (ImageView) mHeadView.findViewById(R.id.iv_head_image);
        mTvProcess = (TextView) mHeadView.findViewById(R.id.tv_game_process);
        mTvCircleName = (TextView) mHeadView.findViewById(R.id.tv_game_circle_name);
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
     * Makes an empty label list and a role map with an empty list under each of the four labels. A
     * null refresh result calls this again, and setList then hands the new objects to the adapter.
     */
    public void initData() {
        mMemberTypeList = new ArrayList<>();
        mClubMemberList = new HashMap<>();
        mClubMemberList.put(Res.getString(R.string.owner), new ArrayList<User>());
        mClubMemberList.put(Res.getString(R.string.admin), new ArrayList<User>());
        mClubMemberList.put(Res.getString(R.string.member), new ArrayList<User>());
        mClubMemberList.put(Res.getString(R.string.wait_verify), new ArrayList<User>());
    }

    /**
     * Must run after initHeadView, because the back, settings and club image listeners go on
     * header views.
     */
    public void initListener() {
        mIvBack.setOnClickListener(this);
        mIvJoinCircle.setOnClickListener(this);

        mListView.setOnScrollChangedListener(new AutoExpandListView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // A negative top on the first visible child means the header has started scrolling
                // off. The action bar then moves into the fixed mLayoutGameContainActionBar, and
                // it moves back into the header once that top is zero or more.
                if (mListView.getChildAt(0).getTop() < 0) {
                    // The parent checks make each move happen once, since adding a view that still
                    // has a parent throws IllegalStateException.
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
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops users from collapsing role groups.
                return true;
            }
        });

        mIvClubImage.setOnClickListener(this);
    }

    /**
     * True when hideNavigationBarOnTop ran last, false when showNavigationBarOnTop did.
     */
    private boolean isSetIcon = true;

    /**
     * Puts the navigation row back into the header container and gives the action bar its gradient
     * background. If the row is already there, only the create-content button and the settings
     * icon are refreshed, because this runs every frame.
     */
    private void hideNavigationBarOnTop() {
        if (layout_navigation.getParent() != layout_contain_navigation) {
            line.setVisibility(View.GONE);
            mTvCircleName.setVisibility(View.GONE);
            if (!(mCircle.has_joined) && !isAdmin()) {
                mActivity.isShowCreateContentBtn(false);
            } else {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            }
            mLayoutActionBar.setBackgroundResource(R.drawable.bg_gradient_ramp_top);
            mIvBack.setImageResource(R.drawable.bg_back_btn_selected_light);
            mLayoutActionBar.getBackground().setAlpha(99);
            line_navigation.setVisibility(View.GONE);
            // The row is removed before addView because a view can have only one parent.
            layout_add_navigation.removeView(layout_navigation);
            layout_contain_navigation.addView(layout_navigation);
        } else {
            if (!(mCircle.has_joined) && !isAdmin()) {
                mActivity.isShowCreateContentBtn(false);
            } else {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            }
        }
        isSetIcon = true;
    }

    /**
     * Moves the navigation row into the fixed layout_add_navigation bar, shows the divider and
     * circle name, and gives the action bar a solid color. The else branch does the same icon
     * refresh as hideNavigationBarOnTop.
     */
    private void showNavigationBarOnTop() {
        if (layout_navigation.getParent() != layout_add_navigation) {
            line.setVisibility(View.VISIBLE);
            mIvBack.setImageResource(R.drawable.bg_back_btn_selected_light);
            mTvCircleName.setVisibility(View.VISIBLE);
            if (!(mCircle.has_joined) && !isAdmin()) {
                mActivity.isShowCreateContentBtn(false);
            } else {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            }
            mLayoutActionBar.getBackground().setAlpha(0);
            mLayoutActionBar.setBackgroundColor(Res.getColor(R.color.bg_color));
            line_navigation.setVisibility(View.VISIBLE);
            layout_contain_navigation.removeView(layout_navigation);
            layout_add_navigation.addView(layout_navigation);
        } else {
            if (!(mCircle.has_joined) && !isAdmin()) {
                mActivity.isShowCreateContentBtn(false);
            } else {
                mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                mActivity.isShowCreateContentBtn(true);
            }
        }
        isSetIcon = false;
    }

    /**
     * Caches the window top of the content view, which sits below the status bar. A real value of
     * 0 looks the same as "not measured yet", so it is looked up again on each call.
     */
    public int getStateHeight() {
        if (mStateHeight == 0) {
            mStateHeight = getActivity().getWindow().findViewById(android.R.id.content).getTop();
        }
        return mStateHeight;
    }


    /**
     * A null circle leaves the button as it is. A pending application disables the button and
     * shows the applied text; otherwise the button is enabled with the join text and icon.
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
     * Gives the view full width and one third of the screen height (640 on a 1920 px screen),
     * using RelativeLayout parameters.
     */
    private void initMessageLayout(View view) {
        int height = Constants.SCREEN_HEIGHT / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
    }

    /**
     * Highlights the progress tab; onClick undoes these two changes when the game or sign-up tab
     * is picked.
     */
    public void show() {
        mTvProcess.setTextColor(Res.getColor(R.color.light_red_tab));
        mIvIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the circle from a bus event, then redraws the join controls and reloads the members
     * from offset 0.
     */
    public void onEventMainThread(Circle circle) {
        if (circle != null) {
            mCircle = circle;
            initJoinIcon();
            onRefresh();
        }
    }

    /**
     * Only the owner acts on member clicks, and never on the owner entry. Plain members get the
     * kick dialog, applicants get the refuse dialog, and any other type gets nothing. Types are
     * matched against the localized resource strings.
     */
    public void onEventMainThread(ClubMember member) {
        if (member != null) {
            if (!isOwner() || (member.getType().equals(Res.getString(R.string.owner)))) {
                return;
            }
            if (member.getType().equals(Res.getString(R.string.member))) {
                showRemoveMemberDialog(member);
            } else if (member.getType().equals(Res.getString(R.string.wait_verify))) {
                showRefuseMemberDialog(member);
            }
        }
    }

    /**
     * Any non-null member list event reloads from offset 0; the event's contents are not used.
     */
    public void onEventMainThread(CircleMemberList list) {
        if (list != null) {
            onRefresh();
        }
    }

    /**
     * isLoad picks the mode: false replaces every role group from the result, and true appends
     * members only. Both modes redraw the list with all groups expanded and restore the list
     * view's saved scroll position.
     */
    private void getClubMembers(final int start, int pageSize, long circleId, boolean isMine, final boolean isLoad) {
        TaskController.getInstance().getCircleMember(start, pageSize, circleId, isMine, new TaskExecutor.TaskCallback<CircleMemberList>() {
            @Override
            public void onTaskSuccess(CircleMemberList circleMemberList, Bundle data, Object refer) {
                if (circleMemberList != null) {
                    if (!isLoad) {
                        // The owner is written first because isOwner reads that owner group, and
                        // it decides whether applicants are shown.
                        addOrDeleteClubOwner(circleMemberList.mCreateUsers);
                        addOrDeleteClubAdmin(circleMemberList.mAdminsUsers);
                        addOrDeleteClubMember(circleMemberList.mMemberUsers);
                        if (isOwner()) {
                            addOrDeleteClubVerifyMember(circleMemberList.mApplicantsUsers);
                        }
                        mListView.onRefreshComplete();
                    } else {
                        // Load pages extend only the member group; the owner, admin and applicant
                        // groups keep what the last refresh fetched.
                        if (circleMemberList.mMemberUsers.size() > 0) {
                            mClubMemberList.get(Res.getString(R.string.member)).addAll(circleMemberList.mMemberUsers);
                        }
                        mListView.onLoadComplete();
                    }
                    // Only the member count of this page is passed, on refresh as well, whatever
                    // the other groups hold.
                    mListView.setResultSize(circleMemberList.mMemberUsers.size());
                    mAdapter.setList(mClubMemberList, mMemberTypeList);
                    expandListView();
                    mListView.setSelectionFromTop(mListView.getIndex(), mListView.getListViewTop());
                } else {
                    // A null refresh result empties every group; a null load result marks the list
                    // as fully loaded.
                    if (!isLoad) {
                        initData();
                        mListView.onRefreshComplete();
                        mAdapter.setList(mClubMemberList, mMemberTypeList);
                        mListView.setResultSize(0);
                    } else {
                        mListView.onLoadComplete();
                        mListView.loadFull();
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                ErrorHandler.handleException(error);
                if (!isLoad) {
                    mListView.onRefreshComplete();
                } else {
                    mListView.onLoadComplete();
                    // Rolls the offset back only if no later load or refresh has moved it, so a
                    // retry asks for the same page. For example, a failed load at 20 puts
                    // mPageStart back to 10, and the next onLoad asks for 20 again.
                    if (mPageStart == start) {
                        mPageStart -= 10;
                    }
                }
                // In both modes the adapter is reattached and redrawn with a result size of 0.
                mListView.setAdapter(mAdapter);
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        }, ClubMemberFragment.this);
    }

    /**
     * Expands each group the adapter reports, so every role group is open after each update.
     */
    public void expandListView() {
        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            mListView.expandGroup(i);
        }
    }

    /**
     * Clears the owner group, then adds the single owner and makes sure the owner label exists, or
     * drops the label when owner is null. The admin, member and applicant methods below follow the
     * same clear-then-fill pattern.
     */
    public void addOrDeleteClubOwner(User owner) {
        if ((mClubMemberList.get(Res.getString(R.string.owner)) != null) && (mClubMemberList.get(Res.getString(R.string.owner)).size() > 0))
            mClubMemberList.get(Res.getString(R.string.owner)).clear();
        if (owner != null) {
            if (!mMemberTypeList.contains(Res.getString(R.string.owner))) {
                mMemberTypeList.add(Res.getString(R.string.owner));
            }
            mClubMemberList.get(Res.getString(R.string.owner)).add(owner);
        } else {
            if (mMemberTypeList.contains(Res.getString(R.string.owner))) {
                mMemberTypeList.remove(Res.getString(R.string.owner));
            }
        }
    }

    public void addOrDeleteClubAdmin(List<User> admin) {
        if (mClubMemberList.get(Res.getString(R.string.admin)) != null && mClubMemberList.get(Res.getString(R.string.admin)).size() > 0) {
            mClubMemberList.get(Res.getString(R.string.admin)).clear();
        }

        // A null or empty list drops the label, so an empty role shows no group header.
        if (admin != null && admin.size() > 0) {
            if (!mMemberTypeList.contains(Res.getString(R.string.admin))) {
                mMemberTypeList.add(Res.getString(R.string.admin));
            }
            mClubMemberList.get(Res.getString(R.string.admin)).addAll(admin);
        } else {
            if (mMemberTypeList.contains(Res.getString(R.string.admin))) {
                mMemberTypeList.remove(Res.getString(R.string.admin));
            }
        }
    }

    public void addOrDeleteClubMember(List<User> member) {
        if (mClubMemberList.get(Res.getString(R.string.member)) != null && mClubMemberList.get(Res.getString(R.string.member)).size() > 0) {
            mClubMemberList.get(Res.getString(R.string.member)).clear();
        }
        if (member != null && member.size() > 0) {
            if (!mMemberTypeList.contains(Res.getString(R.string.member))) {
                mMemberTypeList.add(Res.getString(R.string.member));
            }
            mClubMemberList.get(Res.getString(R.string.member)).addAll(member);
        } else {
            if (mMemberTypeList.contains(Res.getString(R.string.member))) {
                mMemberTypeList.remove(Res.getString(R.string.member));
            }
        }
    }

    /**
     * Called only on refresh and only for the owner, so for other users the applicant group is
     * never filled.
     */
    public void addOrDeleteClubVerifyMember(List<User> verify) {
        if (mClubMemberList.get(Res.getString(R.string.wait_verify)) != null && mClubMemberList.get(Res.getString(R.string.wait_verify)).size() > 0) {
            mClubMemberList.get(Res.getString(R.string.wait_verify)).clear();
        }
        if (verify != null && verify.size() > 0) {
            if (!mMemberTypeList.contains(Res.getString(R.string.wait_verify))) {
                mMemberTypeList.add(Res.getString(R.string.wait_verify));
            }
            mClubMemberList.get(Res.getString(R.string.wait_verify)).addAll(verify);
        } else {
            if (mMemberTypeList.contains(Res.getString(R.string.wait_verify))) {
                mMemberTypeList.remove(Res.getString(R.string.wait_verify));
            }
        }
    }

    /**
     * Advances the offset before the request, so offsets go 0, 10, 20 with ten rows each. Without
     * a circle nothing is requested, but the offset still moves.
     */
    @Override
    public void onLoad() {
        mPageStart += 10;
        if (mCircle != null) {
            getClubMembers(mPageStart, 10, mCircle.getId(), false, true);
        }
    }

    /**
     * Restarts from offset 0 and fetches the first ten members together with every other role
     * group.
     */
    @Override
    public void onRefresh() {
        mPageStart = 0;
        if (mCircle != null) {
            getClubMembers(mPageStart, 10, mCircle.getId(), false, false);
        }
    }

    /**
     * Each branch matches a header view by identity.
     */
    @Override
    public void onClick(View v) {
        if (v == mLayoutGameMoving) {
            // The game and sign-up tabs store the current offset in mCurrPagerSize, clear the
            // highlight that show() sets, scroll to the top, and switch the host pager to 0 or 1.
            mCurrPagerSize = mPageStart;
            mIvIndicator.setVisibility(View.GONE);
            mTvProcess.setTextColor(Res.getColor(R.color.gray3));
            mListView.setSelection(0);
            mActivity.switchToPager(0);
        } else if (v == mLayoutGameSignUp) {
            mCurrPagerSize = mPageStart;
            mIvIndicator.setVisibility(View.GONE);
            mTvProcess.setTextColor(Res.getColor(R.color.gray3));
            mListView.setSelection(0);
            mActivity.switchToPager(1);
        } else if (v == mIvBack) {
            //返回
            getActivity().finish();
        } else if (v == mBtnAdd) {
            // 加入俱乐部
            //点击按钮 申请俱乐部
            UmengClickHelper.onEvent(getActivity(), "20803");
            if (mCircle != null) {
                // join_permission 0 joins at once; any other value opens the application screen
                // and finishes the host activity.
                if (mCircle.join_permission == 0) {
                    //不需要认证
                    joinCircle();
                } else {
                    //需要认证
                    UiUtils.showApplyJoinClubActivity(getActivity(), mCircle);
                    getActivity().finish();
                }
            }
        } else if (v == mIvJoinCircle) {
            //设置
            if (mCircle != null)
                UiUtils.showClubSettingbActivity(getActivity(), mCircle);
        } else if (v == mIvClubImage) {
            // Opens the image pager with the circle image as its only entry.
            List<String> url = new ArrayList<>();
            url.add(mCircle.image);
            UiUtils.showImagePagerActivity(getActivity(), url, 1, "");
        }
    }

    /**
     * Joins with no approval step. On a true result it marks the circle joined and posts
     * UpdateCircleEvent and the circle itself, whose type this fragment's
     * onEventMainThread(Circle) accepts. A false result changes nothing, and failures go to
     * ErrorHandler.
     */
    public void joinCircle() {
        UmengClickHelper.onEvent(getActivity(), "20301");
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle data, Object refer) {
                if (aBoolean) {
                    showToast("加入圈子成功");
                    mCircle.has_joined = true;
                    mIvJoinCircle.setImageResource(R.drawable.bg_settings_selected_light);
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                ErrorHandler.handleException(error);
            }
        };
        long id = mCircle.getId();
        TaskController.getInstance().postJoinCircle((int) id, callback, this);
    }

    /**
     * The leaving counterpart of joinCircle: a true result clears has_joined, shows the join
     * button again and posts the same two events.
     */
    public void exitCircle() {
        UmengClickHelper.onEvent(getActivity(), "20302");
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle data, Object refer) {
                if (aBoolean) {
                    showToast("退出圈子成功");
                    mCircle.has_joined = false;
                    mBtnAdd.setVisibility(View.VISIBLE);
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                ErrorHandler.handleException(error);
            }
        };
        long id = mCircle.getId();
        TaskController.getInstance().postExitCircle((int) id, callback, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreateView.
        EventBusUtils.unregister(this);
    }

    /**
     * Scans the circle's admin id list for the signed-in user's id; without a circle the result is
     * false.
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

    /**
     * True only when the first user in the owner group has the signed-in user's id. It depends on
     * a refresh having filled that group and is false before then or when the group is empty.
     */
    public boolean isOwner() {
        boolean flag;
        if (mClubMemberList == null) {
            flag = false;
        } else {
            List<User> owner = mClubMemberList.get(Res.getString(R.string.owner));
            if (owner != null && owner.size() > 0) {
                flag = TennisApplication.getApp().getAccountManager().getUserId() == owner.get(0).getId().longValue();
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Builds a new dialog on each call and keeps it in the field so its click handler can dismiss
     * it. A tap dismisses the dialog first, then asks the server to remove the member's user from
     * the circle.
     */
    public void showRemoveMemberDialog(final ClubMember member) {
        mKickMemberDialog = new Dialog(getActivity(), R.style.CustomDialog);
        View inflate = mInflater.inflate(R.layout.item_club_kick_member, null);
        TextView mTvKickMember = (TextView) inflate.findViewById(R.id.tv_kick_member);
        mTvKickMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKickMemberDialog.dismiss();
                removeClubMember(mCircle.getId(), member.getUser().getId());
            }
        });
        mKickMemberDialog.setContentView(inflate);
        // Back closes the dialog without removing anyone.
        mKickMemberDialog.setCancelable(true);
        mKickMemberDialog.show();
    }

    /**
     * Same flow as the kick dialog, but a tap refuses the applicant's request.
     */
    public void showRefuseMemberDialog(final ClubMember member) {
        mRefuseMemberDialog = new Dialog(getActivity(), R.style.CustomDialog);
        View inflate = mInflater.inflate(R.layout.item_club_refuse_member, null);
        TextView mTvRefuseMember = (TextView) inflate.findViewById(R.id.tv_refuse_member);
        mTvRefuseMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseMemberDialog.dismiss();
                refuseAddToClub(mCircle.getId(), member.getUser().getId());
            }
        });
        mRefuseMemberDialog.setContentView(inflate);
        mRefuseMemberDialog.setCancelable(true);
        mRefuseMemberDialog.show();
    }

    /**
     * Shows a progress dialog during the request and hides it on either outcome. Groups reload
     * only on a true result, and failures also show a submit-failed toast.
     */
    public void refuseAddToClub(long circleId, long userId) {
        showProgressDialog(Res.getString(R.string.submiting));
        TaskController.getInstance().postRefuseToClub(circleId, userId, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle data, Object refer) {
                dismissProgressDialog();
                if (aBoolean) {
                    onRefresh();
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                showToast(Res.getString(R.string.submit_fail));
                dismissProgressDialog();
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    /**
     * Same shape as refuseAddToClub; on success the refresh rebuilds every role group from the
     * server's list.
     */
    public void removeClubMember(long circleId, long userId) {
        showProgressDialog(Res.getString(R.string.submiting));
        TaskController.getInstance().postRemoveClubMember(circleId, userId, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle data, Object refer) {
                dismissProgressDialog();
                if (aBoolean) {
                    onRefresh();
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data) {
                showToast(Res.getString(R.string.submit_fail));
                dismissProgressDialog();
                ErrorHandler.handleException(error);
            }
        }, this);
    }
}
