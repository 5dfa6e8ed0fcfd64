/*
 * Shows four child pages in a ViewPager, with four tab labels and a sliding cursor under them, and
 * drives the city picker and create-menu buttons found in the host activity's title bar. onCreate
 * registers for bus events and onDestroy unregisters. In between, onActivityCreated wires the
 * tabs, sizes the bar and hooks up the title views, in that order. The city list is fetched
 * through TaskController into mCities, and the picker dialog reads from it. Picking a city stores
 * its id, tells the server, refreshes every page and posts the City on the event bus.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.adapter.FirstCircleFragAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.manager.AccountManager;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.City;
import com.we.tennis.model.Game;
import com.we.tennis.utils.AnimationUtil;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组Fragment
 */
public class FirstCircleFragment extends BaseFragment{

	/**
	 * Index of the last page reported by onPageSelected, starting at 0. The cursor position and
	 * the highlighted tab follow it.
	 */
	private int currIndex;  //页卡编号
	private AlertDialog mCitiesDialog;
	/**
	 * Null until a fetch succeeds, and set back to null when a fetch fails, so the next release on
	 * the city label fetches again.
	 */
	private List<City> mCities;
	private ImageView mIvCircleLocation;  //地理标志
	public ImageView mIvCreateClub;
	public ImageView mIvCreateGame;
	private ImageView mIvCreateCircle;
	public RelativeLayout mMessageUser;
	private TextView mTvCircleCityName;
	public RelativeLayout mLayoutMaskLayer;
	private RelativeLayout mLayoutCircleCity;
	
	private RecommendCircleFragment mRecommendCircleFragment = null;
	private DateBallCircleFragment mDateBallCircleFragment = null;
	private CompetitionCircleFragment mCompetitionCircleFragment = null;
	private ClubFragment mClubCircleFragment = null;
	
	private View mRootView;
	private View mTitleView;
	
	@InjectView(R.id.first_circle_viewpager)
	public ViewPager mPager;
	
	@InjectView(R.id.cursor)
	public TextView mCursor;
	
	@InjectView(R.id.hot_title_bar)
	public TextView mHotBar;
	
	@InjectView(R.id.date_ball_bar)
	public TextView mDateBallBar;
	
	@InjectView(R.id.competition_bar)
	public TextView mCompetitionBar;
	
	@InjectView(R.id.club_bar)
	public TextView mClubBar;
	
	/**
	 * True while the mask layer is shown. Each handler below reads it before resetting or toggling
	 * it, so the icon animation plays in the matching direction.
	 */
	private boolean isShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBusUtils.register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_first_circle,
				container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// InitTextView goes first because it creates the child fragments that the event handlers
		// and the city dialog refresh. initTitleView goes last because its fetch callback writes
		// to the city label that it looks up.
		InitTextView();
		InitTextBar();
		initTitleView();
	}
	
	/**
	 * 初始化titleView
	 */
	public void initTitleView() {
		final WeTennisActivity activity = (WeTennisActivity)getActivity();
		mTitleView = activity.getTitleView(1);
		mRootView = activity.getLayoutGroup();
		mMessageUser = (RelativeLayout) activity.findViewById(R.id.user_info_message);
		mLayoutCircleCity = (RelativeLayout) mTitleView.findViewById(R.id.layout_circle_city);
		mTvCircleCityName = (TextView) mTitleView.findViewById(R.id.tv_circle_city_name);
		mIvCircleLocation = (ImageView) mTitleView.findViewById(R.id.iv_circle_location);
		mIvCreateCircle = (ImageView) mTitleView.findViewById(R.id.iv_show_mask_layer);
		mIvCreateClub = (ImageView) mRootView.findViewById(R.id.iv_create_club);
		mLayoutMaskLayer = (RelativeLayout) activity.findViewById(R.id.layout_mask_layer);
		mIvCreateGame = (ImageView) activity.findViewById(R.id.iv_create_game);
		
		Utils.expandViewTouchDelegate(mIvCreateCircle, 60, 60, 60, 60);
		mLayoutCircleCity.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The handler returns true for every action, so it consumes the whole gesture. The
				// label turns pink on press and white on release, and only release opens the
				// picker.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mTvCircleCityName.setTextColor(Res.getColor(R.color.light_pink));
					break;
				case MotionEvent.ACTION_UP:
					mTvCircleCityName.setTextColor(Res.getColor(R.color.white));
					// A missing list starts another fetch, but showCitiesDialog still runs at once
					// and shows the load-error toast if the list is not there yet.
					if (mCities == null) {
						getVenueCities();
					}
					showCitiesDialog();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		mIvCreateCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmengClickHelper.onEvent(getActivity(), "20501");
				UmengClickHelper.onEvent(getActivity(), "20901");
				
				// The animation is built from the value before the toggle, so it plays one way
				// when the layer was hidden and the other way when it was shown.
				mIvCreateCircle.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
				
				if (!isShow) {
					activity.showMaskLayer();
					isShow = true;
				} else {
					activity.hideMaskLayer();
					isShow = false;
				}
			}
		});
		
		mIvCreateClub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UmengClickHelper.onEvent(getActivity(), "20902");
				
				// Both create buttons close the layer before opening their screen and reset
				// isShow, so the next tap on the icon opens the layer again.
				mIvCreateCircle.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
				activity.hideMaskLayer();
				isShow = false;
				UiUtils.showCreateClubActivity(getActivity());
			}
		});
		
		mIvCreateGame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmengClickHelper.onEvent(getActivity(), "20502");
				mIvCreateCircle.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
				activity.hideMaskLayer();
				isShow = false;
				UiUtils.showAppointmentBallActivity(getActivity());
			}
		});
		
		mLayoutMaskLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIvCreateCircle.startAnimation(AnimationUtil.createHintSwitchAnimation(isShow));
				activity.hideMaskLayer();
				isShow = false;
			}
		});
		
		getVenueCities();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetching again on every resume re-reads the stored city id, so the label shows the
		// current city when the page comes back.
		getVenueCities();
	}
	
	/**
	 * 选择城市后的监听事件
	 * @param city
	 */
	public void onEventMainThread(City city){
		// Null is ignored. The four refresh calls need the child fragments made in InitTextView,
		// so this handler expects the event to arrive after onActivityCreated.
		if (city != null){
			mTvCircleCityName.setText(city.name);
			mRecommendCircleFragment.onRefresh();
			mClubCircleFragment.onRefresh();
			mCompetitionCircleFragment.onRefresh();
			mDateBallCircleFragment.onRefresh();
		}
	}
	
	private void getVenueCities(){
		TaskController.getInstance().doGetCities(new TaskExecutor.TaskCallback<List<City>>() {
			
			@Override
			public void onTaskSuccess(List<City> data, Bundle extraData, Object tag) {
				if (data != null){
					mCities = data;
					// An id of 0 shows the default-city string. Otherwise the loop shows the name
					// of the city whose id matches, and if none matches the label keeps its
					// previous text.
					if (TennisApplication.getApp().getCityId() == 0) {
						mTvCircleCityName.setText(Res.getString(R.string.title_default_city));
					}else {
						for (City mCity : data) {
							if (TennisApplication.getApp().getCityId() == mCity.getId()) {
								mTvCircleCityName.setText(mCity.name);
							}
						}
					}
				}
			}
			
			@Override
			public void onTaskFailure(Throwable error, Bundle extraData) {
				ErrorHandler.handleException(error);
				mCities = null;
			}
		}, this);
	}
	
	/**
	 * 选择城市列表
	 */
	private void showCitiesDialog(){
		// A null list and an empty list both end in the load-error toast, so a dialog is never
		// built without items.
		if (mCities == null || mCities.size() == 0){
			showToast(R.string.error_load_data);
			return;
		}
		// The dialog and its item names are built once from the list of that moment; later calls
		// reuse it, and the click handler indexes that same list.
		if (mCitiesDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.title_city);
			final List<City> cities = mCities;
			int size = mCities.size();
			String[] names = new String[size];
			for (int i = 0; i < size; i++) {
				names[i] = mCities.get(i).name;
			}
			builder.setItems(names, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					City city = cities.get(which);
					// Picking the city already shown, compared by name, does nothing. Otherwise
					// the id is stored in the application, the account's login info is saved
					// again, the four pages refresh, the server is told and the City is posted on
					// the event bus.
					if (!city.name.equals(mTvCircleCityName.getText().toString())){
						mTvCircleCityName.setText(city.name);
						TennisApplication.getApp().setCityId(city.getId());

						AccountManager mManager = TennisApplication.getApp().getAccountManager();
						mManager.updateLoginInfo(JsonUtils.toJson(mManager.getUser()),
								mManager.getAccessToken());
						mRecommendCircleFragment.onRefresh();
						mClubCircleFragment.onRefresh();
						mCompetitionCircleFragment.onRefresh();
						mDateBallCircleFragment.onRefresh();
						updateUserCity(city.id);
						EventBusUtils.post(city);
					}
				}
			});
			mCitiesDialog = builder.create();
			mCitiesDialog.show();
		} else {
			mCitiesDialog.show();
		}
	}
	
	/**
	 * Success needs no action because the label and the stored id were updated before the request.
	 * A failure only goes to ErrorHandler, and the local choice stays as it is.
	 */
	private void updateUserCity(long cityId) {
		TaskController.getInstance().doUpdateUserCity(cityId, 
				new TaskExecutor.TaskCallback<Boolean>() {

					@Override
					public void onTaskSuccess(Boolean data, Bundle extraData,
							Object tag) {
					}

					@Override
					public void onTaskFailure(Throwable error, Bundle extraData) {
						ErrorHandler.handleException(error);
					}
		}, this);
	}
	
	/**
	 * An appointment event switches to page 1, the date-ball page, and refreshes it. The null
	 * checks let the event arrive before the pager and pages exist.
	 */
	public void onEventMainThread(AppointBall msg){
		if (msg != null){
			if (mPager != null) {
				mPager.setCurrentItem(1);
			}		
			if (mDateBallCircleFragment != null){
				mDateBallCircleFragment.onRefresh();
			}
		}		
	}
	
	/**
	 * Game events take the same path as AppointBall events.
	 */
	public void onEventMainThread(Game msg){
		if (msg != null){
			if (mPager != null) {
				mPager.setCurrentItem(1);
			}
			if (mDateBallCircleFragment != null){
				mDateBallCircleFragment.onRefresh();
			}
		}
	}

	@Override
	public void onDestroy() {

		// The dialog was built on this fragment's activity, so it is dismissed and released
		// together with the fragment.
		if (mCitiesDialog != null) {
			mCitiesDialog.dismiss();
			mCitiesDialog = null;
		}
		EventBusUtils.unregister(this);
		super.onDestroy();
	}
	
	/**
	 * viewpager的监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The cursor's left margin follows the drag. With a tab width of 270 and currIndex 1,
			// dragging toward page 2 reports position 1 and offset 0.5, which gives 1*270 +
			// 270*0.5 = 405. Dragging back toward page 0 reports position 0 and offset 0.7, which
			// gives 270 - 0.3*270 = 189. When position is above currIndex, the margin stays as it
			// was.
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mCursor
					.getLayoutParams();
			if (currIndex == position) {
				ll.leftMargin = (int) (currIndex * mCursor.getWidth() + mCursor
						.getWidth() * positionOffset);
			} else if (currIndex > position) {
				ll.leftMargin = (int) (currIndex * mCursor.getWidth() - (1 - positionOffset)
						* mCursor.getWidth());
			}

			mCursor.setLayoutParams(ll);

			// The highlighted label follows currIndex, not position, so the colours change only
			// after onPageSelected. The order is hot, date-ball, competition, club, matching the
			// page list and the txListener indices.
			if (currIndex == 0) {
				mHotBar.setTextColor(Res.getColor(R.color.light_red_tab));
				mClubBar.setTextColor(Res.getColor(R.color.gray3));
				mDateBallBar.setTextColor(Res.getColor(R.color.gray3));
				mCompetitionBar.setTextColor(Res.getColor(R.color.gray3));
				
			} else if (currIndex == 1){
				mHotBar.setTextColor(Res.getColor(R.color.gray3));
				mClubBar.setTextColor(Res.getColor(R.color.gray3));
				mDateBallBar.setTextColor(Res.getColor(R.color.light_red_tab));
				mCompetitionBar.setTextColor(Res.getColor(R.color.gray3));
				
			} else if (currIndex == 2){
				mHotBar.setTextColor(Res.getColor(R.color.gray3));	
				mClubBar.setTextColor(Res.getColor(R.color.gray3));
				mDateBallBar.setTextColor(Res.getColor(R.color.gray3));
				mCompetitionBar.setTextColor(Res.getColor(R.color.light_red_tab));
			} else if (currIndex == 3){
				mHotBar.setTextColor(Res.getColor(R.color.gray3));	
				mClubBar.setTextColor(Res.getColor(R.color.light_red_tab));
				mDateBallBar.setTextColor(Res.getColor(R.color.gray3));
				mCompetitionBar.setTextColor(Res.getColor(R.color.gray3));
			}
		}

		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			// Each page index sends its own event codes to UmengClickHelper, and index 3 sends
			// two.
			if (currIndex == 0) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20101");
			}
			if (currIndex == 1) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20102");
			}
			if (currIndex == 2) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20201");
			}
			if (currIndex == 3) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20801");
				UmengClickHelper.onEvent(getActivity(), "20103");
			}
			int i = currIndex + 1;
		}
	}
	
		
	/**
	 * Click handler for one tab, bound to a fixed page index.
	 */
	public class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// A tap on the tab that is already current logs its codes here instead, because no
			// page change will fire onPageSelected.
			if (index != mPager.getCurrentItem()) {
				// onPageSelected logs the tab's event when the page changes.
				mPager.setCurrentItem(index);
				return;
			}
			
			if (index == 0) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20101");
			}
			if (index == 1) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20102");
			}
			if (index == 2) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20201");
			}
			if (index == 3) {
				//友盟统计
				UmengClickHelper.onEvent(getActivity(), "20801"); 
				UmengClickHelper.onEvent(getActivity(), "20103");
			}
			
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 初始化bar
	 */
	public void InitTextBar() {
		// Each tab and the cursor take a quarter of the screen width, for example 1080 / 4 = 270.
		// onPageScrolled multiplies by this width through mCursor.getWidth().
		int width = Constants.SCREEN_WIDTH / 4;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCursor
				.getLayoutParams();
		lp.width = width;
		mCursor.setLayoutParams(lp);
		// One LayoutParams object, taken from mHotBar, is shared by all four labels, so a later
		// change to one label's params changes all of them.
		ViewGroup.LayoutParams lps = mHotBar.getLayoutParams();
		lps.width = width;		
		mHotBar.setLayoutParams(lps);
		mCompetitionBar.setLayoutParams(lps);
		mDateBallBar.setLayoutParams(lps);
		mClubBar.setLayoutParams(lps);
	}

	/**
	 * 初始化View和fragment
	 */
	public void InitTextView() {
		mHotBar.setOnClickListener(new txListener(0));
		mDateBallBar.setOnClickListener(new txListener(1));
		mCompetitionBar.setOnClickListener(new txListener(2));
		mClubBar.setOnClickListener(new txListener(3));
		mRecommendCircleFragment = new RecommendCircleFragment();
		mDateBallCircleFragment = new DateBallCircleFragment();
		mCompetitionCircleFragment = new CompetitionCircleFragment();
		mClubCircleFragment = new ClubFragment();

		final ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mRecommendCircleFragment);
		fragmentList.add(mDateBallCircleFragment);
		fragmentList.add(mCompetitionCircleFragment);
		fragmentList.add(mClubCircleFragment);

		// With four pages, a limit of 4 keeps every page attached, so no page is torn down while
		// it is off-screen.
		mPager.setOffscreenPageLimit(4);
		mPager.setAdapter(new FirstCircleFragAdapter(getActivity()
				.getSupportFragmentManager(), fragmentList));
		// Starting at page 0 matches the initial value of currIndex, so the cursor and the
		// highlighted tab agree before any swipe.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
}
