/*
 * Shows the user's matches as a paged list of HotsData with pull-to-refresh and load-more,
 * mirrored in a local table. onRefresh and onLoad set the offset mPage and call getCompeList,
 * which requests ten items from TaskController. The callback either rebuilds or extends the
 * adapter and the table, or on failure rolls the offset back and shows the stored matches. Tapping
 * a row opens that item's content screen.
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
import com.we.tennis.utils.DataBaseOperation.MineMatchOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class MineMatchFragment extends BaseFragment implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener{
    private MineMatchOperation mOperation;
    /**
     * Offset of the last requested page, in steps of 10; it is 0 after a refresh.
     */
    private int mPage=0;
    private RecommendCircleAdapter mAdapter;
    @InjectView(R.id.frag_competition_circle_layout)
    public LinearLayout mCompeLayout;
    @InjectView(R.id.frag_compe_list)
    public AutoListView mCompeListView;
    @InjectView(R.id.mine_competition_show_none)
    public LinearLayout mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate so that it exists before onActivityCreated issues the first request.
        mOperation=new MineMatchOperation(getActivity());
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_competition_circle,container,false);
        ButterKnife.inject(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCompeLayout.setBackgroundColor(Res.getColor(R.color.white));
        ImageLoader mImageLoader=ImageLoader.getInstance();
        DisplayImageOptions mOptions=TennisApplication.getApp().getImageLoader(mImageLoader);
        mAdapter=new RecommendCircleAdapter(mImageLoader,mOptions,true);
        mCompeListView.setAdapter(mAdapter);
        // The first fetch is a refresh at offset 0, so it also rewrites the stored table.
        getCompeList(mPage,10,false);
        mCompeListView.setOnLoadListener(this);
        mCompeListView.setOnRefreshListener(this);
        mCompeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position minus one indexes the adapter, so row 1 opens item 0; the item is
                // cast to HotsData.
                UiUtils.showActivityContentActivity(getActivity(),(HotsData) mAdapter.getItem(position-1));
            }
        });
    }
    @Override
    public void onLoad() {
        mPage+=10;
        getCompeList(mPage,10,true);
    }
    @Override
    public void onRefresh() {
        mPage=0;
        getCompeList(mPage,10,false);
    }

    /**
     * count is final because the failure callback uses it to undo the offset step; page is only
     * passed on to the request.
     */
    private void getCompeList(int page, final int count, final boolean is_load) {
        TaskExecutor.TaskCallback<List<HotsData>> callback=new TaskExecutor.TaskCallback<List<HotsData>>() {
            @Override
            public void onTaskSuccess(List<HotsData> hotsDatas, Bundle extras, Object state) {
                if (hotsDatas!=null&&hotsDatas.size()>0){
                    mEmptyView.setVisibility(View.GONE);
                    mCompeListView.setVisibility(View.VISIBLE);
                    if (!is_load){
                        // A refresh with results drops the stored matches and the adapter items so
                        // that both restart from this page; a load-more appends to them.
                        mOperation.deleteTable("mine_match_table");
                        mCompeListView.onRefreshComplete();
                        mAdapter.clear();
                    } else {
                        mCompeListView.onLoadComplete();
                    }
                    mOperation.addCompe(hotsDatas);
                    mAdapter.addAll(hotsDatas);
                    mCompeListView.setAdapter(mAdapter);
                    mCompeListView.setResultSize(hotsDatas.size());
                    mAdapter.notifyDataSetChanged();
                } else if (is_load) {
                    // An empty load-more page keeps the current list and reports a result size of
                    // 0.
                    mCompeListView.onLoadComplete();
                    mCompeListView.setResultSize(0);
                } else {
                    // An empty refresh shows the empty view, and the stored table is left as it
                    // was.
                    mEmptyView.setVisibility(View.VISIBLE);
                    mCompeListView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
                if (is_load) {
                    // mPage here is the field, since the parameter is named page. Subtracting
                    // count (10 from onLoad) restores the offset; for example, 30 goes back to 20.
                    mPage-=count;
                    mCompeListView.onLoadComplete();
                } else {
                    mCompeListView.onRefreshComplete();
                }
                // On failure, falls back to the stored matches. These replace the adapter's
                // current items.
                List<HotsData> userNotifies = mOperation.selectCompetition();
                if (userNotifies != null && userNotifies.size() > 0) {
                    mAdapter.clear();
                    mAdapter.addAll(userNotifies);
                    mCompeListView.setResultSize(userNotifies.size());
                    mCompeListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.GONE);
                    mCompeListView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mCompeListView.setVisibility(View.GONE);
                }
            }
        };
        TaskController.getInstance().getMineMatch(page,count,callback,this);
    }
}
