/*
 * Shows the current city's AppointBall list in pages of ten, with pull-to-refresh and load-more
 * through AutoListView, and keeps a date header in step with scrolling. Every fetch goes through
 * getDateBalllList, which asks TaskController for a page. Its callback either replaces or appends
 * adapter rows and mirrors them into the table kept by HomeDateBallOperation; when the request
 * fails, rows are read back from that table instead. mPager holds the offset of the last page
 * asked for and is shared by onLoad, onRefresh and the ActivityCancelEvent handler. View fields
 * are injected in onCreateView and used from onActivityCreated on, and the event-bus registration
 * made in onCreate is dropped in onDestroy.
 */
package com.we.tennis.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.DatePlayCircleAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.model.AppointBall;
import com.we.tennis.utils.DataBaseOperation.HomeDateBallOperation;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class DateBallCircleFragment extends BaseFragment implements
		AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	@InjectView(R.id.frag_date_ball_list)
	public AutoListView mListView;
	@InjectView(R.id.recommend_date_play_show_none)
	public View mEmptyView;
	@InjectView(R.id.item_date_circle_date)
	// 现实连贯列表顶部日期
	public TextView mDate;
	@InjectView(R.id.item_date_circle_layout)
	public RelativeLayout mLayoutDate;

	private HomeDateBallOperation mOperation;
	private DatePlayCircleAdapter mAdapter;
	/**
	 * Offset of the last requested page: 0 after a refresh, plus 10 for each load-more.
	 */
	private int mPager = 0;
	private int mCurrPosition; // 当前滑动的位置
	private AppointBall mAppointBall;
	/**
	 * Measured height of mDate, filled in by getTimeLocation.
	 */
	private int mDateHeight;
	private int mDateTop;
	private View mCurrItem;
	private Rect rect;
	private int mStateHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtils.register(this);
		// Created here, before any fetch, because both the success path (cache write) and the
		// failure path (cache read) of getDateBalllList use it.
		mOperation = new HomeDateBallOperation(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.frag_date_ball_circle,
				container, false);
		// Binds the @InjectView fields to this view; onActivityCreated relies on them already
		// being set.
		ButterKnife.inject(DateBallCircleFragment.this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = TennisApplication.getApp()
				.getImageLoader(imageLoader);
		// The adapter must exist before getDate runs, since the fetch callback writes into it.
		mAdapter = new DatePlayCircleAdapter(imageLoader, options, true);
		mListView.setAdapter(mAdapter);
		getDate();
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Adapter index is the click position minus one, e.g. tapping list position 3
				// opens adapter item 2.
				AppointBall mHotsData = (AppointBall) mAdapter
						.getItem(position - 1);
				UiUtils.showActivityInfoActivity(getActivity(), mHotsData);
			}
		});
		getTimeLocation();
		mListView
				.setOnScrollChangedListener(new AutoListView.OnScrollChangedListener() {
					@Override
					public void onScrollChanged(int offset) {
						// 置顶时间滑动
						if (mAdapter != null && mAdapter.getCount() > 0) {
							// The header date tracks the row before the first visible one: first
							// visible position 5 shows item 4's start date, and position 0 shows
							// item 0. The null check is made on the item at the unadjusted
							// position.
							mCurrPosition = mListView.getFirstVisiblePosition();
							AppointBall appointBall = (AppointBall) mAdapter
									.getItem(mCurrPosition);
							if (appointBall != null) {
								if (mCurrPosition <= (0))
									mCurrPosition = 0;
								else {
									mCurrPosition = mCurrPosition - 1;
								}
								appointBall = (AppointBall) mAdapter
										.getItem(mCurrPosition);
								String date = DateUtils
										.getMonthDay(appointBall.startTime);
								mDate.setText(date);
							}
						}
					}
				});

	}

	// 显示约球listview
	private void getDate() {
			// First load: offset mPager (0 at start), ten items, replacing any rows.
			getDateBalllList(mPager, 10, false);
	}

	/**
	 * isLoad false replaces the cached table and the adapter contents with this page; true
	 * appends it. A null list shows the empty view. An empty list leaves the rows as they are but
	 * still passes 0 to setResultSize.
	 */
	private void getDateBalllList(int start, int count,
			final boolean isLoad) {
		// The city id is read on each call, so each request uses the city selected at that moment.
		long ciryId = TennisApplication.getApp().getCityId();
		final TaskExecutor.TaskCallback<List<AppointBall>> dateCallback = new TaskExecutor.TaskCallback<List<AppointBall>>() {

			@Override
			public void onTaskSuccess(final List<AppointBall> data,
					Bundle params, Object caller) {
				if (data != null) {
					mEmptyView.setVisibility(View.GONE);
					mLayoutDate.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					if (data.size() > 0) {
						if (!isLoad) {
							if(data.size() == 0){
								mLayoutDate.setVisibility(View.GONE);
							}else{		
								mLayoutDate.setVisibility(View.VISIBLE);
							}
							// On a refresh the cached table is emptied before this page is
							// written, and load-more pages are appended to it below. After this
							// point the table holds only the pages loaded since the last refresh.
							mOperation.deleteTable("home_date_ball_table");
							mAdapter.clear();
							mListView.onRefreshComplete();
						} else {
							mListView.onLoadComplete();
						}
						mOperation.addDateBall(data);
						mAdapter.addAll(data);
					} else if (!isLoad) {
						mListView.onRefreshComplete();
					} else {
						mListView.onLoadComplete();
					}
					mListView.setResultSize(data.size());
				} else {
					mEmptyView.setVisibility(View.VISIBLE);
					mLayoutDate.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle params) {
				ErrorHandler.handleException(error);
				// Ends whichever indicator was started, refresh or load-more, before falling back
				// to the cache.
				if (!isLoad) {
					mListView.onRefreshComplete();
				} else {
					mListView.onLoadComplete();
				}
				// Cached rows from earlier successful fetches replace the adapter contents; with
				// none, the empty view is shown and the list hidden.
				List<AppointBall> listdates =mOperation.selectDateBall();
				if(mLayoutDate!=null){
				if(listdates.size() == 0){
				mLayoutDate.setVisibility(View.GONE);
			}else{
				mLayoutDate.setVisibility(View.VISIBLE);
			}}
			if(null!=listdates && listdates.size()>0){
				mEmptyView.setVisibility(View.GONE);
				mLayoutDate.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
				mAdapter.clear();
				mAdapter.addAll(listdates);
				mListView.setAdapter(mAdapter);
				mListView.setResultSize(listdates.size());
				mAdapter.notifyDataSetChanged();
			}else{
				mEmptyView.setVisibility(View.VISIBLE);
				mLayoutDate.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
			}
			}
		};
		TaskController.getInstance().getDateBall(ciryId, start, count,
				dateCallback, this);

	}

	@Override
	public void onLoad() {
		// Net effect is mPager + 10: from 0, the next request asks for ten items starting at
		// offset 10.
		mPager = mPager += 10;
		getDateBalllList(mPager, 10, true);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Refresh restarts from offset 0 and, with isLoad false, replaces both the rows and the
		// cached table.
		mPager = 0;
		getDateBalllList(mPager, 10, false);

	}

	public void onEventMainThread(ActivityCancelEvent order) {
		if (null != order) {
			// Reloads everything shown so far in one request: with mPager at 20 it asks for 30
			// items from offset 0, replacing the rows while leaving mPager unchanged.
			getDateBalllList(0, mPager+10, false);
		}
	}

	private void getTimeLocation() {
		// Before layout the height is still 0, so the view is measured with zero (unspecified)
		// specs to get a usable measured height.
		if (mDate.getHeight() == 0) {
			mDate.measure(0, 0);
		}
		mDateHeight = mDate.getMeasuredHeight();
	}

	@Override
	public void onDestroy() {
		// Matches the register call in onCreate so the bus stops delivering ActivityCancelEvent to
		// this fragment.
		EventBusUtils.unregister(this);
		super.onDestroy();
	}
}
