/*
 * Shows one featured item as a list screen: the factory stores a JSON string in the arguments,
 * onCreate parses it into a HotsData, and onActivityCreated builds an image header from it, wires
 * an adapter and requests the item's entries. The result arrives through a callback that fills the
 * adapter and switches between the list and the empty view. The view fields are bound by the
 * injector during onCreateView, so they cannot be used before then.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.RecommendCircleAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;
import com.we.tennis.view.sliderdemo.slider.SliderLayout;

import java.util.List;

public class FeaturesFragment extends BaseFragment {

    /**
     * list load
     */
    @InjectView(R.id.frag_featur_list)
    public AutoListView mFeatureList;

    @InjectView(R.id.empty_view)
    public LinearLayout mEmptyView;

    public RecommendCircleAdapter mAdaper;
    /** 轮播*/
    private SliderLayout mSliderLayout;
    /** header item*/
    private View header;
    /** 图标*/
    private ImageView mHeaderImage;

    /**
     * The argument is expected to be a JSON-serialised HotsData, since onCreate parses it back
     * under the same key.
     */
    public static FeaturesFragment create(String type) {
        Bundle arg = new Bundle();
        arg.putString("key_hots_date", type);
        FeaturesFragment hotsFragment = new FeaturesFragment();
        hotsFragment.setArguments(arg);
        return hotsFragment;
    }

    /**
     * Parsed from the arguments in onCreate; its kind, image and id drive the adapter, the header
     * and the request.
     */
    private HotsData type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = JsonUtils.fromJson(getArguments().getString("key_hots_date") , HotsData.class);

    }

    /**
     * The content view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_featur, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImageLoader mImageLoader = ImageLoader.getInstance();
        DisplayImageOptions mOptions = TennisApplication.getApp().getImageLoader(mImageLoader);

        mAdaper = new RecommendCircleAdapter(mImageLoader,mOptions,type.mKind);
        header = LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_title_img, null);
        RelativeLayout headerLayout = (RelativeLayout) header.findViewById(R.id.item_circle_header_layout);
        mSliderLayout = (SliderLayout)header.findViewById(R.id.item_circle_img_title);
        mHeaderImage = (ImageView) header.findViewById(R.id.item_header_image);
        // The shared header layout is reused with the carousel hidden and the single-image block
        // shown instead.
        mSliderLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        mImageLoader.displayImage(type.mImage, mHeaderImage, mOptions);
        initMessageLayout(headerLayout);
        // Passing false makes the header unselectable, and data rows then start at list position
        // 1, which the click handler offsets back.
        mFeatureList.addHeaderView(header, null, false);
        mFeatureList.setAdapter(mAdaper);
        // Paging and pull-to-refresh are switched off, so the list is filled once by getDate.
        mFeatureList.setLoadEnable(false);
        mFeatureList.setLoadFull(false);
        mFeatureList.setRefreshEnable(false);
        if (type != null && type.getId() != null) {
            getDate(type.getId());
        }


        mFeatureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is offset by the list header
                UiUtils.showActivityContentActivity(FeaturesFragment.this.getActivity(), mAdaper.getItem(position - 1));

            }
        });
    }

    private void initMessageLayout(View view) {
        // 头部
        int headerHeight = Constants.SCREEN_HEIGHT / 130 * 28;

        // Integer division happens first: for a screen height of 1920, 1920 / 130 = 14, and 14 *
        // 28 gives 392 pixels, slightly under the exact ratio.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                headerHeight);

        view.setLayoutParams(layoutParams);

    }
    /**
     * Requests the entries for the given id within the app's current city; the callback works on
     * the adapter and views, so they must already be set up.
     */
    private void getDate(long targetType){
        TaskExecutor.TaskCallback<List<HotsData>> callback = new TaskExecutor.TaskCallback<List<HotsData>>() {
            @Override
            public void onTaskSuccess(List<HotsData> featuredDatas, Bundle extras, Object object) {
                // Only null counts as no data; an empty list still hides the empty view and shows
                // an empty list.
                if (featuredDatas != null){
                    mAdaper.clear();
                    mAdaper.addAll(featuredDatas);

                    mFeatureList.setResultSize(featuredDatas.size());
                    mEmptyView.setVisibility(View.GONE);
                    mFeatureList.setVisibility(View.VISIBLE);
                }else {

                    mEmptyView.setVisibility(View.VISIBLE);
                    mFeatureList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                // The error is passed to ErrorHandler, and the empty view is shown in place of the
                // list.
                ErrorHandler.handleException(error);
                mEmptyView.setVisibility(View.VISIBLE);
                mFeatureList.setVisibility(View.GONE);
            }
        };
        long cityId = TennisApplication.getApp().getCityId();
        TaskController.getInstance().getFeatures(cityId,targetType , callback ,this);
    }
}
