/*
 * Lists the signed-in user's pending orders in pages of 10, with pull-to-refresh and load-more.
 * mPageStart is the shared offset: onRefresh resets it to 0, onLoad adds 10, and a failed
 * load-more subtracts the 10 again. Every load goes through loadOrderList, and its isLoad flag
 * tells the callback whether to replace the adapter contents or append to them, and which list
 * completion to signal.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.adapter.UserOrderAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Order;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class UserOrderListFragment extends BaseFragment implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	/**
	 * 0 is also what getInt returns when the argument is missing, so an absent type reads as
	 * pending.
	 */
	public final static int TYPE_PENDING = 0;

	private final static String TAG = UserOrderListFragment.class.getSimpleName();

	@InjectView(R.id.list)
	public AutoListView mListView;
	@InjectView(R.id.empty_view)
	public TextView mEmptyView;
	@InjectView(R.id.btn_back)
	public ImageButton mBtnBack;

	private UserOrderAdapter mOrderAdapter;
	private int mType = TYPE_PENDING;
	/**
	 * Offset of the last requested page. It moves in steps of 10, matching the limit passed to
	 * every load.
	 */
	private int mPageStart = 0;

	public static UserOrderListFragment create(int type) {

		Bundle bundle = new Bundle(type);
		bundle.putInt("key_extra_type", type);

		UserOrderListFragment fragment = new UserOrderListFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the arguments bundle, so the fragment must be built through create; without
		// arguments getArguments() returns null and this line throws.
		mType = getArguments().getInt("key_extra_type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_user_order_list, container, false);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		mOrderAdapter = new UserOrderAdapter();
		mListView.setAdapter(mOrderAdapter);
		// The first page is requested before the load and refresh listeners are attached. It
		// passes isLoad false, so the callback clears the adapter and signals refresh complete.
		loadOrderList(mPageStart, 10, false);
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);
		// The list shows this view when the adapter is empty, and tapping it retries via
		// onRefresh.
		mListView.setEmptyView(getView().findViewById(R.id.empty_view));
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts 1 from the click position before reading the adapter, so position 1
				// reads adapter item 0 and position 0 reads index -1. The two type branches below
				// are empty.
				Order order = (Order) mOrderAdapter.getItem(position - 1);
				if (Order.PAY_TYPE_PARTICIPATE.equals(order.type)) {
				} else if (Order.PAY_TYPE_BOOK.equals(order.type)) {
				}
			}
		});
	}

	/**
	 * Always calls the pending-order task with the given offset and limit. isLoad true appends the
	 * page and finishes load-more, and false replaces the contents and finishes refresh.
	 */
	private void loadOrderList(int start, int limit, final boolean isLoad) {
		TaskController.getInstance().doLoadUserPendingOrderList(start, limit,
				new TaskExecutor.TaskCallback<List<Order>>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onTaskSuccess(List<Order> result, Bundle params, Object tag) {
						if (result != null) {
							// A refresh clears existing orders before adding the new page. A
							// load-more keeps them and appends.
							if (!isLoad) {
								mOrderAdapter.clear();
								mListView.onRefreshComplete();
							} else {
								mListView.onLoadComplete();
							}
							mOrderAdapter.addAll(result);
							// Passes the page size to the list, which gets a smaller number when
							// the last page holds fewer than 10 orders.
							mListView.setResultSize(result.size());
						} else {
							// A null result detaches and reattaches the cleared adapter, shows the
							// empty view, reports 0 results, and scrolls back to the list's saved
							// index and top offset.
							if (mListView.getAdapter() != null) {
								mListView.setAdapter(null);
							}
							mOrderAdapter.clear();
							mListView.setAdapter(mOrderAdapter);
							mEmptyView.setVisibility(View.VISIBLE);
							mListView.setResultSize(0);
							mOrderAdapter.notifyDataSetChanged();
							mListView.setSelectionFromTop(mListView.getIndex(),
									mListView.getListViewTop());
						}
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle params) {
						// Hands the error to the shared handler first, then reports 0 results so
						// the list does not treat the page as holding more.
						ErrorHandler.handleException(e);
						mListView.setResultSize(0);
						if (!isLoad) {
							mListView.onRefreshComplete();
						} else {
							mListView.onLoadComplete();
							// Rolls back the advance made in onLoad so a retry asks for the same
							// page. If loading offset 20 fails, this sets 10 again, and the next
							// onLoad requests 20.
							mPageStart -= 10;
						}
						if (mListView.getAdapter() != null) {
							mListView.setAdapter(null);
						}
						mListView.setAdapter(mOrderAdapter);
						mOrderAdapter.notifyDataSetChanged();
					}
				}, getActivity());
	}

	@Override
	public void onLoad() {
		// Advances before loading, so the request asks for the next page of 10; the failure path
		// undoes this.
		mPageStart += 10;
		loadOrderList(mPageStart, 10, true);
	}

	@Override
	public void onRefresh() {
		// Resets to the first page. The callback then clears the adapter because isLoad is false.
		mPageStart = 0;
		loadOrderList(mPageStart, 10, false);
	}
}
