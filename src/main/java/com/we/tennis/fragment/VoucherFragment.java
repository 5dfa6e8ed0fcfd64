/*
 * Shows the user's vouchers in a paged pull-to-refresh list, fetching pages of ten through
 * TaskController and caching them in a local voucher table. onCreate reads the mode from the
 * arguments and registers for bus events, onCreateView injects the views, and onActivityCreated
 * sets the adapter, requests the first page and wires the listeners. mStartAge is the shared
 * paging offset: a refresh resets it to zero, a load-more advances it by ten, and a failed
 * load-more steps it back. In mode 1, tapping a usable voucher posts it as a
 * ChangeVoucherMoneyEvent and closes the activity, and a VoucherAddEvent triggers a refresh.
 */
package com.we.tennis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.activity.VoucherAddActivity;
import com.we.tennis.adapter.VouchersAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ChangeVoucherMoneyEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.VoucherAddEvent;
import com.we.tennis.model.Vouchers;
import com.we.tennis.utils.DataBaseOperation.VoucherOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户代金券页面
 */
public class VoucherFragment extends BaseFragment implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @InjectView(R.id.voucher_auto_list)
    public AutoListView autoListView;

    @InjectView(R.id.mine_voucher_show_none)
    public LinearLayout mEmptyView;

    @InjectView(R.id.iv_back)
    public ImageView mIvBack;

    @InjectView(R.id.btn_add)
    public Button mBtnAdd;

    private VouchersAdapter vouchersAdapter = null;
    private VoucherOperation mVoucherOperation;
    /**
     * Holds the last page the server returned.
     */
    List<Vouchers> vouchersList = null;
    /**
     * Offset of the next page request, which moves in steps of ten.
     */
    private int mStartAge = 0;

    /**
     * Mode read from "key_extra_type"; when it is 1, tapping a usable voucher posts it and closes
     * the activity.
     */
    private int payFragment;

    /**
     * onCreate reads the argument bundle without a null check, so build the fragment through this
     * factory rather than the bare constructor.
     */
    public static VoucherFragment create(int value) {
        Bundle b = new Bundle();
        b.putInt("key_extra_type", value);
        VoucherFragment voucherFragment = new VoucherFragment();
        voucherFragment.setArguments(b);
        return voucherFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (mVoucherOperation == null) {
            mVoucherOperation = new VoucherOperation(getActivity());
        }
        payFragment = bundle.getInt("key_extra_type");
        // Pairs with the unregister in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.act_vouncher, container, false);
        // Fills the @InjectView fields, which onActivityCreated then uses directly.
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vouchersAdapter = new VouchersAdapter();
        autoListView.setAdapter(vouchersAdapter);
        // Requests the first page at offset 0 as a refresh, so the cached table is replaced on
        // success.
        getVoucher(mStartAge, 10, false);
        autoListView.setOnRefreshListener(this);// 设置下拉刷新的监听器
        autoListView.setOnLoadListener(this);
        autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter index is the list position minus one, so list position 1 reads
                // adapter item 0. A voucher that is expired or has a state other than 0 is
                // rejected with a toast.
                if (((Vouchers) vouchersAdapter.getItem(position - 1)).isExpired || ((Vouchers) vouchersAdapter.getItem(position - 1)).state != 0) {
                    showToast(Res.getString(R.string.voucher_invalid));
                } else {
                    // Outside mode 1, tapping a usable voucher does nothing.
                    if (payFragment == 1) {
                        Vouchers mVoucher = (Vouchers) vouchersAdapter.getItem(position - 1);
                        EventBusUtils.post(new ChangeVoucherMoneyEvent(mVoucher));
                        getActivity().finish();
                    }
                }
            }

        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VoucherAddActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onLoad() {
        // Advances the offset before the request, so after the first page at 0 the next request
        // starts at 10.
        mStartAge += 10;
        getVoucher(mStartAge, 10, true);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        mStartAge = 0;
        getVoucher(mStartAge, 10, false);

    }


    /**
     * 获取代金券列表
     */
    private void getVoucher(final int start, int limit, final boolean isLoad) {
        // isLoad decides whether the callback ends a refresh or a load-more and whether the cached
        // table is replaced or extended.
        TaskExecutor.TaskCallback<List<Vouchers>> taskCallback = new TaskExecutor.TaskCallback<List<Vouchers>>() {
            @Override
            public void onTaskSuccess(List<Vouchers> vouchers, Bundle bundle, Object o) {
                vouchersList = vouchers;
                if (vouchers != null && vouchers.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    autoListView.setVisibility(View.VISIBLE);
                    //刷新时先删除旧的表，然后再插入数据
                    if (!isLoad) {
                        mVoucherOperation.deleteTable("voucher_table");
                        vouchersAdapter.clear();
                        autoListView.onRefreshComplete();
                    } else {
                        autoListView.onLoadComplete();
                    }
                    // Both the cache and the adapter receive the page, so after several load-mores
                    // the table holds every page fetched since the last refresh.
                    mVoucherOperation.addVouchers(vouchersList);
                    vouchersAdapter.addAll(vouchersList);
                    autoListView.setResultSize(vouchersList.size());
                    // Restores the scroll position the list reports, so appending rows does not
                    // make the list jump.
                    autoListView.setSelectionFromTop(autoListView.getIndex(), autoListView.getListViewTop());
                } else if (isLoad) {
                    autoListView.onLoadComplete();
                    autoListView.setResultSize(0);
                } else {
                    mVoucherOperation.deleteTable("voucher_table");
                    mEmptyView.setVisibility(View.VISIBLE);
                    autoListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                ErrorHandler.handleException(throwable);
                if (isLoad) {
                    // Undoes the advance made in onLoad so that the next load-more retries the
                    // same page. For example, onLoad moves the offset from 10 to 20; on failure it
                    // goes back to 10, and the next onLoad asks for 20 again.
                    mStartAge -= 10;
                    autoListView.onLoadComplete();
                } else {
                    autoListView.onRefreshComplete();
                }
                // Falls back to the cached vouchers and replaces the adapter contents with them,
                // whichever request failed.
                List<Vouchers> vouchInfos = mVoucherOperation.selectVouchers();
                if (vouchInfos != null && vouchInfos.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    autoListView.setVisibility(View.VISIBLE);
                    vouchersAdapter.clear();
                    vouchersAdapter.addAll(vouchInfos);
                    autoListView.setResultSize(vouchInfos.size());
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    autoListView.setVisibility(View.GONE);
                }
            }
        };
        TaskController.getInstance().getVoucher(start, limit, taskCallback, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int ItemId = item.getItemId();
        switch (ItemId) {
            // This menu item opens the same add screen as the add button.
            case R.id.menu_sure:
                Intent intent = new Intent(getActivity(), VoucherAddActivity.class);
                getActivity().startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //收到新增代金券事件后刷新列表
    public void onEventMainThread(VoucherAddEvent event) {
        // Only an event that carries vouchers triggers a reload, and the list is then fetched
        // again from offset 0 rather than updated locally.
        if (event.getVouchers() != null) {
            if (vouchersList == null) {
                vouchersList = new ArrayList<>();
            }
            onRefresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
