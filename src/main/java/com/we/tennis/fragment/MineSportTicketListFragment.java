/*
 * Lists the user's purchased sport tickets in pages of ten and lets the user refund one from a
 * bottom dialog. onRefresh resets the offset to 0 and replaces the rows, while onLoad advances it
 * by 10 and appends; both go through getMineSportTickets, whose callback also switches between the
 * list and the empty view. Clicking a row stores it in mUserProduct and may show the refund
 * dialog; the dialog's refund button sends a cancel request for that row's order and refreshes the
 * list on success. initPlus must have built the dialog before any row click calls show.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.we.tennis.R;
import com.we.tennis.adapter.MineSportTicketListAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Order;
import com.we.tennis.model.UserProduct;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.view.AutoListView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class MineSportTicketListFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	@InjectView(R.id.mine_tickets_auto_list) public AutoListView mListView;
	@InjectView(R.id.mine_sport_ticket_show_none)
	public LinearLayout mEmptyView;

	private MineSportTicketListAdapter mMineSportTicketsAdapter;
	/**
	 * Offset of the last page requested; it steps 0, 10, 20, and a failed load moves it back one
	 * step so the same page is asked for again.
	 */
	private int mStart = 0 ;
	public Button mRefundBtn ;
	public Button mCancleBtn;
	/**
	 * Built once in initPlus; shown from row clicks, dismissed by the cancel button, after a
	 * refund call ends, or in onDestroy.
	 */
	private DialogPlus mRefundWindow;
	/**
	 * The last row clicked; the refund button reads its mOrderId, which works because the dialog
	 * is shown only after this field is set.
	 */
	private UserProduct mUserProduct ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_mine_sport_ticket_list, container, false);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter has to exist before onRefresh, because the page callback clears it and adds
		// to it.
		mMineSportTicketsAdapter = new MineSportTicketListAdapter();
		mListView.setAdapter(mMineSportTicketsAdapter);
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);

		// The dialog is built before the first request and before the click listener below can
		// call show.
		initPlus();
		onRefresh();
		View showwindow = LayoutInflater.from(getActivity()).inflate(R.layout.show_popupwindow,null);
		mRefundBtn = (Button) showwindow.findViewById(R.id.btn_refund);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are one ahead of adapter indexes, so position 0 has no item and is
				// ignored; e.g. position 3 reads adapter item 2.
				if (position-1>=0) {
					mUserProduct = (UserProduct)mMineSportTicketsAdapter.getItem(position-1);
					// The dialog opens when the row has no checked time, or when compareDates
					// returns true and the status is 0; any other row only logs the parsed time.
					if (mUserProduct.mCheckedTime != null){
						//判断是否过期
						if (DateUtils.compareDates(mUserProduct.mCheckedTime)) {
							if (mUserProduct.mStatus ==0) {
								mRefundWindow.show();
							}
						}else {
							try {
								Logger.d("current..time....",DateUtils.parseToDate(mUserProduct.mCheckedTime) + "," + Calendar.getInstance().getTimeInMillis());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}else {
						mRefundWindow.show();
					}

				}
			}
		});
	}

	/**
	 * Builds the dialog only while mRefundWindow is null, so repeated calls reuse it. The inflated
	 * layout is passed to initPopupWindow so its buttons get their click handlers.
	 */
	private void initPlus(){
		if (mRefundWindow == null)
		{
			//加载我们的自定义布局
			View mainview = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_popupwindow, null);
			//初始化弹出来的Window
			mRefundWindow = DialogPlus.newDialog(getActivity())
					.setContentHolder(new ViewHolder(mainview))
					.setGravity(Gravity.BOTTOM)
							//主要对ListDialog对象用到。表示单击条目时，各条数据 的响应事件
					.setOnItemClickListener( new OnItemClickListener() {
						@Override
						public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
						}
					} )
					.create();
			initPopupWindow(mainview);
		}
	}

	/**
	 * One handler serves both dialog buttons: refund calls getRefund with type 1 for the clicked
	 * row's order, and cancel just closes the dialog.
	 */
	private View.OnClickListener itemOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_refund:
					getRefund(mUserProduct.mOrderId,1);
					break;

				case R.id.btn_cancel:
					mRefundWindow.dismiss();
					break;

				default:
					break ;
			}
		}
	};

	public void initPopupWindow(View view){
		view.findViewById(R.id.btn_refund).setOnClickListener(itemOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(itemOnClick);
	}

	 /*获取用户的运动券
	 *@param start   初始记录数
	 *@param limit   每页记录数
	 *@param  p  true 说明是加载下一页*/
    private void getMineSportTickets(final int start, final int limit, final boolean p){
		TaskExecutor.TaskCallback<List<UserProduct>> onGetCallback = new TaskExecutor.TaskCallback<List<UserProduct>>() {
			@Override
			public void onTaskSuccess(List<UserProduct> result, Bundle parameters, Object tag) {
				// An empty or null page ends the refresh or load; the empty view shows only when no
				// rows remain.
				if (result != null && result.size() > 0) {
					mEmptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					// On refresh the adapter is cleared first, so the new page replaces the old
					// rows; on load the page is appended.
					if (!p) {
						mMineSportTicketsAdapter.clear();
						mListView.onRefreshComplete();
					}else {
						mListView.onLoadComplete();
					}
					mMineSportTicketsAdapter.addAll(result);
					mListView.setResultSize(result.size());
					mListView.setAdapter(mMineSportTicketsAdapter);
					mMineSportTicketsAdapter.notifyDataSetChanged();
					// Scrolls back to the index and top offset the list itself reports, so
					// appending a page does not jump the view.
					mListView.setSelectionFromTop(mListView.getIndex(), mListView.getListViewTop());
				} else {
					if (!p) {
						mMineSportTicketsAdapter.clear();
						mMineSportTicketsAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}else {
						mListView.onLoadComplete();
					}
					mListView.setResultSize(0);
					if (mMineSportTicketsAdapter.getCount() == 0) {
						mEmptyView.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle parameters) {
				ErrorHandler.handleException(error);
				if (!p) {
					mListView.onRefreshComplete();
				}else {
					// Undoes the +10 from onLoad, e.g. a failed load at 20 sets mStart back to 10,
					// so the next onLoad asks for 20 again.
					mStart -= limit;
					mListView.onLoadComplete();
				}
				if (mMineSportTicketsAdapter.getCount() == 0) {
					mEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
		};
		// The fragment is passed along with the callback to the request.
		TaskController.getInstance().getUserProduct(start,limit,onGetCallback,this);
	}

	 /*球员未开场获去取消订单
	 *@param orderId
	 *@param type  可以取消订单类型*/
	private void getRefund(long orderId, int type){
		// On success the dialog closes and the list reloads from offset 0 to show the changed
		// order; on failure only the dialog closes.
		TaskExecutor.TaskCallback<Order> onGetCallback = new TaskExecutor.TaskCallback<Order>() {
			@Override
			public void onTaskSuccess(Order result, Bundle parameters, Object tag) {
				showToast(Res.getString(R.string.refund_success));
				mRefundWindow.dismiss();
				onRefresh();
				if (result != null) {
					Logger.d("退款。。。order。",result.toString());
				}
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle parameters) {
				ErrorHandler.handleException(error);
				mRefundWindow.dismiss();
			}
		};
		TaskController.getInstance().doNewCancelUserOrder(orderId,type,onGetCallback,this);
	}
	@Override
	public void onLoad() {
		// The offset is increased before the request, and the failure callback reverses that step.
		mStart +=10;
		getMineSportTickets(mStart, 10, true);
	}

	@Override
	public void onRefresh() {
		// Resets paging so the callback's clear-and-add path rebuilds the list from the first
		// page.
		mStart = 0;
		getMineSportTickets(mStart, 10, false);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and released only when it is showing; a hidden dialog stays
		// referenced.
		if (mRefundWindow !=null && mRefundWindow.isShowing()) {
			mRefundWindow.dismiss();
			mRefundWindow = null;
		}
	}
}
