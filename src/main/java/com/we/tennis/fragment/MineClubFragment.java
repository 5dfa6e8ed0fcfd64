/*
 * Shows the user's clubs as a paged, pull-to-refresh list backed by a local table. Refresh and
 * load-more both go through loadClubCircles, which asks TaskController for ten circles at offset
 * mPager. Its callback updates the adapter, the empty view and the table, which mirrors what the
 * list shows. When a request fails, the callback rolls the offset back and shows whatever the
 * table holds instead. A Circle posted on the event bus triggers a full refresh.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.we.tennis.model.Circle;
import com.we.tennis.utils.DataBaseOperation.MineClubOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class MineClubFragment extends BaseFragment implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener{
    /**
     * Item offset of the next request, not a page number: it steps 0, 10, 20 as pages of ten load,
     * and refresh resets it to 0.
     */
    private int mPager = 0;
    @InjectView(R.id.listView)
    public AutoListView mListView;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public ClubAdapter mClubAdapter;
    @InjectView(R.id.club_show_none)
    public LinearLayout mClubNone;
    @InjectView(R.id.frag_club_fragment_layout)
    public RelativeLayout mClubLayout;
    private MineClubOperation mOperation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance; both callbacks of loadClubCircles use it to store
        // and restore the list.
        mOperation=new MineClubOperation(getActivity());
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_club_fragment, container, false);
        ButterKnife.inject(this, view);
        // Registers so that onEventMainThread receives posted Circle objects; the matching
        // unregister is in onDestroy, not onDestroyView.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        options =TennisApplication.getApp().getImageLoader(imageLoader);
        mClubLayout.setBackgroundColor(Res.getColor(R.color.white));
        mClubAdapter=new ClubAdapter(imageLoader,options,true);
        mListView.setAdapter(mClubAdapter);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, so row 1
                // opens item 0.
                UiUtils.showClubContentActivity(getActivity(),mClubAdapter.getItem(position - 1), 0);
            }
        });
        // The initial fetch is a refresh (isLoad false) at offset 0, so it also replaces the
        // stored table.
        loadClubCircles(mPager,10,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e("destroy clubFragment", "clubFragment");
    }

    /**
     * start is the item offset and count the page size. isLoad says whether results are appended
     * (load-more) or replace the list (refresh), which decides the completion call made on the
     * list view and whether the table is cleared first.
     */
    public void  loadClubCircles(int start, int count, final boolean isLoad){
        TaskExecutor.TaskCallback<List<Circle>> callback=new TaskExecutor.TaskCallback<List<Circle>>() {
            @Override
            public void onTaskSuccess(List<Circle> circles, Bundle extras, Object state) {
                if(circles!=null&&circles.size()>0){
                    mListView.setVisibility(View.VISIBLE);
                    mClubNone.setVisibility(View.GONE);
                    if(!isLoad){
                        // A non-empty refresh wipes the stored clubs and the adapter before adding
                        // the new ones, so both then hold only this first page.
                        mOperation.deleteTable("mine_club_table");
                        mListView.onRefreshComplete();
                        mClubAdapter.clear();
                    }else{
                        mListView.onLoadComplete();
                    }
                    mOperation.addDate(circles);
                    mClubAdapter.addAll(circles);
                    mListView.setResultSize(circles.size());
                }else if(isLoad){
                    mListView.onLoadComplete();
                    mListView.setResultSize(0);
                }else{
                    // An empty refresh means the user has no clubs, so the stored copy is dropped
                    // too and the empty view is shown.
                    mOperation.deleteTable("mine_club_table");
                    mListView.setVisibility(View.GONE);
                    mClubNone.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
                if(isLoad){
                    // Undoes the step made in onLoad so the next load-more asks for the same
                    // offset again; for example, 20 goes back to 10.
                    mPager-=10;
                    mListView.onLoadComplete();
                }else{
                    mListView.onRefreshComplete();
                }
                // Falls back to the stored clubs, which replace the adapter's items whether the
                // failed call was a refresh or a load.
                List<Circle> circleList=mOperation.selectDate();
                if (circleList!=null&&circleList.size()>0){
                    mListView.setVisibility(View.VISIBLE);
                    mClubNone.setVisibility(View.GONE);
                    mClubAdapter.clear();
                    mClubAdapter.addAll(circleList);
                    mListView.setAdapter(mClubAdapter);
                    mListView.setResultSize(circleList.size());
                    mClubAdapter.notifyDataSetChanged();
                }else{
                    mListView.setVisibility(View.GONE);
                    mClubNone.setVisibility(View.VISIBLE);
                }
            }
        };
        TaskController.getInstance().getMineClub(start,count,callback,this);
    }
    @Override
    public void onLoad() {
        mPager+=10;
        loadClubCircles(mPager,10,true);
    }

    @Override
    public void onRefresh() {
        mPager=0;
        loadClubCircles(mPager,10,false);
    }

    /**
     * Any non-null Circle on the event bus reloads the list from offset 0; null events are
     * ignored.
     */
    public void onEventMainThread(Circle circle){
        if (circle!=null)
            onRefresh();
    }
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
