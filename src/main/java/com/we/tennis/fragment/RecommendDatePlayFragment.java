/*
 * Shows a paged list of a circle's content items, each carrying blogs or games, fetched from the
 * server and cached in a local database for offline display. createFragment stores the circle as
 * JSON in the arguments, and onCreate parses it and registers for EventBus events.
 * onActivityCreated builds the adapter, then either refreshes from the network or fills the list
 * from the cache. onRefresh and onLoad both go through loadDatePlayList, sharing mPageStart as the
 * paging offset; its callback either replaces or appends adapter rows. Create, delete, stick,
 * cancel, blog and reply events trigger a refresh, and a praise event triggers a reload of the
 * rows seen so far.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.we.tennis.adapter.RecommendGameAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.ActivityGame;
import com.we.tennis.event.CreateImgTextEvent;
import com.we.tennis.event.DeleteBlogEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.GameCreateEvent;
import com.we.tennis.event.StickEvent;
import com.we.tennis.model.Blog;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.Game;
import com.we.tennis.model.Praise;
import com.we.tennis.model.Reply;
import com.we.tennis.utils.ActivityUtils;
import com.we.tennis.utils.BlogShareUtils;
import com.we.tennis.utils.DataBaseOperation.CircleContentOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.GameShareUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

/**
 * 推荐约球的Fragment
 *
 */
public class RecommendDatePlayFragment extends BaseFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    /**
     * Parsed from the arguments in onCreate; when it is null, onRefresh and onLoad request
     * nothing.
     */
    private Circle mCircle;
    private List<Game> mListGame;
    private View views;
    public RecommendGameAdapter mDatePlayAdapter;
    @InjectView(R.id.list)
    public AutoListView mListView;
    @InjectView(R.id.no_message_layout)
    public RelativeLayout mEmptyView;
    private BlogShareUtils mBlogSharedUtils;
    private GameShareUtils mGameSharedUtils;
    /**
     * Offset of the next page request: reset to 0 by onRefresh, advanced by 10 in onLoad, and
     * moved back by the page size when a load fails.
     */
    private int mPageStart = 0;
    private boolean isShow = false;
    public static boolean flage = false;

    private static final int TYPE_CREATE_ACTIVITY = 1;
    private static final int TYPE_CREATE_IMAGETEXT = 2;
    private CircleContentOperation mCircleContentOperation;

    private List<CircleContent> mCircleContents;

    /**
     * Adapter row count taken at the last item click; the Praise handler reloads this many rows
     * from offset 0.
     */
    public int count;

    public static RecommendDatePlayFragment createFragment(Circle circle) {
        Bundle args = new Bundle();
        // onCreate reads the circle back from this key, so the fragment must be built through this
        // method.
        args.putString("key_extra_data", JsonUtils.toJson(circle));
        RecommendDatePlayFragment fragment = new RecommendDatePlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCircleContentOperation = new CircleContentOperation(getActivity());
        getActivity().getActionBar().show();
        // getArguments() is null if createFragment was not used, and this line then throws.
        mCircle = (Circle) JsonUtils.fromJson(getArguments().getString("key_extra_data"), Circle.class);
        // Paired with EventBusUtils.unregister in onDestroy; the onEventMainThread methods are the
        // handlers it enables.
        EventBusUtils.register(this);
        mBlogSharedUtils = new BlogShareUtils(getActivity());
        mGameSharedUtils = new GameShareUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_recommend_date_play, container, false);
        // Fills mListView and mEmptyView and throws if either id is missing from the layout.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One ImageLoader instance is shared by the list view and the adapter.
        ImageLoader mGameImageLoader = ImageLoader.getInstance();
        DisplayImageOptions mGameOptions = getImageLoader(mGameImageLoader);
        mListView.setImageLoader(mGameImageLoader);
        mDatePlayAdapter = new RecommendGameAdapter(getActivity(), getView(), mCircle, getView(),
                mGameImageLoader, mGameOptions);
        // 设置adapter
        mListView.setAdapter(mDatePlayAdapter);
        // 有网络时刷新，无网络时加载本地缓存
        if (mCircle != null) {
            // Either check counting as connected is enough to go to the server.
            if (ActivityUtils.isNetworkAvailable(getActivity()) || ActivityUtils.isWifiConnected(getActivity())) {
                onRefresh();
            }else {
                // When offline, only the cached rows for this circle are shown and no request is
                // made. With no cache, the list stays empty and the empty view is not shown.
                List<CircleContent> allGameBlogOneDays = mCircleContentOperation.selectGameList(mCircle.getId());
                if (allGameBlogOneDays != null && allGameBlogOneDays.size() > 0) {

                    mDatePlayAdapter.addAll(allGameBlogOneDays);
                    mListView.setResultSize(allGameBlogOneDays.size());
                }
            }
        } else {
            onRefresh();
        }

        // The listeners are attached only after the first load has been started.
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        //点击事件监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept for the Praise handler, which reloads this many rows.
                count = mDatePlayAdapter.getCount();
                // List positions are one ahead of adapter indexes: position 1 maps to adapter item
                // 0. Blogs are checked before games, and an item with neither does nothing.
                if (((CircleContent) mDatePlayAdapter.getItem(position - 1)).blogs != null) {
                    UiUtils.showBlogActivity(getActivity(), ((CircleContent) mDatePlayAdapter.getItem(position - 1)).blogs,
                            position - 1, mCircle.admins, -1);
                } else if (((CircleContent) mDatePlayAdapter.getItem(position - 1)).games != null) {
                    UiUtils.showActivityInfoActivity(getActivity(), ((CircleContent) mDatePlayAdapter.getItem(position - 1)).games,
                            mCircle.admins, "common", mCircle);
                }
            }
        });
    }


//创建文字图片后，会走此方法
    public void onEventMainThread(CreateImgTextEvent event) {
        if (event.getIsCreateImg()) {
            getActivity().getActionBar().show();
            onRefresh();
        }
    }
//删除博客
    public void onEventMainThread(DeleteBlogEvent event){
        // Only the value 1 triggers a refresh; any other value is ignored.
        if(event.getIsDelete()==1){
            onRefresh();
        }
    }

    /**
     * 加载圈子里的所有推荐活动历史
     *
     * @param circleId
     * @param circlePage
     * @param circleSize
     */
    private void loadDatePlayList(final long circleId, final int circlePage, final int circleSize, final boolean isLoad) {
        // isLoad picks the path: false replaces the list and cache with this page, true appends
        // the page.
        TaskExecutor.TaskCallback<List<CircleContent>> callback = new TaskExecutor.TaskCallback<List<CircleContent>>() {
            @Override
            public void onTaskSuccess(List<CircleContent> out, Bundle extras, Object cookie) {
                // Only a null result shows the empty view; an empty non-null list still takes this
                // branch and adds zero rows.
                if (out != null) {
                    //有数据就显示
                    mEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    Log.i("RecommendDateFragment", "推荐的圈子:" + out.toString());
                    mCircleContents = out;
                    // On refresh, the adapter is emptied before the new page is added.
                    // game_blog_table is cleared only when selectCircleId reports rows for this
                    // circle.
                    if (!isLoad) {
                        if(mCircleContentOperation.selectCircleId(circleId)){
                            mCircleContentOperation.deleteTable("game_blog_table");
                        }
                        mDatePlayAdapter.clear();
                        mListView.onRefreshComplete();
                    } else {
                        mListView.onLoadComplete();
                    }
                    // Every successful page, first or later, is written to the cache, so the cache
                    // holds the pages loaded since the last refresh.
                    mCircleContentOperation.addCircleContent(out,circleId);
                    mDatePlayAdapter.addAll(out);
                    mListView.setResultSize(out.size());
                    // Scrolls back to the index and top offset the list view reports, so appending
                    // or replacing rows does not jump the view.
                    mListView.setSelectionFromTop(mListView.getIndex(), mListView.getListViewTop());
                } else {//无数据的话显示为暂无圈子图标
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
                if (isLoad) {
                    // Undoes the step onLoad took. For example, a failed load at offset 20 sets
                    // the offset back to 10, so the next onLoad asks for 20 again.
                    mPageStart -= circleSize;
                    mListView.onLoadComplete();
                    return;
                }
                mListView.onRefreshComplete();
                // On a refresh failure, cached rows for this circle are shown. If there are none,
                // the empty view is shown.
                List<CircleContent> allGameBlogOneDays = mCircleContentOperation.selectGameList(mCircle.getId());
                if (allGameBlogOneDays != null && allGameBlogOneDays.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mDatePlayAdapter.clear();
                    mDatePlayAdapter.addAll(allGameBlogOneDays);
                    mListView.setResultSize(allGameBlogOneDays.size());
                }else{
                    //无数据的时候显示暂无圈子图标
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        };
        TaskController.getInstance().getCircleContent(circleId, circlePage, circleSize, callback, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getActionBar().show();
        // Re-enables list clicks each time the fragment resumes.
        setListViewClickEnable(true);

    }

    public List<Game> getListGame() {
        return mListGame;
    }

    public void onEventMainThread(ActivityCancelEvent event) {
        if (event.isCancel()) {
            onRefresh();
        }
    }

    public void onEventMainThread(GameCreateEvent event) {
        // Only a created game with a non-null id triggers a refresh.
        if (event.getGameId() != null)
            onRefresh();
    }

    public void onEventMainThread(ActivityGame event) {
        if (views != null) {
            final RecommendGameAdapter.ViewHolder viewb = (RecommendGameAdapter.ViewHolder) views.getTag();
            if (event.getGame() != null) {
                String participants = event.getGame();
                viewb.participators.setText(participants.substring(
                        participants.indexOf("(") + 1, participants.indexOf(")")));
            }
        }
    }

    public void onEventMainThread(StickEvent event) {
        // -1 means no stick change, so nothing is reloaded.
        if (event.getIsStick() != -1) {
            onRefresh();
        }
    }

    public void onEventMainThread(Blog blog) {
        if (blog != null) {
            onRefresh();
        }
    }

    public void onEventMainThread(Reply replies) {
        if (replies != null) {
            onRefresh();
        }
    }

    @Override
    public void onLoad() {
        Logger.e("onLoad......", "onLoad");
        // The offset is advanced before the request, so the first onLoad after a refresh asks for
        // offset 10 with size 10.
        mPageStart += 10;
        if (mCircle != null) {
            loadDatePlayList(mCircle.getId(), mPageStart, 10, true);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        mPageStart = 0;
        if (mCircle != null) {
            loadDatePlayList(mCircle.getId(), mPageStart, 10, false);
        }
    }

    public void setListViewClickEnable(boolean enabled) {
        mListView.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBlogSharedUtils != null) {
            mBlogSharedUtils.onDestroy();
        }
        if (mGameSharedUtils != null) {
            mGameSharedUtils.onDestroy();
        }
        // Stops event delivery, matching the register call in onCreate.
        EventBusUtils.unregister(this);
    }

    public void onEventMainThread(Praise blog) {
        if (blog != null) {
           mPageStart=0;
            // Takes the refresh path with size count, so all rows seen at the last click come back
            // in one request. For example, count 30 requests offset 0 with size 30, then sets
            // mPageStart to 20, and the next onLoad requests offset 30.
            loadDatePlayList(mCircle.getId(), mPageStart, count, false);
            // The offset is set so that the next onLoad, which adds 10 first, starts after them.
            mPageStart+=count-10;
        }
    }
}
