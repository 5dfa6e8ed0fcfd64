/*
 * Shows a recommendation screen: a slider header of featured items above a pull-to-refresh list of
 * hot items and clubs. onActivityCreated builds the adapter and header, wires the listeners and
 * calls onRefresh. onRefresh asks TaskController for home data, sending the cache dates of the
 * last loaded CircleHome. On success the response is saved through HomeRecommendOperation and
 * shown; on failure the saved copy is read back and shown instead. Taps on rows or slides either
 * open a screen directly or fetch club or appointment details first and open the screen in the
 * callback.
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
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleHome;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.DataBaseOperation.HomeRecommendOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;
import com.we.tennis.view.sliderdemo.slider.DefaultSliderView;
import com.we.tennis.view.sliderdemo.slider.SliderLayout;
import com.we.tennis.view.sliderdemo.sliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐Fragment：显示推荐球馆等信息
 */
public class RecommendCircleFragment extends BaseFragment implements AutoListView.OnRefreshListener {
    /**
     * Filled by ButterKnife.inject in onCreateView, so it is null until then and is only used from
     * onActivityCreated onward.
     */
    @InjectView(R.id.hot_circle_list)
    public AutoListView mListView;
    private ImageView mHeaderImage;
    /**
     * Item of the last tapped slide; written only by the slider click listener.
     */
    private HotsData mSliderData;
    private SliderLayout mSliderLayout;
    private RecommendCircleAdapter mRecommedCircleAdapter;
    private View header;
    /**
     * Mirrors the adapter's items in the same order, so row click positions can be mapped onto it;
     * created in onActivityCreated and cleared and refilled on each load.
     */
    List<HotsData> allHotsData = null;
    /**
     * Created in onCreate so it exists before the first load, whose callbacks write and read it.
     */
    private HomeRecommendOperation mOperation;
    /**
     * Last data shown, from the network or the saved copy; its cache dates go into the next
     * request, and it is null before the first load returns.
     */
    private CircleHome mCircleHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOperation=new HomeRecommendOperation(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hot_circle, container, false);
        // Must run before anything touches mListView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        allHotsData = new ArrayList<>();
        ImageLoader mImageLoader = ImageLoader.getInstance();
        DisplayImageOptions mOptions = TennisApplication.getApp().getCustomImageLoader(mImageLoader);
        mRecommedCircleAdapter = new RecommendCircleAdapter(mImageLoader, mOptions);
        header = LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_title_img, null);
        RelativeLayout headerLayout = (RelativeLayout) header.findViewById(R.id.item_circle_header_layout);
        mSliderLayout = (SliderLayout) header.findViewById(R.id.item_circle_img_title);
        mHeaderImage = (ImageView) header.findViewById(R.id.item_header_image);
        // Only the slider part of the header is shown; the other header layout stays hidden.
        headerLayout.setVisibility(View.GONE);
        mSliderLayout.setVisibility(View.VISIBLE);
        initMessageLayout(mSliderLayout);
        // The header is not selectable, but it still takes a list position, which shifts the
        // positions of data rows.
        mListView.addHeaderView(header, null, false);
        mListView.setOnRefreshListener(this);
        initClick();
        // Starts the first load at once, the same way a pull-down does.
        onRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e("destroy clubFragment", "recommendCircleFragment");

    }

    /**
     * 列表数据点击监听
     */
    private void initClick() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmengClickHelper.onEvent(getActivity(), "20105");

                // Taps before any data has loaded are ignored.
                if (allHotsData == null) {
                    return;
                }
                if (allHotsData == null || allHotsData.size() <= 0) {
                    return;
                }
                // Subtracts the two positions that come before the first item; for example,
                // position 2 maps to index 0. The slider header added in onActivityCreated is one
                // of those positions.
                HotsData hotsData = allHotsData.get(position - 2);
                // Clubs are fetched by id before their screen opens; every other kind opens the
                // content screen with the item itself.
                if (hotsData.mKind == Constants.TARGET_TYPE_CLUB) {
                    getCircle(hotsData.getId().longValue());
                } else {
                    UiUtils.showActivityContentActivity(getActivity(), hotsData);
                }
            }
        });
    }

    /**
     * 设置滚动view布局参数
     *
     * @param view 滚动view
     */
    private void initMessageLayout(View view) {
        // Integer division happens first, so the height is about 28/133 of the screen, rounded
        // down to a multiple of 28; e.g. 1920 / 133 = 14, and 14 * 28 = 392.
        int height = Constants.SCREEN_HEIGHT / 133 * 28;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 初始化顶部滚动view
     * @param brands 滚动项数据
     * @param isRefresh 为false时先清除已有的滚动项
     */
    private void initTopView(List<HotsData> brands,boolean isRefresh) {
        // Both callers pass false, so each load replaces the existing slides instead of appending
        // to them.
        if(!isRefresh){
            mSliderLayout.removeAllSliders();
        }
        for (HotsData brand : brands) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            // description stores the HotsData object itself, which the click listener reads back
            // through getDescriptionObject.
            textSliderView
                    .description(brand)
                    .image(brand.mImage)
                    .setOnSliderClickListener(clickListener);

            //add your extra information
            textSliderView.getBundle().putString("extra", brand.mImage);
            mSliderLayout.addSlider(textSliderView);

        }
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setDuration(4000L);

    }

    /**
     * BaseSliderView项点击监听
     */
    BaseSliderView.OnSliderClickListener clickListener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            UmengClickHelper.onEvent(getActivity(), "20104");

            // Recovers the HotsData attached by description in initTopView.
            mSliderData = (HotsData) slider.getDescriptionObject();

            // Dispatches on mKind: games and matches open the content screen, clubs are fetched by
            // kind and id, discussion groups do nothing, web items open their URL, and date-play
            // items fetch appointment details first.
            if (mSliderData.mKind == Constants.TARGET_TYPE_GAME || mSliderData.mKind == Constants.TARGET_TYPE_MATCH) {
                UmengClickHelper.onEvent(getActivity(), "20202");//启动进入赛事界面的的友盟统计

                UiUtils.showActivityContentActivity(getActivity(), mSliderData);
            } else if (mSliderData.mKind == Constants.TARGET_TYPE_CLUB) {
                getCircle(mSliderData.mKind, mSliderData.id.longValue());
            } else if (mSliderData.mKind == Constants.TARGET_TYPE_DISCUSSION_GROUP) {
                // 讨论组不做处理
            } else if (mSliderData.mKind == Constants.TARGET_TYPE_WEB_VIEW) {
                UiUtils.showWebCircle(getActivity(), mSliderData.mWebTargetUrl);
            } else if (mSliderData.mKind == Constants.TARGET_TYPE_DATE_PLAY) {
                getAppointBall(mSliderData);
            } else {
                // Any remaining kind opens the features screen only when it is above 6; the rest
                // are ignored.
                if (mSliderData.mKind > 6) {
                    UiUtils.showFeaturesActivity(getActivity(), mSliderData);
                }
            }
        }
    };

    /**
     * 下拉刷新球场数据
     */
    private void getHomeList() {

        TaskExecutor.TaskCallback<CircleHome> callback = new TaskExecutor.TaskCallback<CircleHome>() {
            @Override
            public void onTaskSuccess(CircleHome circleHome, Bundle extras, Object object) {
                // A null result leaves the current list and slides untouched.
                if (circleHome != null) {

                    // Deleting before adding means the stored copy holds only this latest
                    // response.
                    mOperation.deleteTable("slider_table");
                    mOperation.addRecommendDate(circleHome);

                    // Kept so that its cache dates are sent with the next refresh.
                    mCircleHome=circleHome;//判断数据是否是缓存用的
                    allHotsData.clear();
                    mRecommedCircleAdapter.clear();
                    mListView.onRefreshComplete();
                    // Hot items come before clubs; this order sets the indexes that row clicks
                    // use.
                    allHotsData.addAll(mCircleHome.mHots);
                    allHotsData.addAll(mCircleHome.mClub);
                    mRecommedCircleAdapter.addAll(allHotsData);
                    mListView.setResultSize(allHotsData.size());
                    mListView.setAdapter(mRecommedCircleAdapter);
                    // Slides are rebuilt only when the response has some, so an empty slider list
                    // keeps the previous slides.
                    if (circleHome.mSlider != null && mCircleHome.mSlider.size() > 0) {
                        initTopView(mCircleHome.mSlider,false);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
                mListView.onRefreshComplete();
                // Falls back to the copy saved by the last successful load; if none is stored the
                // result is null and the list stays as it was.
                mCircleHome=mOperation.selectRecommendDate();
                // Combines hot items and clubs in the same order as the success path, skipping
                // either list when it is null.
                List<HotsData> allHostData = new ArrayList<>();
                if (mCircleHome != null) {
                    if (mCircleHome.mHots != null) {
                        allHostData.addAll(mCircleHome.mHots);
                    }
                    if (mCircleHome.mClub != null) {
                        allHostData.addAll(mCircleHome.mClub);
                    }
                    if (allHostData != null) {
                        allHotsData.clear();
                        allHotsData.addAll(allHostData);
                        mRecommedCircleAdapter.clear();
                        mRecommedCircleAdapter.addAll(allHostData);
                        mListView.setAdapter(mRecommedCircleAdapter);
                        mListView.setResultSize(allHostData.size());

                        if (mCircleHome.mSlider != null && mCircleHome.mSlider.size() > 0) {
                            initTopView(mCircleHome.mSlider,false);
                        }
                        mRecommedCircleAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
		// Empty dates are sent when no data has been loaded yet, as on the very first refresh.
		String mSliderDate="";
		String mHotsDate="";
		if(mCircleHome != null){
			mSliderDate=mCircleHome.mSliderCacheDate;
			mHotsDate=mCircleHome.mHotCacheDate;
		}
        // Sends the cache dates taken from the last loaded data; the matching callback fills
        // mCircleHome for the next call.
        TaskController.getInstance().getHomeCircle(1L, mSliderDate, mHotsDate, callback, this);
    }

    /**
     * 获取球场详情数据根据类型
     *
     * @param kind
     * @param id
     */
    private void getCircle(int kind, long id) {
        // Used by slider clicks: fetches the club through getClubLimit with both id and kind, then
        // opens the club screen with the result.
        TaskExecutor.TaskCallback<Circle> callback = new TaskExecutor.TaskCallback<Circle>() {

            @Override
            public void onTaskSuccess(Circle appointBall, Bundle extras, Object object) {
                UiUtils.showClubContentActivity(getActivity(), appointBall, 0);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        };
        TaskController.getInstance().getClubLimit(id, kind, callback, this);

    }

    /**
     * 获取球场详情数据根据id
     *
     * @param circleId
     */
    public void getCircle(long circleId) {

        TaskController.getInstance().getCircle(circleId,
                new TaskExecutor.TaskCallback<Circle>() {
                    @Override
                    public void onTaskSuccess(Circle circle, Bundle extras, Object object) {
                        UiUtils.showClubContentActivity(getActivity(), circle, 0);
                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle extras) {
                        ErrorHandler.handleException(e);
                    }
                }, this);

    }

    /**
     * 获取约球详情
     *
     * @param mHotsDate
     */
    private void getAppointBall(HotsData mHotsDate) {
        // Fetches appointment details for a date-play slide by its id and kind, then opens the
        // info screen; failures go only to ErrorHandler.
        TaskExecutor.TaskCallback<AppointBall> callback = new TaskExecutor.TaskCallback<AppointBall>() {
            @Override
            public void onTaskSuccess(AppointBall appointBall, Bundle  extras, Object object) {
                UiUtils.showActivityInfoActivity(getActivity(), appointBall);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        };
        TaskController.getInstance().getAppointBallInfo(mHotsDate.id.longValue(), mHotsDate.mKind, callback, this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Both the pull-down gesture and the first display in onActivityCreated load through here.
        getHomeList();
    }
}
