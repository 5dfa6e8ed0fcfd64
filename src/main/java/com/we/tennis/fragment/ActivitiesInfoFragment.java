/*
 * Shows one game's detail page: a list header with the creator, time, address, price and
 * participants, and a paged comment list beneath it. onCreate reads the id from the arguments and
 * stores it in preferences. onActivityCreated reads it back, and getGame fetches the game; on
 * success init inflates the header, initView wires the adapters and listeners, and initData fills
 * the fields, geocodes the address and loads the first comment page. Joining runs from sendJoin
 * through phone checks and verify to getPayType, which picks the free, online or offline flow from
 * payTypes. Menu items cancel, exit, stick, unstick or edit the game. The game, participant list,
 * page offset and reply target are shared by all of these steps.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.LaunchAddressActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.adapter.ActivityCommentAdapter;
import com.we.tennis.adapter.ParticipatorsAdapter;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.ActivityGame;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.StickEvent;
import com.we.tennis.event.VerifyPhoneSuccessEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Game;
import com.we.tennis.model.LaunchActivityModel;
import com.we.tennis.model.ListReply;
import com.we.tennis.model.Reply;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.model.User;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.LocationHelper;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.MyImageSpan;
import com.we.tennis.utils.NewGameShareUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AutoListView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情;
 */
public class ActivitiesInfoFragment extends BaseFragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private static final int OWNER_PLAY = 1;

	/**
	 * Read from the "game_id" argument; onActivityCreated loads nothing unless it is above zero.
	 */
	private long gameId;
	/**
	 * 活动;
	 */
	public Game mGame;
	/**
	 * 用户创建时间
	 */
	public TextView mUserCreateTime;
	/**
	 * 用户名字
	 */
	public TextView mUserName;
	/**
	 * 活动内容
	 */
	public TextView mUserIntroduces;
	/**
	 * 活动时间
	 */
	public TextView mActivitiesDate;
	/**
	 * 活动地址
	 */
	public TextView mActivitiesAddress;
	public RelativeLayout payTypeLayout;
	public RelativeLayout setJoinCountPriceLayout;
	/**
	 * 价格
	 */
	public TextView mPayMoney;
	/**
	 * 参与比例;
	 */
	public TextView mJoinScale;
	/**
	 * 报名参加活动
	 */
	public Button mJoinBtn;
	/**
	 * 分享活动
	 */
	public Button mSharedBtn;
	/**
	 * 参加活动用户头像;
	 */
	public HListView fullGridView;
	public RoundedImageView mUserImg;
	/** 用户资料 */
	public View mUserInfo;
	public ImageView payType;
	public ImageView launchContent;
	public TextView isConfirmActivity;
	public LinearLayout isConfirmLayout;
	public ImageButton mUserPhone;
	/**
	 * 留言数量,赞数量
	 */
	public TextView mLeaveCount, mPraiseCount;
	public ImageView icDetail;
	/**
	 * Every comment page fetched so far, in list order. A refresh clears it and a load appends to
	 * it. List positions run one ahead of it because row 0 is the header.
	 */
	private List<Reply> mListReply;
	/**
	 * 加入人数
	 ***/
	public TextView mJoinCount;
	/**
	 * Set by the view injector from the fragment layout, not from the header inflated in init.
	 */
	@InjectView(R.id.leave_word_users_listView_activity)
	public AutoListView mLeaveListView;

	/**
	 * Created in initView; refreshViews clears it and refills it from participator each time the
	 * game changes.
	 */
	public ParticipatorsAdapter mParticipatorsAdapter;


	private boolean mFirstClick = true;
	/**
	 * Offset of the last requested comment page. onLoad adds 10, onRefresh resets it to 0, and a
	 * failed load subtracts 10 again, so after pages 0 and 10 it holds 10.
	 */
	private int START_DATA = 0;


	/**
	 * 参与人员列表;
	 */
	private List<User> participator = null;
	@InjectView(R.id.no_leave_word_activity)
	TextView noLeave;
	@InjectView(R.id.btn_send_activity)
	public Button mSendBtn;
	@InjectView(R.id.comment_body_activity)
	public EditText mCommentBody;
	/**
	 * Id of the comment being answered, or -1 for a new top-level comment. A tap on a reply row
	 * sets it, and a successful post resets it to -1.
	 */
	private long mLastCommentId = -1;
	public ActivityCommentAdapter mLeaveWordAdapter;
	/**
	 * Created in onCreate and released in onDestroy; the share button and share menu both check it
	 * or use it.
	 */
	private NewGameShareUtils mGameShareUtils;

	/**
	 * 活动标签以及透明背景
	 */
	public TextView subTitle;
	private ImageView mSubImage;
	public RelativeLayout subTitleBg;
	/**
	 * 报名截止时间
	 */
	private RelativeLayout mLayoutGameEndTime;
	private TextView mTvGameEndTime;
	/**
	 * 活动赞
	 */
	public RelativeLayout mLayoutPraise;
	private TextView mTvDistance;
	/**
	 * 活动地址布局
	 */
	private RelativeLayout mLayoutActivityAddress;
	private int mCommentCount;
	public TextView no_join;
	public View mJoinUserLayout;
	/**
	 * mMessageDialog, mStickDialog, mCancelStickDialog and mExistlActivity are built on first use
	 * and reshown afterwards, so their text is fixed at first creation.
	 */
	public AlertDialog mMessageDialog, mStickDialog, mCancelStickDialog,
			mExistlActivity, mCancelActivity;
	private ImageView mIvIsOfficial;
	private View mLineView;
	public ImageView mIvCommentArrow;
	/**
	 * "留言"资源
	 */
	public TextView mTvCommentName;
	/**
	 * Created in initBaiDuSearch before the game is fetched, because initData calls geocode on it.
	 */
	private MKSearch mMkSearch;
	/**
	 * Filled only by a successful geocode result. The address row opens the map only when it is
	 * non-null.
	 */
	private Venue mVenue;
	/**
	 * Plain text of the "reply to" hint while a reply target is chosen; cleared after a successful
	 * post.
	 */
	private String mTempComment;
	/**
	 * Starts at -1 and is copied from datePlay.payType by initData and refreshViews. getPayType
	 * compares it with LaunchActivityModel.FREE, ON_LINE and OFF_LINE.
	 */
	private int payTypes = -1;
	/**
	 * Current account user. sendJoin and verify reread it from the account manager, and the
	 * getUpdateUser callback replaces it.
	 */
	private User user = null;
	/**
	 * 团队名字;
	 ***/
	private String teamName = null;

	/**
	 * Id used for comment, cancel and exit requests. It comes from the "require_id" argument, or
	 * -1 when that is absent; initView replaces -1 with datePlay.mId.
	 */
	private long requiredId = -1;
	/**
	 * Passed as the content type to setStick and setCancelStick and carried in the posted
	 * StickEvent.
	 */
	public static final int STICK_GAME = 1;

	public static ActivitiesInfoFragment create(String gameId) {
		// Stores the id under "key_extra_data". onCreate reads only "game_id", so a fragment built
		// this way gets gameId 0 and onActivityCreated fetches nothing.
		Bundle args = new Bundle();
		ActivitiesInfoFragment fragment = new ActivitiesInfoFragment();
		args.putString("key_extra_data", gameId);
		fragment.setArguments(args);
		return fragment;
	}

	public static ActivitiesInfoFragment create(long gameId) {
		// Leaves "require_id" unset, so requiredId becomes -1 and initView later takes it from
		// datePlay.mId.
		Bundle args = new Bundle();
		ActivitiesInfoFragment fragment = new ActivitiesInfoFragment();
		args.putLong("game_id", gameId);
		fragment.setArguments(args);
		return fragment;
	}

	public static ActivitiesInfoFragment create(long gameId, long requiredId) {
		// An explicit required id is kept, because initView replaces requiredId only when it is
		// -1.
		Bundle args = new Bundle();
		ActivitiesInfoFragment fragment = new ActivitiesInfoFragment();
		args.putLong("game_id", gameId);
		args.putLong("require_id", requiredId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets onEventMainThread receive VerifyPhoneSuccessEvent; onDestroyView unregisters it.
		EventBusUtils.register(this);
		// With no arguments bundle getArguments returns null and the next line throws. The catch
		// shows a toast and returns before the share helper is created, so the share paths that
		// check for null skip it.
		try {
			Bundle args = getArguments();
			gameId = args.getLong("game_id");
			requiredId = args.getLong("require_id",
					-1);
			// onActivityCreated reads the id back under this same key before fetching the game.
			TennisSharedPreferences.putLong("creatorId", gameId);
		} catch (Exception e) {
			Logger.e(TAG, e);
			showToast(R.string.toast_load_error);
			return;
		}
		mGameShareUtils = new NewGameShareUtils(getActivity(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_activities_view, container,
				false);
		// Binds the four @InjectView fields from this layout. It throws IllegalStateException if
		// any of those ids is missing.
		ButterKnife.inject(this, view);
		return view;
	}

	/**
	 * When {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} function
	 * invoked ,we need get the game info;
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The search object must exist before getGame's success path reaches geocode in initData.
		initBaiDuSearch();
		// A missing "game_id" argument reads as 0 and skips the fetch. A missing preference reads
		// as -1 and also skips it.
		if (gameId > 0) {
			long creatorId = TennisSharedPreferences.getLong("creatorId", -1);
			if (creatorId != -1) {
				getGame(creatorId);
			}
		}
	}

	/**
	 * inflat activities body;
	 */
	private void init() {
		// Runs in getGame's success callback once mGame is set. The header is inflated without a
		// parent because initView attaches it through the list's setHeaderView.
		mUserInfo = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_info_header, null);
		mUserImg = (RoundedImageView) mUserInfo.findViewById(R.id.user_img);
		mUserName = (TextView) mUserInfo.findViewById(R.id.user_name);
		mUserCreateTime = (TextView) mUserInfo
				.findViewById(R.id.user_create_time);
		mUserPhone = (ImageButton) mUserInfo.findViewById(R.id.img_phone);
		mUserIntroduces = (TextView) mUserInfo
				.findViewById(R.id.introduces_activity);
		mActivitiesDate = (TextView) mUserInfo
				.findViewById(R.id.date_activity);
		mActivitiesAddress = (TextView) mUserInfo
				.findViewById(R.id.address_activity);
		payTypeLayout = (RelativeLayout) mUserInfo
				.findViewById(R.id.pay_type_layout);
		setJoinCountPriceLayout = (RelativeLayout) mUserInfo
				.findViewById(R.id.set_join_count_price_layout);
		mPayMoney = (TextView) mUserInfo.findViewById(R.id.price_activity);
		mJoinScale = (TextView) mUserInfo.findViewById(R.id.join_scale_activity);
		fullGridView = (HListView) mUserInfo
				.findViewById(R.id.participators_users_activity);
		mJoinUserLayout = mUserInfo
				.findViewById(R.id.info_header_join_user_layout);
		mJoinBtn = (Button) mUserInfo.findViewById(R.id.join_btn_activity);
		mSharedBtn = (Button) mUserInfo.findViewById(R.id.shared_btn_activity);
		mLeaveCount = (TextView) mUserInfo
				.findViewById(R.id.leave_word_count_activity);
		mPraiseCount = (TextView) mUserInfo.findViewById(R.id.tv_praise_count);
		payType = (ImageView) mUserInfo.findViewById(R.id.pay_type_activity);
		launchContent = (ImageView) mUserInfo
				.findViewById(R.id.launch_content);
		icDetail = (ImageView) mUserInfo.findViewById(R.id.ic_detail3);
		isConfirmLayout = (LinearLayout) mUserInfo
				.findViewById(R.id.is_confirm_layout_activity);
		no_join = (TextView) mUserInfo.findViewById(R.id.no_join_avatar_activity);
		subTitle = (TextView) mUserInfo.findViewById(R.id.sport_sub_title);
		mSubImage = (ImageView) mUserInfo.findViewById(R.id.sport_sub_img);
		subTitleBg = (RelativeLayout) mUserInfo.findViewById(R.id.sport_sub_bg);
		mLayoutGameEndTime = (RelativeLayout) mUserInfo
				.findViewById(R.id.layout_sign_up_time);
		mUserName.setTextColor(Res.getColor(R.color.bg_color));
		mUserCreateTime.setTextColor(Res.getColor(R.color.light_blue_color));
		mLayoutPraise = (RelativeLayout) mUserInfo
				.findViewById(R.id.layout_praise);
		mTvDistance = (TextView) mUserInfo.findViewById(R.id.tv_distance);
		mLayoutActivityAddress = (RelativeLayout) mUserInfo
				.findViewById(R.id.layout_activity_address);
		mIvIsOfficial = (ImageView) mUserInfo.findViewById(R.id.is_official);
		mLineView = mUserInfo.findViewById(R.id.user_info_lines);
		mIvCommentArrow = (ImageView) mUserInfo
				.findViewById(R.id.iv_comment_arrow);
		mTvCommentName = (TextView) mUserInfo
				.findViewById(R.id.text_leave_word);

		// initView uses every view found above, so it must come last.
		initView();
	}

	/**
	 * Initialized the activity's view by game object;
	 */
	private void initView() {
		// The styling and hiding below apply on every call; the game-specific branch then runs
		// only when mGame is non-null.
		mTvCommentName.setTextColor(Res.getColor(R.color.deep_black));
		mLeaveCount.setTextColor(Res.getColor(R.color.deep_black));
		mIvCommentArrow.setVisibility(View.GONE);
		mLayoutPraise.setVisibility(View.GONE);
		mLineView.setVisibility(View.GONE);
		subTitleBg.setVisibility(View.GONE);
		if (mGame != null) {
			if (mGame.datePlay != null) {
				// Keeps an id passed through create(long, long); only the -1 default is replaced.
				if (-1 == requiredId) {
					requiredId = mGame.datePlay.mId;
				}
				// A positive rule shows the sign-up deadline row. verify later treats rule 1 and
				// rule 2 differently.
				if (mGame.datePlay.rule > 0) {
					mTvGameEndTime = (TextView) mUserInfo
							.findViewById(R.id.tv_end_time);
					if (mGame.datePlay.deadline != null) {
						mTvGameEndTime.setText(DateUtils
								.getDate(mGame.datePlay.deadline));
					}
					mLayoutGameEndTime.setVisibility(View.VISIBLE);
				} else {
					mLayoutGameEndTime.setVisibility(View.GONE);
				}
			}
			if (mGame.creator.isOfficial) {
				mIvIsOfficial.setVisibility(View.VISIBLE);
			} else {
				mIvIsOfficial.setVisibility(View.GONE);
			}
		}
		isConfirmActivity = (TextView) mUserInfo
				.findViewById(R.id.is_confirm_txt_activity);
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = TennisApplication.getApp()
				.getImageLoader(imageLoader);
		// The adapter and participator list must exist before refreshViews fills them, and isOwner
		// reads the list that refreshViews has just filled.
		mParticipatorsAdapter = new ParticipatorsAdapter(imageLoader, options);
		participator = new ArrayList<User>();
		refreshViews(mGame);
		isOwner();
		mLeaveWordAdapter = new ActivityCommentAdapter(getActivity(),
				imageLoader, options);
		mLeaveListView.setHeaderView(mUserInfo);
		mLeaveListView.setAdapter(mLeaveWordAdapter);
		mLeaveListView.setOnLoadListener(this);
		mLeaveListView.setOnRefreshListener(this);
		mCommentBody.clearFocus();
		mCommentBody.setSelected(false);
		mListReply = new ArrayList<Reply>();
		mSubImage.setVisibility(View.GONE);
		subTitle.setVisibility(View.GONE);
        // Down turns the strip grey, and up turns it white and opens the participant list. Move
        // returns false, so only move events go on to the HListView's own handling; down, up and
        // cancel are consumed here.
        fullGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fullGridView.setBackgroundColor(Res.getColor(R.color.light_grey));
                        break;
                    case MotionEvent.ACTION_UP:
                        fullGridView.setBackgroundColor(Res.getColor(R.color.white));
                        UiUtils.showJoinUserActivity(getActivity(), mGame, participator);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        fullGridView.setBackgroundColor(Res.getColor(R.color.white));
                        break;
                    default:
                        break;
                }
                return true;
            }

        });
		// Must follow the setup above, because it uses mMkSearch, the adapters and the header
		// views.
		initData();
	}

	/**
	 * show data;
	 */
	private void initData() {
		// Without a venue the free-text address is shown and geocoded; otherwise the venue's
		// address is. Either way the answer comes back in onGetAddrResult, which fills in the
		// distance and mVenue.
		if (mGame.venue == null) {
			isConfirmLayout.setVisibility(View.GONE);
			mActivitiesAddress.setText(mGame.address);
			mMkSearch.geocode(mGame.address, "");
		} else {
			isConfirmLayout.setVisibility(View.VISIBLE);
			icDetail.setVisibility(View.VISIBLE);
			isConfirmActivity.setText(Res.getString(R.string.is_confirm_activity));
			mActivitiesAddress.setText(mGame.venue.address);
			mMkSearch.geocode(mGame.venue.address,"");
		}
		// First page: offset START_DATA with 10 items, in refresh mode so the list is replaced.
		getComment(START_DATA, 10, false);
		if (mGame.creator.avatarUrl != null) {
			ImageLoader.getInstance().displayImage(mGame.creator.avatarUrl, mUserImg);
		} else {
			mUserImg.setImageResource(R.drawable.default_avatar);
		}
		mUserImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtils.showUserInfoActivity(getActivity(), mGame.creator);
			}
		});
		mUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiUtils.showUserInfoActivity(getActivity(), mGame.creator);
			}
		});
		mUserName.setText(mGame.creator.name);
		launchContent.setVisibility(View.GONE);
		mUserIntroduces.setMaxLines(1000);
		mUserPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMessageDialog();
			}
		});

		// Treated as one day when the start's month and day are both at or after the end's. For
		// example, 14 March to 14 March gives the detailed format, while 14 to 16 March fails the
		// day test (14 < 16) and shows a range.
		if (DateUtils.getMonth(mGame.startTime) >= DateUtils
				.getMonth(mGame.endTime)
				&& DateUtils.getDay(mGame.startTime) >= DateUtils
						.getDay(mGame.endTime)) {
			mActivitiesDate.setText(DateUtils.getDetailShowTimeWithoutWeek(
					mGame.startTime, mGame.endTime));
		} else {
			mActivitiesDate.setText(DateUtils.getDate(mGame.startTime,
					mGame.endTime));
		}
		// Every click, item, text and touch listener below is attached only when the game has a
		// datePlay.
		if (mGame.datePlay != null) {
			// Carriage returns become newlines. A missing desc reads as empty.
			String newDesc = mGame.datePlay.desc == null ? "" : mGame.datePlay.desc
					.replace("\r", "\n");
			if (mGame.datePlay.createTime != null) {
				mUserCreateTime.setText(DateUtils
						.getTimeSince(mGame.datePlay.createTime));
				try {
					mUserCreateTime.setText(DateUtils
							.getTimeSince(mGame.datePlay.createTime));
				} catch (Exception e) {
				}
				// A top value of 1 puts the drawable before the trimmed description.
				if (mGame.top == 1) {
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
					MyImageSpan imageSpan = new MyImageSpan(getActivity(),
							R.drawable.top);
					// A one-character string carries the image span over its only character, from
					// 0 to 1.
					SpannableString spannableString = new SpannableString(" ");
					spannableString.setSpan(imageSpan,
							spannableString.length() - 1,
							spannableString.length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableStringBuilder.append(spannableString);
					spannableStringBuilder.append(" " + newDesc.trim());
					mUserIntroduces.setText(spannableStringBuilder);
				} else {
					if (newDesc != null && !"".equals(newDesc)){
						mUserIntroduces.setText(newDesc.trim());
					} else {
						mUserIntroduces.setVisibility(View.GONE);
					}
				}
				// Set here only when createTime is present; refreshViews also copies it.
				payTypes = mGame.datePlay.payType;

				// Free games show a price of 0 and leave the pay-type icon unset; other types show
				// their icon and perPrice.
				if (payTypes == LaunchActivityModel.FREE) {
					mPayMoney.setText(Res.getString(R.string.tip_prices, 0));
				} else {
					payType.setImageDrawable(UserUtils.getPayType(payTypes));
					mPayMoney.setText(Res.getString(R.string.tip_prices,
							mGame.datePlay.perPrice));
				}
				// The count reflects participator as refreshViews filled it during initView.
				mJoinScale.setText(Res.getString(R.string.msg_participate_info_scale, participator
                        .size()));
			}

			mJoinBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					sendJoin();
				}
			});
			mSharedBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UmengClickHelper.onEvent(getActivity(), "20702");
					if (mGame != null && mGameShareUtils != null) {
						mGameShareUtils.showPopupWindow(mGame, null);
					}
				}
			});

			mSendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengClickHelper.onEvent(getActivity(), "20602");
					postComment(mLastCommentId);
				}
			});

			// Position 0 is the header, so the reply is at position - 1; position 1 maps to
			// mListReply[0]. The tapped reply becomes the reply target, its author is shown as the
			// hint, and the keyboard opens.
			mLeaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if (mListReply != null && mListReply.size() > 0) {
						Reply reply = mListReply.get(position - 1);
						Spanned spanned = Html
								.fromHtml("<font color='#b2b2b2'>" + "回复:"
										+ reply.userName + "</font>");
						mLastCommentId = reply.id;
						mTempComment = spanned.toString();
						mCommentBody.setHint(spanned);
						mCommentBody.setFocusableInTouchMode(true);
						mCommentBody.requestFocus();
						InputMethodManager inputManager = (InputMethodManager) mCommentBody
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(mCommentBody, 0);
					}
				}
			});

			// The send button text is red while the body has text and pink when it is empty.
			mCommentBody.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					if (mCommentBody.getText() != null
							&& mCommentBody.getText().length() > 0) {
						mSendBtn.setTextColor(Res
								.getColor(R.color.light_red_tab));
					} else {
						mSendBtn.setTextColor(Res.getColor(R.color.light_pink));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// Follows the same touch pattern as the participant strip. On release it opens the map
			// only if geocoding has produced mVenue, and otherwise shows a toast.
			mLayoutActivityAddress.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLayoutActivityAddress.setBackgroundColor(Res
								.getColor(R.color.light_grey));
						break;
					case MotionEvent.ACTION_MOVE:
						return false;
					case MotionEvent.ACTION_UP:
						mLayoutActivityAddress.setBackgroundColor(Res
								.getColor(R.color.white));
						if (mVenue != null) {
							UiUtils.showMapActivity(getActivity(), mVenue);
						} else {
							showToast(Res.getString(R.string.can_not_get_address));
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						mLayoutActivityAddress.setBackgroundColor(Res
								.getColor(R.color.white));
						break;
					default:
						break;
					}
					return true;
				}
			});
		}
	}

	/**
	 * Of all the listener callbacks, only the address result and walking-route ones do any work;
	 * the rest are empty.
	 */
	private void initBaiDuSearch() {
		mMkSearch = new MKSearch();
		mMkSearch.init(TennisApplication.getApp().getBMapManager(),
				new MKSearchListener() {
					@Override
					public void onGetPoiResult(MKPoiResult poiResult, int type,
							int error) {

					}

					@Override
					public void onGetTransitRouteResult(
							MKTransitRouteResult transitRouteResult, int error) {

					}

					@Override
					public void onGetDrivingRouteResult(
							MKDrivingRouteResult drivingRouteResult, int error) {

					}

					@Override
					public void onGetWalkingRouteResult(
							MKWalkingRouteResult walkingRouteResult, int error) {
						if (mCommentBody.getText() != null
								&& mCommentBody.getText().length() > 0) {
							mSendBtn.setTextColor(Res
									.getColor(R.color.light_red_tab));
						} else {
							mSendBtn
									.setTextColor(Res.getColor(R.color.light_pink));
						}
					}

					@Override
					public void onGetAddrResult(MKAddrInfo res, int error) {
						// A null result shows the no-distance text. Of non-null results, only type
						// 0 is handled.
						if (res != null) {
							switch (res.type) {
							case 0:
								// Coordinates come as integers scaled by a million, so 39904200
								// becomes 39.9042.
								String distance = LocationHelper
										.getDistanceFromHere(
												String.valueOf(res.geoPt
														.getLatitudeE6() / 1E6),
												String.valueOf(res.geoPt
														.getLongitudeE6() / 1E6));
								// A non-empty distance is shown, and the same coordinates are
								// stored in mVenue (created on first need) so the address row can
								// open the map. An empty distance shows the no-distance text
								// instead.
								if (distance != null && !"".equals(distance)) {
									mTvDistance.setText(distance);
									if (mVenue == null) {
										mVenue = new Venue();
									}
									mVenue.latitude = String
											.valueOf(res.geoPt
													.getLatitudeE6() / 1E6);
									mVenue.longitude = String
											.valueOf(res.geoPt
													.getLongitudeE6() / 1E6);
								} else {
									mTvDistance
											.setText(Res.getString(R.string.no_distance));
								}
								break;
							}
						} else {
							mTvDistance.setText(Res
									.getString(R.string.no_distance));
						}
					}

					@Override
					public void onGetBusDetailResult(MKBusLineResult busLineResult,
							int error) {

					}

					@Override
					public void onGetSuggestionResult(MKSuggestionResult suggestionResult,
							int error) {

					}

					@Override
					public void onGetPoiDetailSearchResult(int type, int error) {

					}

					@Override
					public void onGetShareUrlResult(MKShareUrlResult shareUrlResult,
							int type, int error) {

					}
				});
	}

	/*** 发出加入约球命令 **/
	private void sendJoin() {

		// Starts an asynchronous refresh of the user and reads the team name saved in preferences.
		// The branches are checked in order: the creator gets a toast, a user already listed gets
		// a toast, and anyone else goes on to the phone check.
		WeTennisActivity.getUpdateUser(getActivity());
		teamName = TennisSharedPreferences.getString("key_extra_team_name", null);
		if (Utils.isCreator(TennisApplication.getCurrentUserId(), mGame)) {
			showToast(Res.getString(R.string.show_join_title));
		} else if (participator != null && participator.size() != 0
				&& Utils.isCreatorJoin(TennisApplication.getCurrentUserId(), participator,mGame)) {
			showToast(Res.getString(R.string.toast_join_already));
		} else if (payTypes == LaunchActivityModel.OFF_LINE
				&& Utils.isCreator(TennisApplication.getCurrentUserId(), mGame)
				&& participator != null && participator.size() != 0
				&& Utils.isCreatorJoin(mGame.creator.id, participator,mGame)) {
			showToast(Res.getString(R.string.toast_join_already));
		} else {
			// Without a stored telephone, the phone-verify screen opens instead: code 2 for games
			// with a positive rule, code 1 otherwise. After verification, VerifyPhoneSuccessEvent
			// brings the flow back through onEventMainThread.
			user = TennisApplication.getApp().getAccountManager().getUser();
			if (mGame.datePlay != null) {
				if (mGame.datePlay.rule > 0) {
					if (user != null
							&& !StringUtils.isEmpty(user.telephone)) {
						verify();
					} else {
						UiUtils.showVerifyPhoneActivity(getActivity(), 2,
								mGame);
					}
				} else {
					if (user != null
							&& !StringUtils.isEmpty(user.telephone)) {
						getPayType();
					} else {
						UiUtils.showVerifyPhoneActivity(getActivity(), 1,
								mGame);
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
	}

	/**
	 * 获取加入比赛页面的开销模式；
	 ***/
	private void getPayType() {
		// FREE joins directly. ON_LINE opens the order-pay screen with perPrice and closes the
		// host activity. OFF_LINE joins through the offline request. Any other value joins
		// nothing.
		if (payTypes == LaunchActivityModel.FREE) {
			participateGame();
		} else if (payTypes == LaunchActivityModel.ON_LINE) {
			if (mGame.datePlay != null) {
				UiUtils.showOrderPayActivity(getActivity(),
						0, mGame,
						mGame.datePlay.perPrice, teamName);
				getActivity().finish();
			}
		} else if (payTypes == LaunchActivityModel.OFF_LINE) {
			createOffLineDatePlay();
		}
		// Reloads the first comment page at once, without waiting for the join request started
		// above.
		onRefresh();
	}

	/**
	 * 验证用户；
	 */
	private boolean verify() {
		// Rule 2 opens the team application. Rule 1 checks the phone, then needRealName: 1 opens
		// ID binding and 0 goes on to getPayType. Other rule values do nothing, and every path
		// returns false.
		user = TennisApplication.getApp().getAccountManager().getUser();
		if (user != null && mGame != null) {
			if (mGame.datePlay.rule == 2) {
				UiUtils.showTeamApplyActivity(getActivity(), mGame);
			} else if (mGame.datePlay.rule == 1) {
				if (user.telephone == null) {
					UiUtils.showVerifyPhoneActivity(getActivity(), 2, mGame);
				} else if (mGame.datePlay.needRealName == 1) {
					UiUtils.showBoundUserIdCard(getActivity(), mGame);
				} else if (mGame.datePlay.needRealName == 0) {
					getPayType();
				}
			}
		}
		return false;
	}
	/** 成功绑定手机后自动报名 */
	public void onEventMainThread(VerifyPhoneSuccessEvent event) {
		// Runs on the main thread after the phone is bound. It refreshes the user and continues
		// the join through getPayType, skipping the checks in sendJoin and verify.
		if (event.getIsSuccess()) {
			getUpdateUser(getActivity());
			getPayType();
		}
	}

	private void getGame(long gameId) {
		// Success stores the game, builds the header and list through init, refreshes the
		// participants and asks the host to rebuild its options menu for this game. Failure only
		// shows a toast and reports the error.
		showProgressDialog(R.string.msg_loading);
		TaskExecutor.TaskCallback<Game> callback = new TaskExecutor.TaskCallback<Game>() {
			@Override
			public void onTaskSuccess(Game result, Bundle extras,
					Object callbackParam) {
				dismissProgressDialog();
				mGame = result;
				init();
				refreshViews(mGame);
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle extras) {
				dismissProgressDialog();
				showToast(Res.getString(R.string.toast_get_data_fail));
				ErrorHandler.handleException(error);
			}
		};
		TaskController.getInstance().doGetGame(gameId, callback, this);
	}

	/**
	 * Get game object ;
	 */
	public Game getGame() {
		return mGame;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Pressing home posts the current participation text, such as the scale shown in
			// mJoinScale.
			EventBusUtils.post(new ActivityGame(mJoinScale.getText().toString()));
			break;
		/** 取消活动菜单 */
		case R.id.menu_cancel:
			if (mGame.datePlay != null) {
				confirmCancelOrder();
			}
			break;
		case R.id.menu_share:
			UmengClickHelper.onEvent(getActivity(), "20702");
			mGameShareUtils.showPopupWindow(mGame, null);
			break;
		/** 取消置顶菜单 */
		case R.id.menu_exist_cancel_top:
			cancelStickDialog();
			break;
		/** 退出活动菜单 */
		case R.id.menu_exist:
			// Online-paid games only show a message with a do-nothing OK button; other pay types
			// leave the game directly, with no confirmation.
			if (mGame.datePlay != null) {
				if (mGame.datePlay.payType == LaunchActivityModel.ON_LINE) {
					if (mExistlActivity == null) {
						AlertDialog.Builder cancelActivity = new AlertDialog.Builder(
								getActivity());
						cancelActivity.setMessage(Res
								.getString(R.string.exist_onLine_activity));
						cancelActivity.setPositiveButton(
								Res.getString(R.string.btn_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
						mExistlActivity = cancelActivity.create();
						mExistlActivity.show();
					} else {
						mExistlActivity.show();
					}
				} else {
					confirmExistActivity();
				}
			}
			break;
		case R.id.menu_exist_top:
			stickDialog();
			break;
		case R.id.menu_cancel_top:
			cancelStickDialog();
			break;
		/*** 置顶菜单 **/
		case R.id.menu_top:
			stickDialog();
			break;
		/*** 修改约球说明 **/
		case R.id.menu_edit:
			Intent intent = new Intent(getActivity(),
					LaunchAddressActivity.class);
			intent.putExtra("code_desc", mGame.datePlay.desc);
			// onActivityResult accepts request code 3 together with result code 4 for this screen.
			startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * show stick dialog;
	 */
	public void stickDialog() {
		// Confirming sits on the negative button and cancelling on the positive one. The circle id
		// comes from preferences, or -1 when it is absent.
		if (mStickDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(Res.getString(R.string.menu_stick));
			builder.setMessage(Res.getString(R.string.dialog_stop_title));
			// 确定置顶;
			builder.setNegativeButton(Res.getString(R.string.btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mGame != null && mGame.datePlay != null) {
								setStick(
										STICK_GAME,
										mGame.datePlay.mId,
										TennisSharedPreferences.getLong(
												"circle_id", -1));
							}
						}
					});
			// 取消;
			builder.setPositiveButton(Res.getString(R.string.btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mStickDialog.dismiss();
						}
					});
			mStickDialog = builder.create();
			mStickDialog.show();
		} else {
			mStickDialog.show();
		}
	}

	/**
	 * 取消置顶Dialog;
	 */
	public void cancelStickDialog() {
		// Mirrors stickDialog, but its confirm button calls setCancelStick.
		if (mCancelStickDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(Res.getString(R.string.menu_stick));
			builder.setMessage(Res.getString(R.string.dialog_cancel_stop_title));
			// 确定取消置顶;
			builder.setNegativeButton(Res.getString(R.string.btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mGame != null && mGame.datePlay != null) {
								setCancelStick(
										STICK_GAME,
										mGame.datePlay.mId,
										TennisSharedPreferences.getLong(
												"circle_id", -1));
							}
						}
					});
			// 取消;
			builder.setPositiveButton(Res.getString(R.string.btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mCancelStickDialog.dismiss();
						}
					});
			mCancelStickDialog = builder.create();
			mCancelStickDialog.show();
		} else {
			mCancelStickDialog.show();
		}
	}

	/**
	 * 取消置顶;
	 */
	private void setCancelStick(int type, long contentId, long circleId) {
		// On a true result it posts StickEvent and closes the host activity; on false it shows a
		// toast. A failure only dismisses the progress dialog and reports the error.
		showProgressDialog(Res.getString(R.string.msg_submit_waiting));
		TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
			@Override
			public void onTaskSuccess(Boolean result, Bundle extras,
					Object callbackParam) {
				dismissProgressDialog();
				if (result) {
					EventBusUtils.post(new StickEvent(STICK_GAME));
					// 成功后关闭当前页面;
					getActivity().finish();
				} else {
					showToast(Res.getString(R.string.submit_fail));
				}
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle extras) {
				dismissProgressDialog();
				ErrorHandler.handleException(error);
			}
		};
		TaskController.getInstance().setCancelStick(type, contentId, circleId,
				callback, this);
	}

	/**
	 * set stick;
	 */
	private void setStick(int type, long contentId, long circleId) {
		// Same result handling as setCancelStick, but it sends the stick request.
		showProgressDialog(Res.getString(R.string.msg_submit_waiting));
		TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
			@Override
			public void onTaskSuccess(Boolean result, Bundle extras,
					Object callbackParam) {
				dismissProgressDialog();
				if (result) {
					EventBusUtils.post(new StickEvent(STICK_GAME));
					getActivity().finish();
				} else {
					showToast(Res.getString(R.string.submit_fail));
				}
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle extras) {
				dismissProgressDialog();
				ErrorHandler.handleException(error);
			}
		};
		TaskController.getInstance().setStick(type, contentId, circleId,
				callback, this);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		// Requests the next 10 comments, for example offset 10 for items 10 to 19. If that fails,
		// getComment subtracts 10 again so the next load retries the same page.
		START_DATA += 10;
		getComment(START_DATA, 10, true);

	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Starting again from offset 0 makes getComment replace the list instead of appending to
		// it.
		START_DATA = 0;
		getComment(START_DATA, 10, false);
	}

	/**
	 * show SMS dialog;
	 */
	private void showMessageDialog() {
		// The title is the creator's phone number, which is fixed when the dialog is first built.
		// Item 0 dials that number and item 1 opens an SMS to it.
		if (mMessageDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(mGame.creator.telephone);
			builder.setItems(R.array.array_message_way,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								UmengClickHelper.onEvent(getActivity(),"kTryCallOwnerEvent");
								Utils.callDial(getActivity(),
										mGame.creator.telephone);
								break;
							case 1:
								UmengClickHelper.onEvent(getActivity(),"kTrySendMessageOwnerEvent");
								Utils.callMSM(getActivity(), "",
										mGame.creator.telephone);
								break;
							}
						}
					});
			mMessageDialog = builder.create();
			mMessageDialog.show();
		} else {
			mMessageDialog.show();
		}
	}

	/**
	 * 获取留言;
	 */
	private void getComment(final int start, final int limit,
			final boolean isLoad) {
		// Nothing is requested for a game without datePlay. A null result reaches neither
		// completion call on the list.
		if (mGame.datePlay != null) {
			TaskExecutor.TaskCallback<ListReply> callback = new TaskExecutor.TaskCallback<ListReply>() {

				@Override
				public void onTaskSuccess(ListReply result, Bundle extras,
						Object callbackParam) {
					if (result != null) {
						if (result.listReply != null) {
							noLeave.setVisibility(View.GONE);
							// A refresh clears the held pages before adding the new one, while a
							// load appends to them. The adapter is then emptied and refilled with
							// the whole accumulated list.
							if (!isLoad) {
								mListReply.clear();
								mLeaveListView.onRefreshComplete();
							} else {
								mLeaveListView.onLoadComplete();
							}
							mListReply.addAll(result.listReply);
							mLeaveWordAdapter.clear();
							mLeaveWordAdapter.addAll(mListReply);
							// The size of this page only, such as 10 or fewer, is passed to
							// AutoListView; the count label shows the adapter's total.
							mLeaveListView.setResultSize(result.listReply
									.size());
							mLeaveCount.setText(Res.getString(
									R.string.tip_pay_type,
									mLeaveWordAdapter.getCount()));
							// Restores the scroll position that AutoListView tracks, after the
							// adapter has been refilled.
							mLeaveListView
									.setSelectionFromTop(
											mLeaveListView.getIndex(),
											mLeaveListView.getListViewTop());
						} else {
							mLeaveCount.setText(Res.getString(
									R.string.tip_pay_type, 0));
							mLeaveListView.setResultSize(0);
							if (!isLoad) {
								mLeaveListView.onRefreshComplete();
							} else {
								mLeaveListView.onLoadComplete();
							}
							noLeave.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onTaskFailure(Throwable error, Bundle extras) {
					dismissProgressDialog();
					mLeaveListView.setResultSize(0);
					if (!isLoad) {
						mLeaveListView.onRefreshComplete();
					} else {
						// Only a failed load rolls the offset back; a failed refresh leaves it at
						// 0.
						START_DATA -= 10;
						mLeaveListView.onLoadComplete();
					}
					noLeave.setVisibility(View.VISIBLE);
					ErrorHandler.handleException(error);
				}
			};
			TaskController.getInstance().doGetGameComments(requiredId, start,
					limit, callback, this);
		}
	}

	/**
	 * 发送留言;
	 * 
	 * @param commentId 被回复的留言id,-1表示直接留言
	 */
	private void postComment(long commentId) {
		// The trimmed text is sent whole, colons included.
		String body = mCommentBody.getText().toString().trim();
		// Empty or whitespace-only text shows a toast and sends nothing.
		if (StringUtils.isEmpty(body)) {
			showToast(R.string.toast_comment_null);
			return;
		}

		showProgressDialog(R.string.tip_sending_comment);

		if (mGame.datePlay != null) {
			TaskExecutor.TaskCallback<Reply> callback = new TaskExecutor.TaskCallback<Reply>() {
				@Override
				public void onTaskSuccess(Reply result, Bundle extras,
						Object callbackParam) {
					dismissProgressDialog();
					// Rebuilds the HTML display text of the replies already held, before the
					// reload replaces them.
					fillComments(mListReply);
					// Reloads from offset 0 with a limit of START_DATA + 10 so that every loaded
					// page comes back in one request. With START_DATA at 20 that is 30 items,
					// which replace the list.
					getComment(0, (START_DATA + 10),
							false);
					mTempComment = null;
					// Clearing the reply target makes the next post a top-level comment again.
					mLastCommentId = -1;
					mCommentBody.setHint(R.string.btn_comment);
					mCommentBody.setText("");
				}

				@Override
				public void onTaskFailure(Throwable error, Bundle extras) {
					dismissProgressDialog();
					ErrorHandler.handleException(error);
				}
			};
			TaskController.getInstance().postGameComments(requiredId, commentId, body,
					callback, this);
		}
	}

	/**
	 * 是否是当前用户
	 */
	public boolean isLaunchUser(long id) {
		// True only when the id equals the current user's id.
		if (TennisApplication.getCurrentUserId() == id) {
			return true;
		}
		return false;
	}

	/** 取消预约订单提示;弹框; */
	private void confirmCancelOrder() {
		// Only the positive button goes on to CancelActivity; the negative one just closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.title_hint)
				.setMessage(R.string.cancel_activity_message)
				.setPositiveButton(R.string.btn_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								CancelActivity();
							}
						})
				.setNegativeButton(R.string.btn_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/** 取消预约 */
	private void CancelActivity() {
		// Sends the game id and requiredId. On true it posts ActivityCancelEvent and closes the
		// host activity; on false or failure it shows a toast.
		showProgressDialog(R.string.msg_loading);
		if (mGame.datePlay != null) {
			TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {

				@Override
				public void onTaskSuccess(Boolean result, Bundle extras,
						Object callbackParam) {
					dismissProgressDialog();
					if (result) {
						EventBusUtils.post(new ActivityCancelEvent(true));
						showToast(Res.getString(R.string.submit_success));
						getActivity().finish();
					} else {
						showToast(Res
								.getString(R.string.toast_operation_error));
					}
				}

				@Override
				public void onTaskFailure(Throwable error, Bundle extras) {
					dismissProgressDialog();
					ErrorHandler.handleException(error);
					showToast(Res.getString(R.string.submit_fail));
				}
			};
			TaskController.getInstance().postCancelActivity(mGame.id,
					requiredId, callback, this);
		}
	}

	/*** 确认退出活动 **/
	private void confirmExistActivity() {
		// Goes straight to the exit request, with no dialog in between.
		existActivity();
	}

	/**
	 * 活动退出
	 */
	private void existActivity() {
		// On success the join button goes back to its red "join" state before the result is
		// checked. A non-null game then replaces mGame and refreshes the views and menu.
		showProgressDialog(R.string.msg_loading);
		if (mGame.datePlay != null) {
			TaskExecutor.TaskCallback<Game> callback = new TaskExecutor.TaskCallback<Game>() {
				@Override
				public void onTaskSuccess(Game result, Bundle extras,
						Object callbackParam) {
					dismissProgressDialog();
					mJoinBtn.setTextColor(Res.getColor(R.color.white));
					mJoinBtn.setBackgroundResource(R.drawable.bg_large_button_red);
					mJoinBtn.setText(Res.getString(R.string.btn_join_activity));
					if (result != null) {
						mGame = result;
						refreshViews(result);
						getActivity().invalidateOptionsMenu();
						showToast(Res.getString(R.string.submit_success));

					} else {
						showToast(Res
								.getString(R.string.toast_operation_error));
					}
				}

				@Override
				public void onTaskFailure(Throwable error, Bundle extras) {
					dismissProgressDialog();
					ErrorHandler.handleException(error);
					showToast(Res.getString(R.string.submit_fail));
				}
			};
			TaskController.getInstance().postExistActivity(mGame.id,
					requiredId, callback, this);
		}
	}

	/** 线下付费约球报名 */
	private void createOffLineDatePlay() {
		// Joins with the game's perPrice, the fixed argument 2 and the team name from preferences.
		// A non-null result replaces mGame and marks the button as joined.
		showProgressDialog(R.string.msg_submit_waiting);
		if (mGame.datePlay != null) {
			TaskExecutor.TaskCallback<Game> callback = new TaskExecutor.TaskCallback<Game>() {
				@Override
				public void onTaskSuccess(Game result, Bundle extras,
						Object callbackParam) {
					dismissProgressDialog();
					if (result != null) {
						mGame = result;
						showToast(Res.getString(R.string.toast_join_free_success));
						mJoinBtn.setTextColor(Res.getColor(R.color.light_grey));
						mJoinBtn.setText(Res.getString(R.string.btn_joined_activity));
						mJoinBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
						refreshViews(result);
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
			};
			TaskController.getInstance().doParticipateActivity(mGame.id,
					mGame.datePlay.perPrice, 2,
					TennisSharedPreferences.getString("key_extra_team_name", null),
					callback, this);
		}
	}

	/**
	 * 获取当前用户信息;
	 */
	private String getUpdateUser(Context aContext) {
		// Asynchronous: the user field changes only when the callback arrives. The method returns
		// whatever doGetUserInformation returns.
		TaskExecutor.TaskCallback<User> taskCallback = new TaskExecutor.TaskCallback<User>() {
			@Override
			public void onTaskSuccess(User result, Bundle extras,
					Object callbackParam) {
				user = result;
				Logger.d(TAG, "user...".concat(user.toString()));
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle extras) {

			}
		};

		return TaskController.getInstance().doGetUserInformation(taskCallback,
				aContext);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the shown description text changes here; mGame.datePlay.desc keeps its old value.
		if (requestCode == 3 && resultCode == 4) {
			if (data != null) {
				String desc = data.getStringExtra("code_back_desc");
				if (desc != null) {
					mUserIntroduces.setText(desc);
				}
			}
		}
	}

	/** 免费约球报名 */
	private void freePay(long orderId, final Game freeGame,
			List<TradesInfo> tradesInfos) {
		// Pays an existing order from the account with the given trades. On true it adopts
		// freeGame as mGame and refreshes the views and menu.
		TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
			@Override
			public void onTaskSuccess(Boolean result, Bundle extras,
					Object callbackParam) {
				dismissProgressDialog();
				if (result) {
					showToast(R.string.toast_join_free_success);
					mGame = freeGame;
					refreshViews(freeGame);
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
		};
		TaskController.getInstance().doPaymentOrderWithAccount(orderId,
				tradesInfos, callback, this);
	}

	/** 免费约球报名Api */
	private void participateGame() {
		// Uses the same request as the offline join, but with a price of 0.0.
		showProgressDialog(R.string.msg_submit_waiting);
		TaskExecutor.TaskCallback<Game> callback = new TaskExecutor.TaskCallback<Game>() {
			@Override
			public void onTaskSuccess(Game result, Bundle extras,
					Object callbackParam) {
				dismissProgressDialog();
				if (result != null) {
					mGame = result;
					showToast(Res.getString(R.string.toast_join_free_success));
					// 报名后的免费约球接口还回来的Game类型;
					mJoinBtn.setTextColor(Res.getColor(R.color.light_grey));
					mJoinBtn.setText(Res.getString(R.string.btn_joined_activity));
					mJoinBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
					refreshViews(result);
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
		};
		TaskController.getInstance().doParticipateActivity(mGame.id, 0.0,
				2,
				TennisSharedPreferences.getString("key_extra_team_name", null),
				callback, this);
	}

	/*** 刷新界面 */
	private void refreshViews(Game mGame) {
		// The parameter hides the field of the same name; callers pass the game they just stored
		// there. Both the list and the adapter are cleared, then refilled from the game's
		// mParticipates.
		if (participator != null && participator.size() > 0) {
			participator.clear();
			mParticipatorsAdapter.clear();
		}
		if (mGame != null && mGame.datePlay != null) {
			if (mGame.datePlay.mParticipates != null
					&& mGame.datePlay.mParticipates.size() > 0) {
				participator.addAll(mGame.datePlay.mParticipates);
			}
			payTypes = mGame.datePlay.payType;
			mJoinScale.setText(Res.getString(
					R.string.msg_participate_info_scale, participator.size()));
			// The join button is disabled only when the list is exactly full.
			isFull(participator.size(), mGame.datePlay.maxUsers);
		}
		// Any non-empty list hides the "no participants" text and fills the adapter; an empty list
		// shows that text.
		if (participator.size() > 5) {
			no_join.setVisibility(View.GONE);
			mParticipatorsAdapter.addAll(participator);
		} else if (participator.size() != 0){
			no_join.setVisibility(View.GONE);
			mParticipatorsAdapter.addAll(participator);
		} else {
			no_join.setVisibility(View.VISIBLE);
		}
		fullGridView.setAdapter(mParticipatorsAdapter);
		fullGridView.setHorizontalScrollBarEnabled(true);
		fullGridView.setHorizontalFadingEdgeEnabled(true);
		mParticipatorsAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断参与人数是否已满
	 * 
	 * @param participatecount
	 *            当前参与人数
	 * @param maxusers
	 *            最大参与人数
	 */
	private void isFull(int participatecount, int maxusers) {
		// Full only when maxusers is positive and equals the count: 8 of 8 disables the button,
		// while 7 of 8 or a maxusers of 0 leaves it clickable. Re-enabling does not restore the
		// button's label or colours.
		if ((maxusers > 0) && (participatecount == maxusers)) {
			mJoinBtn.setText(Res.getString(R.string.btn_join_full_activity));
			mJoinBtn.setTextColor(Res.getColor(R.color.light_grey));
			mJoinBtn.setBackgroundResource(R.drawable.item_gray_border_5dp);
			mJoinBtn.setClickable(false);

		} else {
			mJoinBtn.setClickable(true);
		}
	}

	/**
	 * 判断是否是已经加入的活动；
	 */
	private void isOwner() {
		// If isCreatorJoin matches, the button shows the joined style. Otherwise every participant
		// with a non-null id restyles it in turn, so the last such participant decides the final
		// look. An empty list leaves the button unchanged.
		if (participator != null) {
			if (Utils.isCreatorJoin(TennisApplication.getCurrentUserId(),
							participator, mGame)) {
				mJoinBtn.setTextColor(Res.getColor(R.color.light_grey));
				mJoinBtn.setText(Res.getString(R.string.btn_joined_activity));
				mJoinBtn.setBackgroundResource(R.drawable.item_gray_border_5dp);
			} else {
				for (User user : participator) {
					if (user.id != null) {
						if (user.id != TennisApplication.getCurrentUserId()) {
							mJoinBtn.setTextColor(Res.getColor(R.color.white));
							mJoinBtn.setBackgroundResource(R.drawable.bg_large_button_red);
						} else {
							mJoinBtn.setTextColor(Res.getColor(R.color.light_grey));
							mJoinBtn.setText(Res
									.getString(R.string.btn_joined_activity));
							mJoinBtn.setBackgroundResource(R.drawable.bg_large_button_deep_gray);
						}
					}
				}
			}
		}
	}

	/**
	 * 得到参与比例
	 */
	public String scale() {
		// Null until init has found the view, which happens after the game loads.
		if (mJoinScale != null) {
			return mJoinScale.getText().toString();
		} else {
			return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when onCreate returned early from its catch block.
		if (mGameShareUtils != null) {
			mGameShareUtils.onDestroy();
		}
	}

	/**
	 * 填充留言内容;
	 * 
	 * @param replies
	 */
	private void fillComments(List<Reply> replies) {
		// Writes HTML into each reply's display field in place. A commentId of -1 gives
		// "name：body"; otherwise the text is "name回复target：body", using commentUserName as the
		// target.
		List<Reply> bodyList = new ArrayList<Reply>();
		for (Reply mReply : replies) {
			if (mReply.commentId == -1) {
				StringBuilder content = new StringBuilder();
				content.append("<font color='")
						.append("#10ae66")
						.append("'>").append(mReply.userName)
						.append("</font><font color='")
						// deep_Black
						.append("#000000").append("'>：").append(mReply.body)
						.append("</font>");
				mReply.display = content.toString();
			} else {
				StringBuilder content = new StringBuilder();
				content.append("<font color='")
						.append("#10ae66")
						.append("'>").append(mReply.userName)
						.append("</font><font color='")
						.append("#000000")
						.append("'>回复</font><font color='")
						.append("#10ae66")
						.append("'>").append(mReply.commentUserName)
						.append("</font><font color='")
						.append("#000000").append("'>：").append(mReply.body)
						.append("</font>");
				mReply.display = content.toString();
			}
			bodyList.add(mReply);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call in onCreate, so events stop once the view is gone.
		EventBusUtils.unregister(this);
	}

}
