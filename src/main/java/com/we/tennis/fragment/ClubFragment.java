/*
 * Shows the home list of club circles, fetched ten at a time, with a local table used as cache and
 * fallback. When the activity is created, the adapter is filled from the cache, or the first page
 * is requested if the cache is empty. Pull-to-refresh resets the offset to 0 and replaces both the
 * list and the cache; load-more advances the offset by 10 and appends. The callback built in
 * loadClubCircles stores successful pages in the cache; on a null result or a failure it reloads
 * whatever the cache holds, or shows the empty view. Any non-null Circle posted on the event bus
 * triggers a refresh.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.ClubAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.DataBaseOperation.HomeClubOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class ClubFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @InjectView(R.id.listView)
    public AutoListView mListView;

    @InjectView(R.id.club_show_none)
    public View mClubNone;

    @InjectView(R.id.frag_club_fragment_layout)
    public RelativeLayout mClubLayout;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    /**
     * Item offset of the last request, not a page number: 0, 10, 20 and so on. onLoad adds 10,
     * onRefresh resets it to 0, and a failed load-more moves it back by 10.
     */
    private int mPager = 0;

    /**
     * Local circle table: each successful refresh empties it and each successful page is appended,
     * so it holds what the server last returned since the latest refresh.
     */
    private HomeClubOperation mOperation;

    public ClubAdapter mClubAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that getDate, called later from onActivityCreated, and the network
        // callbacks can read and write the cache.
        mOperation = new HomeClubOperation(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_club_fragment, container, false);
        ButterKnife.inject(this, mView);
        // Subscribes this fragment so onEventMainThread receives posted Circle objects; the
        // matching unregister is in onDestroy.
        EventBusUtils.register(this);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mClubLayout.setBackgroundColor(Res.getColor(R.color.bg_color));
        mClubNone.setBackgroundColor(Res.getColor(R.color.trans_bg));

        imageLoader = ImageLoader.getInstance();
        options = TennisApplication.getApp().getImageLoader(imageLoader);

        mClubAdapter = new ClubAdapter(imageLoader, options, false);
        mListView.setAdapter(mClubAdapter);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmengClickHelper.onEvent(getActivity(), "20802");
                // The list position is shifted down by one before indexing the adapter, so list
                // position 1 opens adapter item 0.
                UiUtils.showClubContentActivity(getActivity(), mClubAdapter.getItem(position-1), 0);
            }
        });

        // Runs after the adapter and listeners are attached, because both getDate branches fill
        // that adapter.
        getDate();
    }

    /**
     * With a non-empty cache, shows the cached circles and passes their count to setResultSize,
     * and no request is made. Otherwise it requests offset mPager (0 on the first call), count 10,
     * as a refresh. Newer server data then arrives only through pull-to-refresh or a Circle event.
     */
    private void getDate(){
        List<Circle> result = mOperation.selectDate();
        if(result != null && result.size() > 0){
            mClubAdapter.clear();
            mClubAdapter.addAll(result);
            mListView.setAdapter(mClubAdapter);
            mListView.setResultSize(result.size());
            mClubAdapter.notifyDataSetChanged();
        }else{
            loadClubCircles(mPager, 10, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e("destroy clubFragment", "clubFragment");
    }

    /**
     * index is the offset of the first circle and count the page size. isLoad true appends a page
     * as a load-more; false replaces the list and the cache as a refresh. The result is handled in
     * the callback below.
     */
    public void loadClubCircles(final int index, int count, final boolean isLoad) {

        TaskExecutor.TaskCallback<List<Circle>> callback = new TaskExecutor.TaskCallback<List<Circle>>() {
            @Override
            public void onTaskSuccess(List<Circle> circles, Bundle extras, Object obj) {
                if (circles != null) {
                    // Refresh path: the cache table is emptied before this page is stored, so the
                    // table and the adapter both start again from the first page.
                    if(!isLoad){
                        mOperation.deleteTable("home_club_table");
                        mListView.setVisibility(View.VISIBLE);
                        mClubNone.setVisibility(View.GONE);
                        mListView.onRefreshComplete();
                        mClubAdapter.clear();
                    }else{
                        mListView.onLoadComplete();
                    }
                    // Both paths append the page to the cache and the adapter. setResultSize gets
                    // this page's size, for example 10 for a full page or fewer for the last one.
                    mOperation.addDate(circles);
                    mClubAdapter.addAll(circles);
                    mListView.setResultSize(circles.size());
                } else {
                    // A null list without an error falls back to the cache. Here neither
                    // onRefreshComplete nor onLoadComplete is called.
                    List<Circle> result = mOperation.selectDate();
                    if(result != null && result.size() > 0){
                        mClubAdapter.clear();
                        mClubAdapter.addAll(result);
                        mListView.setAdapter(mClubAdapter);
                        mListView.setResultSize(result.size());
                        mClubAdapter.notifyDataSetChanged();
                    }else{
                        mListView.setVisibility(View.GONE);
                        mClubNone.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
                if(isLoad){
                    // Steps the offset back only if no newer request has moved it. For example, a
                    // failed load at offset 20, with mPager still 20, sets it to 10, so the next
                    // onLoad asks for offset 20 again.
                    if(mPager == index) mPager = index - 10;
                    mListView.onLoadComplete();
                }else{
                    mListView.onRefreshComplete();
                }
                // After any failure, refresh or load-more, the adapter is rebuilt from the whole
                // cache rather than left as it was.
                List<Circle> result = mOperation.selectDate();
                if(result != null && result.size() > 0){
                    mListView.setVisibility(View.VISIBLE);
                    mClubNone.setVisibility(View.GONE);
                    mClubAdapter.clear();
                    mClubAdapter.addAll(result);
                    mListView.setAdapter(mClubAdapter);
                    mListView.setResultSize(result.size());
                    mClubAdapter.notifyDataSetChanged();
                }else{
                    mListView.setVisibility(View.GONE);
                    mClubNone.setVisibility(View.VISIBLE);
                }
            }
        };

        TaskController.getInstance().getClubCircleList(index, count, callback, this);
    }

    @Override
    public void onLoad() {
        // For example, from 10 to 20, requesting circles 20 through 29.
        mPager = mPager + 10;
        loadClubCircles(mPager, 10, true);
    }

    @Override
    public void onRefresh() {
        mPager = 0;
        loadClubCircles(mPager, 10, false);
    }

    /**
     * Event-bus handler; ClubSettingFragment posts its Circle after an exit or a settings change.
     * Any non-null circle restarts the list from offset 0.
     */
    public void onEventMainThread(Circle circle) {
        if (circle != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
