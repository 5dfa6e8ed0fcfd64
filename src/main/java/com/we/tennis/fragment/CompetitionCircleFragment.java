/*
 * Shows the competitions for the current city in a paged list backed by a local table through
 * HomeCompeOperation. On start, getDate shows the cached rows if the table has any and otherwise
 * fetches the first page. A refresh empties the table and the adapter and stores the new page; a
 * load-more appends to both. mPage holds the offset and moves in steps of 10, and a tapped row
 * opens the content screen for its HotsData.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.RecommendCircleAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.DataBaseOperation.HomeCompeOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class CompetitionCircleFragment extends BaseFragment implements AutoListView.OnLoadListener
,AutoListView.OnRefreshListener {
    @InjectView(R.id.frag_compe_list)
    public AutoListView mCompeListView;
    @InjectView(R.id.frag_competition_circle_layout)
    public LinearLayout mCompeLayout;
    private int mPage = 0;
    private RecommendCircleAdapter mAdapter;
    @InjectView(R.id.mine_competition_show_none)
    public LinearLayout mEmptyView;
    private HomeCompeOperation mOperation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onActivityCreated, because getDate and the fetch callbacks use it.
        mOperation = new HomeCompeOperation(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_competition_circle, container, false);
        ButterKnife.inject(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCompeLayout.setBackgroundColor(Res.getColor(R.color.bg_color));
        ImageLoader mImageLoader = ImageLoader.getInstance();
        DisplayImageOptions mOptions = TennisApplication.getApp().getImageLoader(mImageLoader);
        // The adapter must exist before getDate, which fills it either from the cache or from the
        // fetch callback.
        mAdapter = new RecommendCircleAdapter(mImageLoader, mOptions, false);
        mCompeListView.setAdapter(mAdapter);
        getDate();
        mCompeListView.setOnLoadListener(this);
        mCompeListView.setOnRefreshListener(this);
        mCompeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position p maps to adapter item p - 1, so tapping position 1 opens item 0.
                HotsData bannarItem = (HotsData) mAdapter.getItem(position - 1);
                UiUtils.showActivityContentActivity(getActivity(),bannarItem);
            }
        });
    }

    private void getDate() {
        // Cached rows are shown without a network request whenever the table holds at least one
        // row. The table is queried again for each use below.
        if (null!=mOperation.selectCompetition()&&mOperation.selectCompetition().size()>0) {
            mEmptyView.setVisibility(View.GONE);
            mCompeListView.setVisibility(View.VISIBLE);
            mAdapter.clear();
            mAdapter.addAll(mOperation.selectCompetition());
            mCompeListView.setAdapter(mAdapter);
            mCompeListView.setResultSize(mOperation.selectCompetition().size());
            // Sets the offset so the next load-more (+10) asks for the row just after the cache.
            // With 30 cached rows mPage becomes 20, and the next load asks for offset 30.
            mPage = mAdapter.getCount() - 10;
            mAdapter.notifyDataSetChanged();
        } else {
            getCompeList(mPage, 10, false);
        }
    }





    @Override
    public void onLoad() {
        // From 0, the first load-more asks for offset 10, count 10.
        mPage =mPage+10;
        getCompeList(mPage, 10, true);
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        getCompeList(mPage, 10, false);
    }

    private void getCompeList(int page, int count, final boolean isUp) {
        // The city is read on each request, so a refresh after a city change fetches that city's
        // list.
        long cityId = TennisApplication.getApp().getCityId();
        TaskExecutor.TaskCallback<List<HotsData>> taskCallback = new TaskExecutor.TaskCallback<List<HotsData>>() {
            @Override
            public void onTaskSuccess(List<HotsData> hotsDatas, Bundle bundle, Object o) {
                if (null!=hotsDatas&&hotsDatas.size()>0) {
                    mEmptyView.setVisibility(View.GONE);
                    mCompeListView.setVisibility(View.VISIBLE);
                    if (!isUp) {
                        // After a successful refresh the table holds only that page plus the pages
                        // loaded after it, matching the adapter.
                        mOperation.deleteTable("home_compe_table");
                        mCompeListView.onRefreshComplete();
                        mAdapter.clear();
                    } else {
                        mCompeListView.onLoadComplete();
                    }
                    // The cache is written before the adapter, so a later getDate shows the same
                    // rows.
                    mOperation.addCompe(hotsDatas);
                    mAdapter.addAll(hotsDatas);
                    mCompeListView.setAdapter(mAdapter);
                    mCompeListView.setResultSize(hotsDatas.size());
                    // Restores the scroll position the list view reports after the adapter is set
                    // again.
                    mCompeListView.setSelectionFromTop(mCompeListView.getIndex(), mCompeListView.getListViewTop());
                } else {
                    // A null or empty result on refresh replaces the list with the empty view;
                    // on load-more it ends loading and keeps the rows already shown.
                    if (isUp) {
                        mCompeListView.onLoadComplete();
                        mCompeListView.setResultSize(0);
                    } else {
                        mCompeListView.onRefreshComplete();
                        mEmptyView.setVisibility(View.VISIBLE);
                        mCompeListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                ErrorHandler.handleException(error);
                if (isUp) {
                    // Undoes the step from onLoad so a retry asks for the same page, e.g. 20 goes
                    // back to 10.
                    mPage = mPage - 10;
                    mCompeListView.onLoadComplete();
                } else {
                    mCompeListView.onRefreshComplete();
                    // A failed refresh hides the list and shows the empty layout, even if rows
                    // were shown before.
                    mEmptyView.setVisibility(View.VISIBLE);
                    mCompeListView.setVisibility(View.GONE);
                }
            }
        };
        TaskController.getInstance().getMatchList(cityId, page, count, taskCallback, this);

    }
}
