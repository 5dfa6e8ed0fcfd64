/*
 * Shows the detail screen of one tennis activity and walks the user through joining it. create
 * stores the HotsData as JSON in the arguments. onActivityCreated wires listeners, prepares a
 * Baidu geocoder and requests both the activity (AppointBall) and its circle. The activity
 * callback redraws the views, then fetches the first session as a Game (which sets payTypes), the
 * comment count and the first tab's content. Joining runs from sendJoin through phone, real-name,
 * team-name or session-type checks to getPayType, which picks free, online or offline
 * participation. EventBus events and the options menu trigger reloads, exit and cancellation, and
 * network callbacks replace mGame and mCircle.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.adapter.ParticipatorsAdapter;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.RefreshMatchEvent;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.event.VerifyPhoneSuccessEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.AppointDatePlay;
import com.we.tennis.model.Circle;
import com.we.tennis.model.Game;
import com.we.tennis.model.HotsData;
import com.we.tennis.model.LaunchActivityModel;
import com.we.tennis.model.ListReply;
import com.we.tennis.model.Reply;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.model.User;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.BitMapUtils;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.LocationHelper;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.NewGameShareUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tab, button and dialog row it registers, and as the
 * image-loading listener for every displayImage call made here. For that reason, both onClick and
 * onLoadingComplete dispatch by comparing the incoming view against fields.
 */
public class ActivityContentFragment extends BaseFragment implements View.OnClickListener, ImageLoadingListener {
    /*活动信息*/
    private Circle mCircle;
    /**
     * Created only after a circle request succeeds, so it stays null until then, and the share
     * button shows the load-error toast in the meantime.
     */
    private NewGameShareUtils mActivityShareUtils;
    @InjectView(R.id.btn_apply_join)
    public Button mBtnApplyJoin;
    @InjectView(R.id.iv_share)
    public ImageView mIvShare;
    @InjectView(R.id.iv_comment)
    public ImageView mIvComment;
    @InjectView(R.id.iv_join_circle)
    public ImageView mIvJoinCircle;
    /**
     * onLoadingComplete sets its height to the banner bitmap's pixel height; its width stays as
     * the layout gives it.
     */
    @InjectView(R.id.relativeLayout)
    public RelativeLayout mHeaderLayout;//头部布局
    /**
     * Its measured height is the distance from the top below which the tab bar moves into the top
     * container.
     */
    @InjectView(R.id.layout_contain_actionbar)
    public RelativeLayout mLayoutContainActionBar;  //Title容器控件
    /**
     * Holds mLayoutNavigation while the tab bar is pinned above the content;
     * showNavigationBarOnTop and hideNavigationBarOnTop move the bar between this container and
     * mLayoutContainNavigation.
     */
    @InjectView(R.id.layout_add_navigationBar)
    public LinearLayout mLayoutAddNavigation;   //导航栏外层容器控件
    @InjectView(R.id.iv_back)
    public ImageView mIvBack;
    /**
     * In-page slot for the tab bar; on every pre-draw, its on-screen y position decides which
     * container holds the bar.
     */
    @InjectView(R.id.layout_contain_navigation)
    public LinearLayout mLayoutContainNavigation;
    @InjectView(R.id.layout_navigation)
    public LinearLayout mLayoutNavigation;
    @InjectView(R.id.layout_activity_info_tab)
    public RelativeLayout mLayoutActivityInfo;
    @InjectView(R.id.tv_activity_info)
    public TextView mTvActivityInfo;
    @InjectView(R.id.iv_activity_info)
    public ImageView mIvActivityInfo;
    @InjectView(R.id.layout_activity_preparations_tab)
    public RelativeLayout mLayoutActivityPreparations;
    @InjectView(R.id.tv_activity_preparations)
    public TextView mTvActivityPreparations;
    @InjectView(R.id.iv_activity_preparations)
    public ImageView mIvActivityPreparations;
    @InjectView(R.id.layout_activity_venue_intro_tab)
    public RelativeLayout mLayoutActivityVenue;
    @InjectView(R.id.tv_activity_venue_intro)
    public TextView mTvActivityVenue;
    @InjectView(R.id.iv_activity_venue_intro)
    public ImageView mIvActivityVenue;

    /*主发起人信息*/
    @InjectView(R.id.user_img)
    public ImageView mIvUserImage;
    @InjectView(R.id.user_name)
    public TextView mTvUserName;
    @InjectView(R.id.user_create_time)
    public TextView mTvUserTime;

    @InjectView(R.id.tv_activity_content)
    public TextView mTvActivityContent;
    @InjectView(R.id.tv_activity_address)
    public TextView mTvAddress;
    @InjectView(R.id.tv_activity_time)
    public TextView mTvTime;
    @InjectView(R.id.tv_activity_price)
    public TextView mTvPrice;

    @InjectView(R.id.iv_activity_image)
    public ImageView mIvActivityImage;
    @InjectView(R.id.tv_activity_title)
    public TextView mTvActivityTitle;
    @InjectView(R.id.tv_activity_name)
    public TextView mTvActivityName;

    @InjectView(R.id.join_scale_activity)
    public TextView mJoinScale;
    @InjectView(R.id.no_join_avatar_activity)
    public TextView no_join;
    /**
     * Horizontal avatar strip of participants. Touching it opens the full participant list, and
     * refreshViews attaches and fills its adapter.
     */
    @InjectView(R.id.participators_users_activity)
    public HListView fullGridView;

    @InjectView(R.id.tv_info_title)
    public TextView mTvInfoTitle;
    @InjectView(R.id.iv_info_image)
    public ImageView mIvInfoImage;
    /**
     * Set from the geocode callback to the distance from the user's location, or to the
     * no-distance text when the lookup yields nothing.
     */
    @InjectView(R.id.tv_distance)
    public TextView mTvDistance;//距离

    @InjectView(R.id.is_official)
    public ImageView mIvIsOfficial;

    @InjectView(R.id.layout_comment_count)
    public RelativeLayout mLayoutCommentCount;//评论数量
    @InjectView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @InjectView(R.id.layout_activity_address)
    public RelativeLayout mLayoutActivityAddress;//地址
    @InjectView(R.id.activity_game_info)
    public LinearLayout mLayoutGameInfo;//场次信息

    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;

    private LayoutInflater mInflater;
    private HotsData mHotData;
    private AppointBall mActivityInfo;
    /**
     * Baidu search engine bound in initBaiDuSearch; it must exist before refreshViews, which asks
     * it to geocode the activity address.
     */
    private MKSearch mMkSearch;
    /**
     * Pay type of the loaded session, copied from getGame's result. It stays -1 until that request
     * succeeds with a datePlay, and getPayType compares it with the LaunchActivityModel constants.
     */
    private int payTypes = -1;
    /**
     * Participants of the last loaded activity. initAdapter creates it empty and each refreshViews
     * refills it; it is also handed to the participant screen and to the already-joined check in
     * sendJoin.
     */
    private List<User> participator = null;
    /**
     * Team name for a team entry: written to preferences from the team-name dialog and read back
     * in sendJoin.
     */
    private String teamName = null;
    /**
     * Current account. getUpdateUser's callback refreshes it, and it is reread from the account
     * manager before each join check.
     */
    private User user = null;
    private static final int OWNER_PLAY = 1;
    private String mType;
    public AlertDialog mCancelActivity;
    public AlertDialog mExistlActivity;
    private boolean isShowPriceIcon = true;//设置价格前的前面图标是否显示
    /**
     * Map target for the address row: null until a geocode succeeds, after which it carries the
     * decoded latitude and longitude strings.
     */
    private Venue mVenue;
    /**
     * Comment total from the last getComment result, passed to the comment screen.
     */
    private int mCommentCount;
    /**
     * Session detail of the activity. getGame sets it, and join and exit responses replace it;
     * most join steps dereference it, so they need it loaded first.
     */
    private Game mGame;
    /**
     * Session-type picker, built on first use and reused afterwards; each session's rule decides
     * which of its rows are shown.
     */
    private Dialog mGameTypeDialog;
    /**
     * Team-name dialog, built once on first use; later calls show it again with whatever text it
     * already holds.
     */
    private Dialog mGameAddressDialog;
    private RelativeLayout mLayoutMenDoubles;
    private RelativeLayout mLayoutWomenDoubles;
    private RelativeLayout mLayoutWomenSingle;
    private RelativeLayout mLayoutMenSingle;
    private RelativeLayout mLayoutWomenMen;
    private RelativeLayout mLayoutPersonal;
    private RelativeLayout mLayoutTeam;
    private EditText mEtTeamName;
    private Button mBtnTeamName;
    private int mStateHeight;//内容区域的顶部偏移（状态栏高度）
    private View mGamePriceView;
    private RelativeLayout mLayoutGamePriceChild;
    public AlertDialog mMessageDialog;
    /**
     * Created in initAdapter; refreshViews clears and refills it, then attaches it to
     * fullGridView.
     */
    public ParticipatorsAdapter mParticipatorsAdapter;//参与活动的用户列表适配器

    /**
     * Builds the fragment with the HotsData serialized to a JSON string under "hotData"; onCreate
     * parses it back, so HotsData must survive the JsonUtils round trip.
     */
    public static ActivityContentFragment create(HotsData hotsData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotData", JsonUtils.toJson(hotsData));
        ActivityContentFragment fragment = new ActivityContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events for the whole fragment lifetime, including while its view is absent.
        EventBusUtils.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mHotData stays null and onActivityCreated throws when it reads the
            // id, so the fragment has to be made through create.
            mHotData = (HotsData) JsonUtils.fromJson(bundle.getString("hotData"), HotsData.class);
        }
        mInflater = LayoutInflater.from(getActivity());

        imageLoader = ImageLoader.getInstance();
        // The same options are used for every displayImage call here and by the participants
        // adapter.
        options = TennisApplication.getApp().getCustomImageLoader(imageLoader);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_activity_content, null);
        // Fills every @InjectView field from the inflated view; a missing id throws here, before
        // any listener is wired.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Order matters here. The adapter and participant list must exist before touch events or
     * refreshViews use them, and the geocoder must exist before the activity callback reaches
     * refreshViews.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initAdapter();//初始化适配器
        initListener();//初始化监听事件
        initBaiDuSearch();
        // Neither request waits for the other, so either callback may run first; code can see
        // mActivityInfo without mCircle, or the reverse.
        getActivityInfo(mHotData.getId(), mHotData.mKind);//获取活动信息详情页面信息
        getCircle(mHotData.getId());//获取圈子信息
    }

    public void initAdapter() {
        mParticipatorsAdapter = new ParticipatorsAdapter(imageLoader, options);
        participator = new ArrayList<User>();
    }

    /**
     * Sends every static button to onClick, gives the participant strip and the address row their
     * own press-and-release handling, and adds a pre-draw listener that pins the tab bar.
     */
    private void initListener() {
        mLayoutActivityInfo.setOnClickListener(this);
        mLayoutActivityPreparations.setOnClickListener(this);
        mLayoutActivityVenue.setOnClickListener(this);
        mBtnApplyJoin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvUserImage.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvJoinCircle.setOnClickListener(this);
        mIvComment.setOnClickListener(this);

        fullGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Touch feedback: the background turns grey on press and back to white on
                    // release or cancel.
                    case MotionEvent.ACTION_DOWN:
                        fullGridView.setBackgroundColor(Res.getColor(R.color.light_grey));
                        break;
                    // Returning false leaves move events unconsumed so the list can still scroll;
                    // the grey background stays until up or cancel.
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_UP:
                        fullGridView.setBackgroundColor(Res.getColor(R.color.white));
                        if (mGame != null) {
                            // The participant list opens only once the Game is loaded; before that
                            // a load-error toast appears.
                            UiUtils.showJoinUserActivity(getActivity(), mGame, participator);
                        } else {
                            showToast(Res.getString(R.string.error_load_data));
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        fullGridView.setBackgroundColor(Res.getColor(R.color.white));
                        break;
                }
                // Down, up and cancel return true and are consumed, so the view's default touch
                // handling does not run for them.
                return true;
            }
        });

        mLayoutActivityAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLayoutActivityAddress.setBackgroundColor(Res.getColor(R.color.light_grey));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_UP:
                        mLayoutActivityAddress.setBackgroundColor(Res.getColor(R.color.white));
                        if (mVenue != null) {
                            // mVenue exists only after a successful geocode, so until the distance
                            // appears, tapping the address shows the can-not-get-address toast.
                            UiUtils.showMapActivity(getActivity(), mVenue);
                        } else {
                            showToast(Res.getString(R.string.can_not_get_address));
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mLayoutActivityAddress.setBackgroundColor(Res.getColor(R.color.white));
                        break;
                }
                return true;
            }
        });

        ViewTreeObserver observer = mLayoutContainNavigation.getViewTreeObserver();
        // Runs before each frame, so the bar's position is rechecked as the content scrolls.
        // Example: with the slot at window y 200, a status offset of 50 and a 160-pixel action
        // bar, 150 < 160 pins the bar to the top; at y 260 the difference of 210 moves it back.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] loc = new int[2];
                mLayoutContainNavigation.getLocationInWindow(loc);

                //当navigation距离顶部的距离小于title的高度
                if (loc[1] - getStateHeight() < mLayoutContainActionBar.getMeasuredHeight()) {
                    //navigation在移出容器到外部容器
                    showNavigationBarOnTop();
                } else {
                    //navigation在移回到原来容器
                    hideNavigationBarOnTop();
                }
                // Returning true lets the frame proceed to draw.
                return true;
            }
        });
    }

    /**
     * Fills creator, address, session rows, time range, name, subtitle, banner and official badge
     * from mActivityInfo. Name, subtitle and banner keep their earlier content when their field is
     * null or empty.
     */
    private void initData() {
        //推荐活动信息
        if (mActivityInfo != null) {
            /*设置发起人信息*/
            if (mActivityInfo.creator != null) {
                imageLoader.displayImage(mActivityInfo.creator.avatarUrl, mIvUserImage, options, this);//设置图片
                mTvUserName.setText(mActivityInfo.creator.name);//设置名字
                try {
                    // The creation time comes from the first session, so a null or empty datePlay
                    // lands in the catch and shows the time-error toast.
                    mTvUserTime.setText(DateUtils.getTimeSince(mActivityInfo.datePlay.get(0).createTime));
                } catch (Exception e) {
                    showToast(Res.getString(R.string.time_error));
                }
            }

            /*活动地址*/
            mTvAddress.setText("" + mActivityInfo.address);

            /*场次信息*/
            initGamePrice(mActivityInfo.datePlay);

            /*起止时间*/
            try {
                // The single-day format is used only when the start's month and day are both at or
                // after the end's, as when start and end fall on the same day. Example: 30 April
                // to 2 May takes the range format because, although 30 >= 2, month 4 < 5.
                if (DateUtils.getMonth(mActivityInfo.startTime) >= DateUtils.getMonth(mActivityInfo.endTime)
                        && DateUtils.getDay(mActivityInfo.startTime) >= DateUtils.getDay(mActivityInfo.endTime)) {
                    mTvTime.setText(DateUtils.getDetailShowTimeWithoutWeek(mActivityInfo.startTime, mActivityInfo.endTime));
                } else {
                    mTvTime.setText(DateUtils.getDate(mActivityInfo.startTime, mActivityInfo.endTime));
                }
            } catch (Exception e) {
                showToast(Res.getString(R.string.time_error));
            }

            /*活动名称*/
            if (mActivityInfo.name != null && !"".equals(mActivityInfo.name)) {
                mTvActivityName.setText(mActivityInfo.name);
            }

            /*副标题*/
            if (mActivityInfo.mSubTitle != null && !"".equals(mActivityInfo.mSubTitle)) {
                mTvActivityTitle.setText(mActivityInfo.mSubTitle);
            }

            /*活动图片*/
            if (mActivityInfo.image != null && !"".equals(mActivityInfo.image)) {
                imageLoader.displayImage(mActivityInfo.image, mIvActivityImage, options, this);
            }

            /*是否官方活动*/
            if (mActivityInfo.creator != null) {
                // The badge shows only for an official creator; a missing creator also hides it.
                if (mActivityInfo.creator.isOfficial) {
                    mIvIsOfficial.setVisibility(View.VISIBLE);
                } else {
                    mIvIsOfficial.setVisibility(View.GONE);
                }
            } else {
                mIvIsOfficial.setVisibility(View.GONE);
            }
        }
    }

    /*更新视图*/
    private void refreshViews(AppointBall mGame) {
        /*数据初始化操作*/
        if (participator != null && participator.size() > 0) {
            // Clears the previous participants and the adapter so that a reload does not duplicate
            // avatars.
            participator.clear();
            mParticipatorsAdapter.clear();
        }

        // mGame here is the AppointBall parameter, not the Game field of the same name, which this
        // method leaves untouched.
        if (mGame != null) {
            /*设置参与者信息*/
            if (mGame.participators != null && mGame.participators.size() > 0) {
                participator.addAll(mGame.participators);
            }

            /*设置地图地址信息*/
            if (mGame.address != null && !"".equals(mGame.address)) {
                // Starts an asynchronous geocode; the answer arrives in onGetAddrResult, which
                // sets the distance text and mVenue.
                mMkSearch.geocode(mGame.address, "");
            }

            mTvActivityContent.setVisibility(View.GONE);//隐藏活动内容
            // The label uses the number just copied; for example, 7 participants formats the text
            // with 7.
            mJoinScale.setText(Res.getString(R.string.msg_participate_info_scale, participator.size()));//设置当前已经参与的人数
            // Both non-empty branches do the same thing, so any non-empty list fills the adapter
            // and hides the no-participant text, while an empty list shows that text and leaves
            // the adapter empty.
            if (participator.size() > 5) {
                no_join.setVisibility(View.GONE);
                mParticipatorsAdapter.addAll(participator);
            } else if (participator.size() != 0) {
                no_join.setVisibility(View.GONE);
                mParticipatorsAdapter.addAll(participator);
            } else {
                no_join.setVisibility(View.VISIBLE);
            }

            // The adapter is reattached and notified on every refresh.
            fullGridView.setAdapter(mParticipatorsAdapter);
            fullGridView.setHorizontalScrollBarEnabled(true);
            fullGridView.setHorizontalFadingEdgeEnabled(true);
            mParticipatorsAdapter.notifyDataSetChanged();  //数据更新
            // Runs only for a non-null activity, after the participant views are set.
            initData();//初始化其他数据
        }
    }

    /**
     * 初始化场次价格信息
     *
     * @param list 场次信息集合
     */
    private void initGamePrice(List<AppointDatePlay> list) {
        // Removes all existing rows first, so repeated loads do not stack session rows.
        mLayoutGameInfo.removeAllViews();
        isShowPriceIcon = true;
        if (list != null && list.size() != 0) {
            for (int n = 0; n < list.size(); n++) {
                // The first pass adds rows for rule 0 or 1 with the per-person texts, and the
                // second adds rows for rules above 1 with the team texts, so person rows come
                // before team rows. A session with a negative rule gets no row at all.
                if (list.get(n).rule == 1 || list.get(n).rule == 0) {
                    // Each row is a freshly inflated item whose three children are taken by
                    // position, so item_activity_price must keep the icon, price and join-info
                    // text views as children 0, 1 and 2.
                    RelativeLayout mLayoutGamePriceChild = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_price, null);
                    TextView mIvPriceIcon = (TextView) mLayoutGamePriceChild.getChildAt(0);
                    // Inside the loop this local mTvPrice hides the field of the same name, so
                    // setText here changes the row, not the injected price view.
                    TextView mTvPrice = (TextView) mLayoutGamePriceChild.getChildAt(1);
                    TextView mTvJoinInfo = (TextView) mLayoutGamePriceChild.getChildAt(2);
                    // Only the first row shows the price icon. Each call starts the rows anew.
                    if (isShowPriceIcon) {
                        mIvPriceIcon.setVisibility(View.VISIBLE);
                        isShowPriceIcon = false;
                    }
                    //设置价格
                    if (list.get(n).payType == LaunchActivityModel.FREE) {
                        mTvPrice.setText(Res.getString(R.string.tip_prices, 0));
                    } else {
                        // A FREE session shows price 0 regardless of perPrice; any other pay type
                        // shows perPrice.
                        mTvPrice.setText(Res.getString(R.string.tip_prices, list.get(n).perPrice));
                    }

                    //设置报名信息
                    if (list.get(n).maxUsers == 0) {
                        // maxUsers 0 means no limit, so only the attending count is shown;
                        // otherwise both are formatted, for example maxUsers 16 with 5 attending.
                        mTvJoinInfo.setText(Res.getString(R.string.person_join_info_not_limit, list.get(n).mAttendUserCount));
                    } else {
                        mTvJoinInfo.setText(Res.getString(R.string.person_join_info, list.get(n).maxUsers, list.get(n).mAttendUserCount));
                    }

                    mLayoutGameInfo.addView(mLayoutGamePriceChild);
                }
            }

            // This pass runs after the first, so if any rule 0 or 1 row exists the flag is already
            // false and no team row gets the icon.
            for (int n = 0; n < list.size(); n++) {
                if (list.get(n).rule > 1) {
                    RelativeLayout mLayoutGamePriceChild = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_price, null);
                    TextView mIvPriceIcon = (TextView) mLayoutGamePriceChild.getChildAt(0);
                    TextView mTvPrice = (TextView) mLayoutGamePriceChild.getChildAt(1);
                    TextView mTvJoinInfo = (TextView) mLayoutGamePriceChild.getChildAt(2);
                    if (isShowPriceIcon) {
                        mIvPriceIcon.setVisibility(View.VISIBLE);
                        isShowPriceIcon = false;
                    }
                    //设置价格
                    if (list.get(n).payType == LaunchActivityModel.FREE) {
                        mTvPrice.setText(Res.getString(R.string.team_prices, 0));
                    } else {
                        mTvPrice.setText(Res.getString(R.string.team_prices, list.get(n).perPrice));
                    }

                    //设置报名信息
                    if (list.get(n).maxUsers == 0) {
                        mTvJoinInfo.setText(Res.getString(R.string.team_join_info_not_limit, list.get(n).mAttendUserCount));
                    } else {
                        mTvJoinInfo.setText(Res.getString(R.string.team_join_info, list.get(n).maxUsers, list.get(n).mAttendUserCount));
                    }

                    mLayoutGameInfo.addView(mLayoutGamePriceChild);
                }
            }
        }
    }

    private void initBaiDuSearch() {
        mMkSearch = new MKSearch();
        // The fragment issues only geocode requests, so onGetAddrResult is the only callback with
        // work to do.
        mMkSearch.init(TennisApplication.getApp().getBMapManager(), new MKSearchListener() {
            @Override
            public void onGetPoiResult(MKPoiResult mkPoiResult, int i, int i1) {

            }

            @Override
            public void onGetTransitRouteResult(MKTransitRouteResult mkTransitRouteResult, int i) {

            }

            @Override
            public void onGetDrivingRouteResult(MKDrivingRouteResult mkDrivingRouteResult, int i) {

            }

            @Override
            public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int i) {

            }

            @Override
            public void onGetAddrResult(MKAddrInfo res, int error) {
                if (res != null) {
                    //地址解析结果
                    if (res.type == 0) {
                        // Baidu points carry degrees times one million, so dividing by 1000000.0
                        // gives decimal degrees; for example, 39915000 becomes 39.915.
                        String distance = LocationHelper.getDistanceFromHere(String.valueOf((double) res.geoPt.getLatitudeE6() / 1000000.0), String.valueOf((double) res.geoPt.getLongitudeE6() / 1000000.0));
                        // A null or empty distance shows the no-distance text and leaves mVenue as
                        // it was.
                        if (distance != null && !"".equals(distance)) {
                            mTvDistance.setText(distance);
                            // mVenue is created once and then updated in place, so a later geocode
                            // overwrites its coordinates.
                            if (mVenue == null) {
                                mVenue = new Venue();
                            }
                            mVenue.latitude = String.valueOf((double) res.geoPt.getLatitudeE6() / 1000000.0);
                            mVenue.longitude = String.valueOf((double) res.geoPt.getLongitudeE6() / 1000000.0);
                        } else {
                            mTvDistance.setText(Res.getString(R.string.no_distance));
                        }
                    }
                } else {
                    // A null result also shows no-distance; a non-null result whose type is not 0
                    // changes nothing.
                    mTvDistance.setText(Res.getString(R.string.no_distance));
                }
            }

            @Override
            public void onGetBusDetailResult(MKBusLineResult mkBusLineResult, int i) {

            }

            @Override
            public void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult, int i) {

            }

            @Override
            public void onGetPoiDetailSearchResult(int i, int i1) {

            }

            @Override
            public void onGetShareUrlResult(MKShareUrlResult mkShareUrlResult, int i, int i1) {

            }
        });
    }

    /**
     * Reads mCircle without a null check, so it must only run after a circle has loaded, as both
     * circle callbacks ensure.
     */
    private void initJoinIcon() {
        if (mCircle.has_joined) {
            mIvJoinCircle.setImageResource(R.drawable.ic_star_l_h);
        } else {
            mIvJoinCircle.setImageResource(R.drawable.ic_star_l);
        }
    }

    /**
     * 切换页签
     *
     * @param curTab 当前页签
     */
    public void switchToTab(final int curTab) {
        // Highlights the chosen tab's text and indicator and greys the other two, then shows that
        // tab's content. Values other than 0, 1 and 2 change no styling, and showContentAtCurrTab
        // ignores them as well.
        switch (curTab) {
            case 0:
                mTvActivityInfo.setTextColor(Res.getColor(R.color.light_red_tab));
                mTvActivityPreparations.setTextColor(Res.getColor(R.color.gray3));
                mTvActivityVenue.setTextColor(Res.getColor(R.color.gray3));

                mIvActivityInfo.setVisibility(View.VISIBLE);
                mIvActivityPreparations.setVisibility(View.GONE);
                mIvActivityVenue.setVisibility(View.GONE);
                break;
            case 1:
                mTvActivityInfo.setTextColor(Res.getColor(R.color.gray3));
                mTvActivityPreparations.setTextColor(Res.getColor(R.color.light_red_tab));
                mTvActivityVenue.setTextColor(Res.getColor(R.color.gray3));

                mIvActivityInfo.setVisibility(View.GONE);
                mIvActivityPreparations.setVisibility(View.VISIBLE);
                mIvActivityVenue.setVisibility(View.GONE);
                break;
            case 2:
                mTvActivityInfo.setTextColor(Res.getColor(R.color.gray3));
                mTvActivityPreparations.setTextColor(Res.getColor(R.color.gray3));
                mTvActivityVenue.setTextColor(Res.getColor(R.color.light_red_tab));

                mIvActivityInfo.setVisibility(View.GONE);
                mIvActivityPreparations.setVisibility(View.GONE);
                mIvActivityVenue.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        showContentAtCurrTab(curTab);
    }

    /**
     * 改变控件大小
     *
     * @param view      控件
     * @param mHeight   控件高度
     * @param mWidth    控件宽度
     */
    private void changeViewSize(View view, int mHeight, int mWidth) {
        // A width of 0 keeps the current width, while the height is always replaced; the view must
        // already have layout params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = mHeight;
        if (mWidth != 0) {
            layoutParams.width = mWidth;
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * 显示当前页签信息
     *
     * @param curTab 当前页签信息
     */
    public void showContentAtCurrTab(final int curTab) {
        // All three tabs share one text view and one image view, with tab 0 showing desc, tab 1
        // schedule and tab 2 notice. When that section is null, the views keep the previous tab's
        // content.
        switch (curTab) {
            case 0://活动简介
                if (mActivityInfo != null && mActivityInfo.desc != null) {
                    if (mActivityInfo.desc.text != null && !"".equals(mActivityInfo.desc.text)) {
                        mTvInfoTitle.setVisibility(View.VISIBLE);
                        // The server text carries literal backslash-n pairs, which are turned into
                        // real line breaks here.
                        mTvInfoTitle.setText(mActivityInfo.desc.text.replace("\\n", "\n"));
                    } else {
                        mTvInfoTitle.setVisibility(View.GONE);
                    }

                    // Without a url, the image view keeps whatever image an earlier tab loaded.
                    if (mActivityInfo.desc.url != null && !"".equals(mActivityInfo.desc.url)) {
                        imageLoader.displayImage(mActivityInfo.desc.url, mIvInfoImage, options, this);
                    }
                }
                break;
            case 1://活动准备
                if (mActivityInfo != null && mActivityInfo.schedule != null) {
                    if (mActivityInfo.schedule.text != null && !"".equals(mActivityInfo.schedule.text)) {
                        mTvInfoTitle.setVisibility(View.VISIBLE);
                        mTvInfoTitle.setText(mActivityInfo.schedule.text.replace("\\n", "\n"));
                    } else {
                        mTvInfoTitle.setVisibility(View.GONE);
                    }

                    if (mActivityInfo.schedule.url != null && !"".equals(mActivityInfo.schedule.url)) {
                        imageLoader.displayImage(mActivityInfo.schedule.url, mIvInfoImage, options, this);
                    }
                }
                break;
            case 2://场馆详情
                if (mActivityInfo != null && mActivityInfo.notice != null) {
                    if (mActivityInfo.notice.text != null && !"".equals(mActivityInfo.notice.text)) {
                        mTvInfoTitle.setVisibility(View.VISIBLE);
                        mTvInfoTitle.setText(mActivityInfo.notice.text.replace("\\n", "\n"));
                    } else {
                        mTvInfoTitle.setVisibility(View.GONE);
                    }

                    if (mActivityInfo.notice.url != null && !"".equals(mActivityInfo.notice.url)) {
                        imageLoader.displayImage(mActivityInfo.notice.url, mIvInfoImage, options, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏头部悬浮的导航栏
     */
    private void hideNavigationBarOnTop() {
        // The parent check turns repeated onPreDraw calls into no-ops. The bar is detached before
        // being added to the other container because a view can have only one parent.
        if (mLayoutNavigation.getParent() != mLayoutContainNavigation) {
            mLayoutAddNavigation.removeView(mLayoutNavigation);
            mLayoutContainNavigation.addView(mLayoutNavigation);
            // Asks the subtitle to redraw once the bar is back in its slot.
            mTvActivityTitle.postInvalidate();
            mTvActivityTitle.invalidate();
        }
    }

    /**
     * 显示头部悬浮的导航栏在最顶部
     */
    private void showNavigationBarOnTop() {
        // The same guard in the other direction, so the bar moves only when it is not already on
        // top.
        if (mLayoutNavigation.getParent() != mLayoutAddNavigation) {
            mLayoutContainNavigation.removeView(mLayoutNavigation);
            mLayoutAddNavigation.addView(mLayoutNavigation);
        }
    }

    /**
     * @return 内容区域的顶部偏移（状态栏高度）
     */
    public int getStateHeight() {
        //如果未设置 请设置
        if (mStateHeight == 0) {
            // 状态栏高度
            mStateHeight = getActivity().getWindow().findViewById(android.R.id.content).getTop();
        }
        // The content view's top is read once and then cached; a top of 0 is recomputed on every
        // call, because 0 also means not yet measured.
        return mStateHeight;
    }

    /**
     * Dispatches by identity against the injected views and the dialog rows; the dialog rows are
     * non-null only once their dialog has been built.
     */
    @Override
    public void onClick(View v) {
        if (v == mLayoutActivityInfo) {//活动简介
            switchToTab(0);
        } else if (v == mLayoutActivityPreparations) {//活动准备
            switchToTab(1);
        } else if (v == mLayoutActivityVenue) {//场馆介绍
            switchToTab(2);
        } else if (v == mBtnApplyJoin) {//参与活动
            // Logs the tap with the analytics helper before running the join checks.
            UmengClickHelper.onEvent(getActivity(), "20207");
            sendJoin();
        } else if (v == mIvShare) {//分享好友
            UmengClickHelper.onEvent(getActivity(), "20702");
            // Sharing needs both the share helper, which appears when the circle loads, and the
            // Game.
            if (mActivityShareUtils != null && mGame != null) {
                mActivityShareUtils.showPopupWindow(mGame, mCircle);
            } else {
                showToast(Res.getString(R.string.error_load_data));
            }
        } else if (v == mIvJoinCircle) {//关注
            // Toggles following the circle; with no circle loaded, the tap does nothing.
            if (mCircle != null) {
                if (!mCircle.has_joined) {
                    joinCircle();//关注
                } else {
                    exitCircle();//取消关注
                }
            }
        } else if (v == mIvBack) {//返回
            getActivity().finish();
        } else if (v == mIvUserImage) {
            if (mActivityInfo != null) {
                UiUtils.showUserInfoActivity(getActivity(), mActivityInfo.creator);
            }
        } else if (v == mIvComment) {//跳转到评论界面
            if (mActivityInfo != null) {
                // Opens the comment screen with the require id and the last known comment total.
                UiUtils.showActivityCommentActivity(getActivity(), mActivityInfo.require_id, mCommentCount);
            }
        } else if (v == mIvJoinCircle) {
            if (mCircle.has_joined) {
                exitCircle();//退出俱乐部
            } else {
                joinCircle();//参与俱乐部
            }
        } else if (v == mBtnTeamName) {
            // Team-name confirm: an empty name keeps the dialog open and shows a toast, while a
            // non-empty name is saved and the join continues.
            if (mEtTeamName.getText().toString() != null && !"".equals(mEtTeamName.getText().toString())) {
                teamName = mEtTeamName.getText().toString();
                // Saved under key_extra_team_name, which sendJoin, participateGame and
                // createOffLineDatePlay read back.
                TennisSharedPreferences.putString("key_extra_team_name", teamName);
                // A missing phone opens phone verification in mode 2, and a later
                // VerifyPhoneSuccessEvent resumes at getPayType. The real-name check that follows
                // needs mGame loaded.
                if (TennisApplication.getApp().getAccountManager().getUser().telephone == null) {
                    UiUtils.showVerifyPhoneActivity(getActivity(), 2, mGame);
                } else if (mGame.datePlay.needRealName == 1) {
                    UiUtils.showBoundUserIdCard(getActivity(), mGame);
                    getActivity().finish();
                } else {
                    // Starts a user refresh and moves on to payment without waiting for it.
                    getUpdateUser(getActivity());
                    getPayType();
                }
                // The dialog is dismissed in all three non-empty cases.
                if (mGameAddressDialog != null) {
                    mGameAddressDialog.dismiss();
                }
            } else {
                showToast(Res.getString(R.string.team_name_is_not_empty));
            }
        } else if (v == mLayoutMenDoubles || v == mLayoutWomenDoubles || v == mLayoutWomenSingle || v == mLayoutMenSingle || v == mLayoutWomenMen || v == mLayoutPersonal) {
            // Every individual session-type row leads to the same phone and real-name check, and
            // the chosen row itself is not recorded.
            if (mGameTypeDialog != null) {
                mGameTypeDialog.dismiss();
            }
            verifyPhone();
        } else if (v == mLayoutTeam) {
            // The team row opens the team-name dialog, prefilled from the account's name.
            UmengClickHelper.onEvent(getActivity(), "20208");
            if (mGameTypeDialog != null) {
                mGameTypeDialog.dismiss();
            }
            showEditTeamNameDialog(TennisApplication.getApp().getAccountManager().getUser().name);
        }
    }

    /**
     * 关注圈子
     */
    private void joinCircle() {
        UmengClickHelper.onEvent(getActivity(), "20301");
        // The circle flag and star icon change only after the server confirms; a false result
        // leaves both unchanged.
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result, Bundle ext, Object resultCode) {
                if (result) {
                    showToast(Res.getString(R.string.collection_succeed));
                    mCircle.has_joined = true;
                    mIvJoinCircle.setImageResource(R.drawable.ic_star_l_h);
                    // Tells other screens that the circle list changed, then posts the updated
                    // circle itself.
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle ext) {
                ErrorHandler.handleException(error);
            }
        };
        // Reads mCircle without a null check, so a circle must already be loaded.
        long circleId = mCircle.getId();
        TaskController.getInstance().postJoinCircle(circleId, callback, this);
    }

    /**
     * 取消关注圈子
     */
    private void exitCircle() {
        UmengClickHelper.onEvent(getActivity(), "20302");
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result, Bundle ext, Object resultCode) {
                if (result) {
                    showToast(Res.getString(R.string.cancel_collection));
                    // Mirrors joinCircle: the flag becomes false, the icon becomes the empty star,
                    // and the same two events are posted.
                    mCircle.has_joined = false;
                    mIvJoinCircle.setImageResource(R.drawable.ic_star_l);


                    EventBusUtils.post(new UpdateCircleEvent(true));
                    EventBusUtils.post(mCircle);

                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle ext) {
                ErrorHandler.handleException(error);
            }
        };
        long circleId = mCircle.getId();
        // The id is narrowed to int for this request.
        TaskController.getInstance().postExitCircle((int) circleId, callback, this);
    }

    /**
     * 是否圈子管理员
     *
     * @return true: 是
     */
    private boolean isAdmin() {
        // Compares each admin id with the signed-in user's id; a null circle counts as not admin,
        // and admins must not be null.
        if (mCircle != null) {
            for (int n = 0; n < mCircle.admins.size(); n++) {
                if (mCircle.admins.get(n).longValue() == TennisApplication.getApp().getAccountManager().getUserId()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 处理用户参与活动
     */
    private void sendJoin() {
        //更新用户信息
        WeTennisActivity.getUpdateUser(getActivity());
        // Reads the last saved team name, which may be null.
        teamName = TennisSharedPreferences.getString("key_extra_team_name", null);
        //判断用户信息
        if (mGame != null) {
            // The creator is refused first, then anyone already in the participant list.
            if (Utils.isCreator(TennisApplication.getCurrentUserId(), mGame)) {
                showToast(Res.getString(R.string.show_join_title));
            } else if (participator != null && participator.size() != 0
                    && Utils.isCreatorJoin(TennisApplication.getCurrentUserId(), participator, mGame)) {
                showToast(Res.getString(R.string.toast_join_already));
            } else if (payTypes == LaunchActivityModel.OFF_LINE
                    && Utils.isCreator(TennisApplication.getCurrentUserId(), mGame) && participator != null
                    && participator.size() != 0
                    && Utils.isCreatorJoin(mGame.creator.id.longValue(), participator, mGame)) {
                showToast(Res.getString(R.string.toast_join_already));
            } else {
                // With a datePlay, a rule above 0 goes to verify when a phone is on record,
                // otherwise to phone verification in mode 2. Rule 0, or no datePlay, goes straight
                // to getPayType with a phone, or to verification in mode 1 without one.
                user = TennisApplication.getApp().getAccountManager().getUser();
                if (mGame.datePlay != null) {
                    if (mGame.datePlay.rule > 0) {//有参赛规则
                        if (user != null && !StringUtils.isEmpty(user.telephone)) {
                            verify();
                        } else {
                            UiUtils.showVerifyPhoneActivity(getActivity(), 2, mGame);
                        }
                    } else {  //普通情况
                        if (user != null && !StringUtils.isEmpty(user.telephone)) {
                            getPayType();
                        } else {
                            UiUtils.showVerifyPhoneActivity(getActivity(), 1, mGame);
                        }
                    }
                } else {
                    if (user != null && !StringUtils.isEmpty(user.telephone)) {
                        getPayType();
                    } else {
                        UiUtils.showVerifyPhoneActivity(getActivity(), 1, null);
                    }
                }
            }
        } else {
            // Until getGame has succeeded, joining only shows the load-error toast.
            showToast(Res.getString(R.string.error_load_data));
        }
    }

    /**
     * Picks the payment path from payTypes; a value matching none of the three constants starts no
     * join.
     */
    private void getPayType() {
        //判断之后走不同的支付方式
        if (payTypes == LaunchActivityModel.FREE) {
            // Free: joins directly at price 0.
            participateGame();//直接参与
        } else if (payTypes == LaunchActivityModel.ON_LINE) {
            //支付订单详情
            if (mGame.datePlay != null) {
                // Online: opens the order payment screen with the session price and the saved team
                // name.
                UiUtils.showOrderPayActivity(getActivity(), 0, mGame, mGame.datePlay.perPrice, teamName, 1);
            } else {
                showToast(Res.getString(R.string.error_load_data));
            }
        } else if (payTypes == LaunchActivityModel.OFF_LINE) {
            createOffLineDatePlay();
        }

        // For a circle of type MATH_CIRCLE that the user does not yet follow, it also follows the
        // circle once the path is chosen, without waiting for the join to finish.
        if (mCircle != null && mCircle.circle_type == Circle.MATH_CIRCLE) {
            if (!mCircle.has_joined)
                joinCircle();
        }
    }

    /**
     * 校验当前的用户信息
     */
    private boolean verify() {
        // Needs a user, the activity info and at least one session; otherwise it does nothing.
        if (user != null && mActivityInfo != null && mActivityInfo.datePlay != null && mActivityInfo.datePlay.size() != 0) {
            if (mActivityInfo.datePlay.size() == 1) {
                // A single session with rule 2 asks for a team name, any other single session goes
                // to the phone check, and several sessions open the type picker.
                if (mActivityInfo.datePlay.get(0).rule == 2) {
                    showEditTeamNameDialog(user.name);
                } else {
                    verifyPhone();
                }
            } else {
                showGameTypeDialog(mActivityInfo.datePlay);
            }
        }
        // Returns false on every path; sendJoin ignores the result.
        return false;
    }

    /**
     * Rereads the account and dereferences telephone, mGame and datePlay directly, so it needs a
     * loaded session with a datePlay.
     */
    public boolean verifyPhone() {
        user = TennisApplication.getApp().getAccountManager().getUser();
        if (user.telephone == null) {
            UiUtils.showVerifyPhoneActivity(getActivity(), 2, mGame);
        } else {
            // needRealName 1 opens the identity screen and 0 proceeds to payment; any other value
            // stops here.
            if (mGame.datePlay.needRealName == 1) {
                UiUtils.showBoundUserIdCard(getActivity(), mGame);
            } else if (mGame.datePlay.needRealName == 0) {
                getPayType();
            }
        }
        // Returns false on every path, and its callers ignore the result.
        return false;
    }

    /**
     * 创建线下参加活动
     */
    private void createOffLineDatePlay() {
        // The progress dialog is shown before the request and dismissed in both callbacks.
        showProgressDialog(R.string.msg_submit_waiting);
        if (mGame.datePlay != null) {
            // Sends the session's perPrice and the last saved team name.
            TaskController.getInstance().doParticipateActivity(mGame.id, mGame.datePlay.perPrice, 2, TennisSharedPreferences.getString("key_extra_team_name", null), new TaskExecutor.TaskCallback<Game>() {
                @Override
                public void onTaskSuccess(Game result, Bundle extras, Object resultCode) {
                    dismissProgressDialog();
                    if (result != null) {
                        // The returned Game replaces mGame, and the options menu is invalidated so
                        // it is rebuilt from it.
                        mGame = result;
                        showToast(Res.getString(R.string.toast_join_free_success));
                        if (mCircle != null && !mCircle.has_joined)
                            joinCircle();
                        getActivity().invalidateOptionsMenu();
                    } else {
                        dismissProgressDialog();
                        showToast(R.string.toast_operation_error);
                    }
                }

                @Override
                public void onTaskFailure(Throwable error, Bundle extras) {
                    ErrorHandler.handleException(error);
                    dismissProgressDialog();
                }

            }, this);
        }
    }


    /**
     * 直接参与活动
     */
    private void participateGame() {
        // A free join sends price 0.0; on success the whole activity reloads so the participant
        // strip includes the new member.
        TaskController.getInstance().doParticipateActivity(mGame.id, 0.0, 2, TennisSharedPreferences.getString("key_extra_team_name", null), new TaskExecutor.TaskCallback<Game>() {
            @Override
            public void onTaskSuccess(Game result, Bundle extras, Object resultCode) {
                if (result != null) {
                    mGame = result;
                    getActivityInfo(mHotData.getId(), mHotData.mKind);
                    if (mCircle != null && !mCircle.has_joined) {
                        joinCircle();
                    }
                    getActivity().invalidateOptionsMenu();
                } else {
                    showToast(R.string.toast_operation_error);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    /**
     * 取消活动
     */
    private void cancelActivity() {
        // Cancels the whole activity by Game id and require id; success posts ActivityCancelEvent
        // and closes the screen.
        showProgressDialog(R.string.msg_loading);
        if (mGame.datePlay != null) {
            TaskController.getInstance().postCancelActivity(mGame.id, mActivityInfo.require_id, new TaskExecutor.TaskCallback<Boolean>() {
                @Override
                public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object resultCode) {
                    dismissProgressDialog();
                    if (aBoolean) {
                        EventBusUtils.post(new ActivityCancelEvent(true));
                        showToast(Res.getString(R.string.submit_success));
                        getActivity().finish();
                    } else {
                        showToast(Res.getString(R.string.toast_operation_error));
                    }
                }

                @Override
                public void onTaskFailure(Throwable error, Bundle extras) {
                    dismissProgressDialog();
                    ErrorHandler.handleException(error);
                    showToast(Res.getString(R.string.submit_fail));
                }
            }, this);
        }
    }

    /**
     * 用户退出活动
     */
    private void existActivity() {
        if (mGame.datePlay != null) {
            // Uses the require id of the first session in mActivityInfo, so mActivityInfo must
            // hold at least one session.
            TaskController.getInstance().postExistActivity(mGame.id, mActivityInfo.datePlay.get(0).requireId, new TaskExecutor.TaskCallback<Game>() {

                @Override
                public void onTaskSuccess(Game result, Bundle extras, Object resultCode) {
                    if (result != null) {
                        mGame = result;
                        // Reloads the activity so the participant strip drops the user.
                        getActivityInfo(mHotData.getId(), mHotData.mKind);
                    } else {
                        showToast(Res.getString(R.string.toast_operation_error));
                    }
                }


                @Override
                public void onTaskFailure(Throwable error, Bundle extras) {
                    ErrorHandler.handleException(error);
                    showToast(Res.getString(R.string.submit_fail));
                }
            }, this);
        }
    }

    /**
     * @param orderId    订单id
     * @param freeGame   免费的场次
     * @param tradesInfo 活动流水信息
     */
    private void freePay(final long orderId, final Game freeGame, final List<TradesInfo> tradesInfo) {
        // Pays an order from the account with the given trade records; on success mGame becomes
        // freeGame. Both callbacks dismiss the progress dialog.
        TaskController.getInstance().doPaymentOrderWithAccount(orderId, tradesInfo, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result, Bundle extras, Object resultCode) {
                dismissProgressDialog();
                if (result) {  //支付成功
                    showToast(R.string.toast_join_free_success);
                    mGame = freeGame;
                    getActivity().invalidateOptionsMenu();
                } else {
                    showToast(R.string.toast_join_free_fail);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    /**
     * 获取更新user信息
     */
    private String getUpdateUser(Context context) {
        TaskExecutor.TaskCallback<User> userTask = new TaskExecutor.TaskCallback<User>() {
            @Override
            public void onTaskSuccess(User result, Bundle ext, Object resultCode) {
                // The user field is updated when the profile arrives; on failure it keeps its old
                // value.
                user = result;
                Logger.d(TAG, "user..." + user.toString());
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle ext) {
            }
        };
        // Returns whatever the controller returns for this request.
        return TaskController.getInstance().doGetUserInformation(userTask, context);
    }

    /**
     * 查询活动信息
     */
    private void getActivityInfo(long circleId, int kind) {
        // circleId here is the HotsData id, and it is passed along with its kind.
        showProgressDialog(Res.getString(R.string.loading_data));
        TaskController.getInstance().getAppointBallInfo(circleId, kind, new TaskExecutor.TaskCallback<AppointBall>() {
            @Override
            public void onTaskSuccess(AppointBall result, Bundle extras, Object resultCode) {
                if (result != null) {
                    mActivityInfo = result;  //获取到成功
                    // The views are refreshed before the Game, comments and tab content load, so
                    // those arrive later.
                    refreshViews(mActivityInfo);
                    if (mActivityInfo.datePlay != null && mActivityInfo.datePlay.size() > 0 && mActivityInfo.datePlay.get(0) != null) {
                        // Only the first session's Game is fetched, and it supplies mGame and
                        // payTypes for joining.
                        getGame(mActivityInfo.datePlay.get(0).mId);//获取推荐活动详情
                    }

                    // Fetches the first page of comments, 0 to 10, only for the count.
                    getComment(0, 10, false);//获取评论信息
                    // Resets to the first tab on every load, including reloads after join or exit.
                    switchToTab(0);
                }
                // The progress dialog is dismissed whether or not the result was null.
                dismissProgressDialog();
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
                dismissProgressDialog();
            }
        }, this);
    }

    /**
     * 获取评论信息
     */
    private void getComment(int start, int end, boolean fromStart) {
        // Reads mActivityInfo, so it may only run after the activity has loaded.
        TaskController.getInstance().doGetGameComments(mActivityInfo.require_id, start, end, new TaskExecutor.TaskCallback<ListReply>() {
            @Override
            public void onTaskSuccess(ListReply result, Bundle extras, Object resultCode) {
                if (result != null) {
                    // A count of 0 hides the badge; any other count shows it as text.
                    mCommentCount = result.commentCount;
                    if (result.commentCount != 0) {
                        mLayoutCommentCount.setVisibility(View.VISIBLE);
                        mTvCommentCount.setVisibility(View.VISIBLE);
                        mTvCommentCount.setText("" + result.commentCount);
                    } else {
                        mLayoutCommentCount.setVisibility(View.GONE);
                        mTvCommentCount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    /**
     * 获取推荐活动信息
     *
     * @param gameId 推荐活动的ID号
     */
    private void getGame(long gameId) {
        TaskController.getInstance().doGetGame(gameId, new TaskExecutor.TaskCallback<Game>() {
            @Override
            public void onTaskSuccess(Game result, Bundle extras, Object resultCode) {
                if (result != null) {
                    mGame = result;
                    if (mGame != null) {
                        if (mGame.datePlay != null) {
                            // Without a datePlay, payTypes keeps its previous value.
                            payTypes = mGame.datePlay.payType;
                        }
                    }
                    // Invalidates the options menu so it is rebuilt with the loaded Game.
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    /**
     * 获取推荐活动的圈子信息
     *
     * @param kind 类型
     * @param id   圈子id
     */
    private void getCircle(int kind, long id) {
        // Variant that loads the circle through getClubLimit with a kind; its callback does the
        // same work as the single-argument getCircle.
        TaskExecutor.TaskCallback<Circle> circleTaskCallback = new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle result, Bundle extras, Object resultCode) {
                if (result != null) {
                    mCircle = result;
                    initJoinIcon();
                    mActivityShareUtils = new NewGameShareUtils(getActivity(), mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
            }
        };
        // Note the argument order: id first, then kind, unlike this method's own parameters.
        TaskController.getInstance().getClubLimit(id, kind, circleTaskCallback, this);
    }

    /**
     * 获取推荐活动的圈子信息
     *
     * @param circleId 圈子id
     */
    private void getCircle(long circleId) {
        TaskController.getInstance().getCircle(circleId, new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle result, Bundle extras, Object resultCode) {
                if (result != null) {
                    mCircle = result;
                    initJoinIcon();
                    // The share helper is rebuilt each time a circle loads.
                    mActivityShareUtils = new NewGameShareUtils(getActivity(), mCircle);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
            }
        }, this);
    }


    /**
     * 编辑队名信息
     */
    private void showEditTeamNameDialog(String name) {
        // The dialog and its views are built once, and the default team name from name is applied
        // only during that first build.
        if (mGameAddressDialog == null) {
            mGameAddressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            View mGamePriceView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_game_team_dialog, null);
            mBtnTeamName = (Button) mGamePriceView.findViewById(R.id.btn_team_name);
            mBtnTeamName.setOnClickListener(this);
            mEtTeamName = (EditText) mGamePriceView.findViewById(R.id.et_team_name);
            if (name != null && !"".equals(name)) {
                mEtTeamName.setText(Res.getString(R.string.default_team_name, name));
                UmengClickHelper.onEvent(getActivity(), "20208");
            }
            mGameAddressDialog.setContentView(mGamePriceView);
        }
        // Cancelable, so back or an outside touch dismisses it without joining.
        mGameAddressDialog.setCancelable(true);
        mGameAddressDialog.show();
    }

    private void showGameTypeDialog(List<AppointDatePlay> list) {
        if (mGameTypeDialog == null) {
            mGameTypeDialog = new Dialog(getActivity(), R.style.CustomDialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_game_type_dialog, null);
            mLayoutMenDoubles = (RelativeLayout) view.findViewById(R.id.layout_men_doubles);
            mLayoutMenDoubles.setOnClickListener(this);
            mLayoutMenSingle = (RelativeLayout) view.findViewById(R.id.layout_men_single);
            mLayoutMenSingle.setOnClickListener(this);
            mLayoutWomenDoubles = (RelativeLayout) view.findViewById(R.id.layout_women_doubles);
            mLayoutWomenDoubles.setOnClickListener(this);
            mLayoutWomenSingle = (RelativeLayout) view.findViewById(R.id.layout_women_single);
            mLayoutWomenSingle.setOnClickListener(this);
            mLayoutWomenMen = (RelativeLayout) view.findViewById(R.id.layout_women_men);
            mLayoutWomenMen.setOnClickListener(this);
            mLayoutPersonal = (RelativeLayout) view.findViewById(R.id.layout_person);
            mLayoutPersonal.setOnClickListener(this);
            mLayoutTeam = (RelativeLayout) view.findViewById(R.id.layout_team);
            mLayoutTeam.setOnClickListener(this);
            mGameTypeDialog.setContentView(view);
        }
        // Shows a row for each recognised rule value among the sessions and ignores other values.
        // Rows are only ever made visible, so rows shown for an earlier list stay visible on later
        // calls.
        for (int n = 0; n < list.size(); n++) {
            if (list.get(n).rule == 21) {
                mLayoutMenDoubles.setVisibility(View.VISIBLE);
            } else if (list.get(n).rule == 12) {
                mLayoutMenSingle.setVisibility(View.VISIBLE);
            } else if (list.get(n).rule == 22) {
                mLayoutWomenDoubles.setVisibility(View.VISIBLE);
            } else if (list.get(n).rule == 11) {
                mLayoutWomenSingle.setVisibility(View.VISIBLE);
            } else if (list.get(n).rule == 23) {
                mLayoutWomenMen.setVisibility(View.VISIBLE);
            } else if (list.get(n).rule == 1) {
                mLayoutPersonal.setVisibility(View.VISIBLE);
            } else if (list.get(n).rule == 2) {
                mLayoutTeam.setVisibility(View.VISIBLE);
            }
        }
        mGameTypeDialog.setCancelable(true);
        mGameTypeDialog.show();
    }


    /**
     * 监听主线程的VerifyPhoneSuccessEvent通知
     *
     * @param event VerifyPhoneSuccessEvent
     */
    public void onEventMainThread(VerifyPhoneSuccessEvent event) {
        // Resumes the join after phone verification succeeds, by refreshing the user and going to
        // payment.
        if (event.getIsSuccess()) {
            getUpdateUser(getActivity());
            getPayType();
        }
    }

    /**
     * 监听主线程的Reply通知
     *
     * @param mReply Reply
     */
    public void onEventMainThread(Reply mReply) {
        // A posted Reply triggers a reload of the comment count only.
        if (mReply != null) {
            getComment(0, 10, false);
        }
    }

    public void onEventMainThread(RefreshMatchEvent event) {
        // Any isRefresh value other than -1 reloads both the activity and the circle.
        if (event != null && event.getIsRefresh() != -1) {
            getActivityInfo(mHotData.getId(), mHotData.mKind);//获取活动信息详情页面信息
            getCircle(mHotData.getId());//获取圈子信息
        }
    }

    /**
     * @return 活动信息
     */
    public Game getGame() {
        return mGame;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cancel:        //需要取消已经发布的活动
                // Dereferences mGame, so the menu item needs the Game loaded.
                if (mGame.datePlay != null) {
                    confirmCancelOrder();
                }
                break;
            case R.id.menu_exist:         //用户退出活动
                if (mGame.datePlay != null) {
                    // Online-paid entries are not exited here: a message dialog with a no-op OK
                    // button is built once and shown again on later taps, while other pay types
                    // call existActivity.
                    if (mGame.datePlay.payType == LaunchActivityModel.ON_LINE) {
                        if (mExistlActivity == null) {
                            final AlertDialog.Builder cancelActivity = new AlertDialog.Builder(getActivity());
                            cancelActivity.setMessage(Res.getString(R.string.exist_onLine_activity));
                            cancelActivity.setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            mExistlActivity = cancelActivity.create();
                            mExistlActivity.show();
                        } else {
                            mExistlActivity.show();
                        }

                    } else {
                        existActivity();
                    }

                }
                break;
        }
        // Always defers to the superclass, so the return value does not show whether this item was
        // handled.
        return super.onOptionsItemSelected(item);
    }

    private void confirmCancelOrder() {
        //提示取消
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_hint)
                .setMessage(R.string.cancel_activity_message)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button cancels the activity; the negative button just
                        // closes the prompt.
                        cancelActivity();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            if (view == mIvActivityImage) {
                // The header's height becomes the bitmap's pixel height, so a taller banner pushes
                // the content down.
                int mHeight = bitmap.getHeight();
                changeViewSize(mHeaderLayout, mHeight, 0);//按图片高度设置头部布局
                mIvActivityImage.setImageBitmap(bitmap);
            } else if (view == mIvUserImage) {
                // Avatars are cropped to a circle before being displayed.
                mIvUserImage.setImageBitmap(BitMapUtils.croppedBitmapToCircle(bitmap));
            } else if (view == mIvInfoImage) {
                mIvInfoImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
