/*
 * Shows a paged list of club circles with pull-to-refresh and load-more. onRefresh and onLoad move
 * the mPager offset in steps of 10 and call loadClubCircles. Its callback either replaces the
 * adapter contents on refresh or appends to them on load, and it switches to the empty view when
 * no list comes back. onCreate requests the first page once the adapter and listeners are in
 * place.
 */
package com.we.tennis.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.ClubAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoImageListView;

import java.util.List;

public class ImageListviewActivity extends BaseActivity implements
		AutoImageListView.OnLoadListener, AutoImageListView.OnRefreshListener{

	@InjectView(R.id.listView) public AutoImageListView mListView;
	@InjectView(R.id.club_show_none) public View mClubNone;
	public ClubAdapter mClubAdapter;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Holds the offset of the latest requested page (0, 10, 20 and so on); each request asks for
	 * 10 items.
	 */
	private int mPager = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_listview);
		ButterKnife.inject(this);
		imageLoader = ImageLoader.getInstance();
		options = TennisApplication.getApp().getImageLoader(imageLoader);

		mClubAdapter = new ClubAdapter(imageLoader, options);
		mListView.setAdapter(mClubAdapter);
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);
		onRefresh();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of adapter items, so row 1 opens item 0.
				UiUtils.showClubContentActivity(ImageListviewActivity.this,
						mClubAdapter.getItem(position - 1), position - 1);

			}
		});

	}

	/**
	 * start is the item offset and count the page size; isLoad picks append (true) or replace
	 * (false).
	 */
	public void loadClubCircles(int start, int count, final boolean isLoad) {

		final TaskExecutor.TaskCallback<List<Circle>> callback = new TaskExecutor.TaskCallback<List<Circle>>() {

			@Override
			public void onTaskSuccess(List<Circle> circleList, Bundle extras,
					Object tag) {
				if (circleList != null) {
					if (!isLoad) {
						mListView.setVisibility(View.VISIBLE);
						mClubNone.setVisibility(View.GONE);
						mListView.onRefreshComplete();
						// Clearing happens only after new data arrives, so a failed refresh does
						// not empty the adapter first.
						mClubAdapter.clear();
					} else {
						mListView.onLoadComplete();
					}
					mClubAdapter.addAll(circleList);
					// Reports how many items this page returned to the list view.
					mListView.setResultSize(circleList.size());
				} else {
					mListView.setVisibility(View.GONE);
					mClubNone.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extraData) {
				ErrorHandler.handleException(e);
				if (isLoad) {
					// Rolls the offset back so the next load asks for the same page again; for
					// example, a failed load at 20 returns mPager to 10, and the next onLoad
					// retries 20.
					mPager -= 10;
					mListView.onLoadComplete();
				} else {
					mListView.setVisibility(View.GONE);
					mClubNone.setVisibility(View.VISIBLE);
				}

			}
		};
		TaskController.getInstance().getClubCircleList(start, count, callback,
				this);
	}

	@Override
	public void onLoad() {
		mPager += 10;
		loadClubCircles(mPager, 10, true);

	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from offset 0 and replaces the whole list.
		mPager = 0;
		loadClubCircles(mPager, 10, false);

	}

}
