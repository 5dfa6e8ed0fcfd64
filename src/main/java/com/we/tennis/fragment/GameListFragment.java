/*
 * Shows the user's orders in a pull-to-refresh, load-more list, ten at a time, and mirrors them
 * into a local order table that serves as a fallback. onActivityCreated creates the adapter and
 * fires the first request before wiring the listeners. onRefresh restarts from offset zero and
 * replaces the list, while onLoad advances the offset and appends. Each request is answered by the
 * callback built in onRefreshOrderList, which updates the adapter, the cached table and the switch
 * between the list and the empty view.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.adapter.UserOrderAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Order;
import com.we.tennis.utils.DataBaseOperation.OrderVenueOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class GameListFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private static final String TAG = GameListFragment.class.getSimpleName();
	@InjectView(R.id.list)
	public AutoListView mListView;

	@InjectView(R.id.mine_game_list_show_none)
	public LinearLayout mEmptyView;

	public static final int TYPE_RECOMMEND=0;



	private UserOrderAdapter mUserOrderAdapter;

	/**
	 * Offset of the next request. It starts at 0 and moves in steps of 10 to match the fixed page
	 * size, so successive pages start at 0, 10 and 20.
	 */
	private int mPageStart=0;

	private OrderVenueOperation mOrderVenueOperation;

	public static GameListFragment createFragment(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("key_extra_type", type);
		GameListFragment fragment = new GameListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onActivityCreated, because the first request's callback writes to
		// it and reads from it.
		mOrderVenueOperation=new OrderVenueOperation(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_game_list, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mUserOrderAdapter=new UserOrderAdapter();
		onRefreshOrderList(mPageStart,10,false);



		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is shifted down by one before indexing the adapter, so list
				// position 1 opens the order at adapter index 0.
				Order order=(Order) mUserOrderAdapter.getItem(position-1);
				UiUtils.showOrderDetailActivity(getActivity(),order.id);
			}
		});
	}

// isLoad: append the next page instead of replacing the list and the cached orders
public void onRefreshOrderList(final int start,int limit, final boolean isLoad){
	TaskExecutor.TaskCallback<List<Order>> callback = new TaskExecutor.TaskCallback<List<Order>>() {
		@Override
		public void onTaskSuccess(List<Order> response, Bundle extras, Object extra) {
			if(response!=null){
				// A refresh wipes the cached table and the adapter before adding the new page, so
				// both start over. A load appends to both, so after three full successful pages
				// they hold 30 orders.
				if(!isLoad){
					mOrderVenueOperation.deleteTable("order_venue_table");
					mUserOrderAdapter.clear();
					mListView.onRefreshComplete();
				}else {
					mListView.onLoadComplete();
				}
				mOrderVenueOperation.addOrder(response);
				mUserOrderAdapter.addAll(response);
				mListView.setResultSize(response.size());
				mListView.setAdapter(mUserOrderAdapter);
				// The empty view is chosen by the adapter's total count, not by the page size. An
				// empty first page shows it, but an empty later page leaves the earlier rows
				// visible.
				if(mUserOrderAdapter.getCount()==0){
					mEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}else{
					mEmptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}else{
				mEmptyView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onTaskFailure(Throwable error, Bundle extras) {
			ErrorHandler.handleException(error);
			// A failed refresh leaves mPageStart at 0, since onRefresh reset it before sending.
			if(!isLoad){
				mListView.onRefreshComplete();
			}else {
				mPageStart -=10;
				mListView.onLoadComplete();
			}
			// The fallback reads the cached orders and replaces whatever the adapter
			// already shows with them.
			List<Order> list = mOrderVenueOperation.selectOrderVenue();
				if(list != null && list.size()>0){
					mEmptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mUserOrderAdapter.clear();
					mUserOrderAdapter.addAll(list);
					mListView.setResultSize(list.size());
					mListView.setAdapter(mUserOrderAdapter);
				}else{
					mEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
		}
	};
	TaskController.getInstance().doPostUserOrderInfo(start,limit,callback,this);
}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override public void onLoad() {
		// The offset moves forward before the request is sent; a failed load moves it back.
		mPageStart +=10;
		onRefreshOrderList(mPageStart,10,true);
	}

	@Override public void onRefresh() {
		mPageStart = 0;
		onRefreshOrderList(mPageStart,10,false);
	}
}
