/*
 * Lists the venues offered for one product. create stores the product as a JSON string, and
 * onCreate turns it back into a Product. onActivityCreated sets up image loading, an adapter and a
 * footer shown while loading, then asks TaskController for that product's venues. The callback
 * always removes the footer, then either fills the adapter and shows the list, or shows the empty
 * view on a null result or a failure.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.adapter.OtherClubAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Product;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;

import java.util.List;

/**
 * 约场 -- 场馆列表
 */
public class OtherClubFragment extends BaseFragment {

    /**
     * The loader and its display options are passed into the adapter so that list rows can show
     * images.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    // 场馆列表
    @InjectView(R.id.other_club_list)
    public ListView mAutoListView;
    // 场馆列表Adapter
    public OtherClubAdapter mOtherClubAdapter;
    // footerView
    private View footerView = null;
    // venueList
    private List<Venue> venueList;
    // 没有数据的提示页面
    @InjectView(R.id.empty_view_layout)
    public RelativeLayout mEmptyView;

    /**
     * Parsed in onCreate; its id selects which venues are requested.
     */
    private Product mProduct;

    public static OtherClubFragment create(String product) {
        OtherClubFragment fragment = new OtherClubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_product", product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String product = bundle.getString("extra_product");
        // If this yields null, reading mProduct.id in getVenueList throws when loading starts.
        mProduct = JsonUtils.fromJson(product, Product.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_other_club, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化UniversalImageLoader
        mImageLoader = ImageLoader.getInstance();
        mOptions = this.getImageLoader(mImageLoader);
        // Adapter实例化
        mOtherClubAdapter = new OtherClubAdapter(getActivity(), mImageLoader, mOptions);
        // Inflated with no parent; it is attached only through addFooterView.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null);
        //设置listview的footer
        mAutoListView.addFooterView(footerView);
        mAutoListView.setAdapter(mOtherClubAdapter);
        // 数据初始化
        getVenueList();

    }

    /**
     * 获取场馆列表
     */
    private void getVenueList() {
        TaskExecutor.TaskCallback<List<Venue>> callback = new TaskExecutor.TaskCallback<List<Venue>>() {
            @Override
            public void onTaskSuccess(List<Venue> venueList, Bundle bundle, Object o) {
                // 数据加载完毕, 移除footer
                mAutoListView.removeFooterView(footerView);
                // Only null counts as no data; an empty non-null list still shows the list view,
                // just with no rows.
                if (venueList != null) {
                    mEmptyView.setVisibility(View.GONE);
                    mAutoListView.setVisibility(View.VISIBLE);
                    // 设置到member全局变量
                    OtherClubFragment.this.venueList = venueList;
                    // 加入到Adapter中
                    mOtherClubAdapter.addAll(venueList);
                    // 适配器与ListView关联
                    mAutoListView.setAdapter(mOtherClubAdapter);
                    mOtherClubAdapter.notifyDataSetChanged();
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mAutoListView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                // A failure is handed to the shared handler and then gets the same empty state as
                // a null result.
                ErrorHandler.handleException(throwable);
                mAutoListView.removeFooterView(footerView);
                mEmptyView.setVisibility(View.VISIBLE);
                mAutoListView.setVisibility(View.GONE);

            }
        };
        // 调用TaskController 根据产品获取场馆列表
        TaskController.getInstance().getProductVenues(mProduct.id, callback, this);
    }
}
