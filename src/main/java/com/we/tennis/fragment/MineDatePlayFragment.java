/*
 * Lists the user's games in pages of ten with pull-to-refresh and load-more, keeping a local table
 * in step with the list. onRefresh and onLoad adjust the item offset mPage and call getDatePlay.
 * Its callback updates the adapter, the table and which of the list or the empty view is visible.
 * A failed request undoes the offset change and shows the stored games instead, and tapping a row
 * opens that game's details.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.adapter.DatePlayAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Game;
import com.we.tennis.utils.DataBaseOperation.MineDatePlayOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class MineDatePlayFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @InjectView(R.id.list)
    public AutoListView mListView;
    @InjectView(R.id.recommend_date_play_show_none)
    public View mEmptyView;
    /**
     * Item offset of the latest request, stepping by 10; refresh sets it back to 0.
     */
    private int mPage=0;
    private DatePlayAdapter mDatePlayAdapter;
    private MineDatePlayOperation mineDatePlayOperation;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_recommend_date_play, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The table helper is created here, before the first request below, because both callbacks
        // use it.
        mineDatePlayOperation =new MineDatePlayOperation(getActivity());
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = getImageLoader(imageLoader);
        mDatePlayAdapter = new DatePlayAdapter(imageLoader, options,getActivity());
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setAdapter(mDatePlayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before indexing the adapter, so row 1 opens
                // item 0, and the item is cast to Game.
                UiUtils.showActivityInfoActivity(getActivity(), (Game) mDatePlayAdapter.getItem(position - 1));
            }
        });
        // The first fetch is a refresh, so it also resets the stored games.
        onRefresh();
    }

    @Override
    public void onLoad() {
        mPage += 10;
        getDatePlay(mPage, 10, true);
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        getDatePlay(mPage, 10, false);
    }

    /**
     * The mPage parameter shadows the field of the same name. It only carries the offset to the
     * request, so the failure path changes the field through MineDatePlayFragment.this.
     */
    private void getDatePlay(int mPage, int count, final boolean is_load) {
        TaskExecutor.TaskCallback<List<Game>> callback=new TaskExecutor.TaskCallback<List<Game>>() {
            @Override
            public void onTaskSuccess(List<Game> gameList, Bundle extras, Object state) {
                if (gameList != null && gameList.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (!is_load) {
                        // A refresh with results replaces both the stored games and the adapter
                        // contents, while a load appends to both.
                        mineDatePlayOperation.deleteTable("mine_game_table");
                        mDatePlayAdapter.clear();
                        mListView.onRefreshComplete();
                    } else {
                        mListView.onLoadComplete();
                    }
                    mineDatePlayOperation.addGame(gameList);
                    mDatePlayAdapter.addAll(gameList);
                    mListView.setResultSize(gameList.size());
                } else if (is_load) {
                    mListView.onLoadComplete();
                    mListView.setResultSize(0);
                } else {
                    // An empty refresh hides the list and shows the empty view; the stored games
                    // are left in place.
                    mListView.onRefreshComplete();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
                if (is_load) {
                    // Rolls back the step made in onLoad so a retry asks for the same offset; for
                    // example, 10 returns to 0.
                    MineDatePlayFragment.this.mPage -= 10;
                    mListView.onLoadComplete();
                } else {
                    mListView.onRefreshComplete();
                }
                // On failure, falls back to the stored games. The adapter is cleared first so
                // they replace whatever it already holds.
                List<Game> mListGame=mineDatePlayOperation.selectCompetition();
                if (mListGame!=null&&mListGame.size()>0){
                    mEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mDatePlayAdapter.clear();
                    mDatePlayAdapter.addAll(mListGame);
                    mListView.setResultSize(mListGame.size());
                    mListView.setAdapter(mDatePlayAdapter);
                    mDatePlayAdapter.notifyDataSetChanged();
                }else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        };
        TaskController.getInstance().getMineGame(mPage,count,callback,this);
    }
}
