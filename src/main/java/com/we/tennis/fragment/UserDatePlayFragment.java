/*
 * Shows the current user's feed of circle content, blog posts and games, in a pull-to-refresh,
 * load-more list. The list is filled first from a local database cache and then from the server
 * ten items at a time. onActivityCreated builds the adapter and either replays cached rows or
 * calls onRefresh. onRefresh and onLoad both feed loadDatePlayList, whose callback rewrites both
 * the cache and the adapter. EventBus events for created, deleted, stuck or cancelled items start
 * a new refresh, and an options-menu action opens an overlay of create buttons that hides the list
 * until one is pressed.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.adapter.GameDialogAdapter;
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
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.FilterCondition;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.DataBaseOperation.UserDynamicOperation;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public
class UserDatePlayFragment
        extends BaseFragment
        implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @InjectView(R.id.list)
    public AutoListView mListView;

    @InjectView(R.id.more_layout)
    public RelativeLayout mMore_Layout;

    @InjectView(R.id.btn_forwarding)
    public ImageView mBtnCreateActivity;

    @InjectView(R.id.btn_create_content)
    public ImageView mBtnCreateContent;

    @InjectView(R.id.empty_view)
    public TextView mEmptyView;


    @InjectView(R.id.btn_cancel)
    public ImageView mBtnCancel;


    public RecommendGameAdapter mDatePlayAdapter;
    private Circle mCircle;
    private List<Game> mListGame;
    private List<CircleContent> mCircleContents;
    /**
     * Offset of the last page requested. onLoad adds 10 before asking, onRefresh resets it to 0,
     * and a failed load subtracts 10 again so the same page is retried.
     */
    private int mPageStart = 0;
    private View views;
    public static int SHOW_CIRCLE_NAME = 1;
    public static boolean flage = false;

    private AlertDialog.Builder mUserGameSelector;
    private AlertDialog mUserGameDialog;
    private FilterCondition mFilterCondition;
    private boolean isCreated = false;
    private UserDynamicOperation mDynamicOperation;


    /**
     * Stores extras in the arguments bundle under key_extra_data; nothing in this class reads that
     * key back.
     */
    public static UserDatePlayFragment createFragment(String extras) {
        Bundle bundle = new Bundle();
        bundle.putString("key_extra_data", extras);
        UserDatePlayFragment fragment = new UserDatePlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database helper is created here so it exists before onActivityCreated reads the
        // cache. Registering with EventBus here pairs with the unregister call in onDestroy.
        if (mDynamicOperation == null)
            mDynamicOperation = new UserDynamicOperation(getActivity());

        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_recommend_date_play, null);
        // Binding has to happen here, before onActivityCreated uses every injected field, and it
        // throws if the layout lacks one of them.
        ButterKnife.inject(this, v);


        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDatePlayAdapter = new RecommendGameAdapter(getActivity(), getView(), mCircle, getView(), SHOW_CIRCLE_NAME, ImageLoader.getInstance(), getImageLoader(ImageLoader.getInstance()));

        mListView.setAdapter(mDatePlayAdapter);

        // Cached rows from the database are shown without a network call; only a null or empty
        // cache triggers a refresh.
        List<CircleContent> list = mDynamicOperation.selectUserDynamic();
        if (list != null && list.size() > 0) {
            mDatePlayAdapter.addAll(list);
            mListView.setResultSize(list.size());
            // Sets the offset so the next onLoad asks for the rows right after the cache. With 30
            // cached, mPageStart becomes 20 and onLoad requests offset 30; with 4 cached it
            // becomes -6 and onLoad requests offset 4.
            mPageStart = list.size() - 10;

        } else {
            onRefresh();
        }


        // The initial onRefresh above runs directly, so it does not depend on these listeners
        // already being attached.
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mFilterCondition = new FilterCondition();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position is shifted down by one before lookup, so list row 1 maps to adapter
                // item 0. Blogs are checked before games, and an item with neither does nothing.
                if (mDatePlayAdapter.getItem(position - 1).blogs != null) {
                    UiUtils.showBlogActivity(getActivity(), mDatePlayAdapter.getItem(position - 1).blogs, position - 1, -1);
                } else if (mDatePlayAdapter.getItem(position - 1).games != null) {
                    UiUtils.showActivityInfoActivity(getActivity(), mDatePlayAdapter.getItem(position - 1).games);
                }

            }
        });
        // Each of the three overlay buttons hides mMore_Layout and shows the list and empty view
        // again, undoing onOptionsItemSelected. The empty view is made visible whether or not the
        // list has data.
        mBtnCreateContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showCreateImgText(getActivity(), mCircle, 1);
                mMore_Layout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);

            }
        });

        mBtnCreateActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = TennisApplication.getApp().getAccountManager().getUser();

                //verify phone number
                if (user == null || StringUtils.isEmpty(user.telephone)) {
                    UiUtils.showVerifyPhoneActivity(getActivity(), 1, null);

                } else {
                    UiUtils.showLaunchActivity(getActivity(), null, 0, mCircle.sportType, 1, mCircle);
                    mMore_Layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMore_Layout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Each handler below refreshes from the first page only when its event reports a change. The
     * conditions are: an image-text created, a delete flag of 1, a non-null game id, a stick value
     * other than -1, or a cancel.
     */
    public void onEventMainThread(CreateImgTextEvent event) {
        if (event.getIsCreateImg()) {
            onRefresh();
        }
    }

    public void onEventMainThread(DeleteBlogEvent event) {
        if (event.getIsDelete() == 1) {
            onRefresh();
        }
    }


    public void onEventMainThread(GameCreateEvent event) {
        if (event.getGameId() != null) {
            onRefresh();
        }
    }

    public void onEventMainThread(ActivityGame event) {

        if (views != null) {
            RecommendGameAdapter.ViewHolder vh = (RecommendGameAdapter.ViewHolder) views.getTag();

            if (event.getGame() != null) {
                String game = event.getGame();
                vh.participators.setText(game.substring(game.indexOf("(") + 1, game.indexOf(")")));
            }
        }

    }


    public void onEventMainThread(StickEvent event) {
        if (event.getIsStick() != -1) {
            onRefresh();
        }
    }

    public void onEventMainThread(ActivityCancelEvent event) {
        if (event.isCancel()) {
            onRefresh();
        }
    }

    /**
     * Requests limit items for the current user, starting at companyId, which callers pass
     * mPageStart into. isLoad selects append mode for load-more and replace mode for refresh. The
     * callback runs after this method has returned.
     */
    private void loadDatePlayList(final int companyId, final int limit, final boolean isLoad) {
        TaskExecutor.TaskCallback<List<CircleContent>> callback = new TaskExecutor.TaskCallback<List<CircleContent>>() {
            @Override
            public void onTaskSuccess(List<CircleContent> result, Bundle extras, Object state) {

                // A null result empties the adapter and shows the empty view but leaves the
                // database cache untouched, so the old rows come back on the next start. The
                // adapter is detached and reattached, then the list scrolls back to its saved
                // index and top offset.
                if (result == null) {
                    if (mListView.getAdapter() != null) {
                        mListView.setAdapter(null);
                    }
                    mDatePlayAdapter.clear();
                    mListView.setAdapter(mDatePlayAdapter);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setResultSize(0);
                    mDatePlayAdapter.notifyDataSetChanged();
                    mListView.setSelectionFromTop(mListView.getIndex(), mListView.getListViewTop());
                } else {

                    // On refresh, the cache table and adapter are wiped before the new page is
                    // stored, so both hold the same rows. On load, the page is appended to both.
                    if (!isLoad) {
                        mDynamicOperation.deleteTable("user_dynamic_table");
                        mDatePlayAdapter.clear();
                        mListView.onRefreshComplete();
                    } else
                        mListView.onLoadComplete();
                    //将加载到的东西存进数据库
                    mDynamicOperation.addUserDynaic(result);

                    mCircleContents = result;
                    mDatePlayAdapter.addAll(mCircleContents);
                    // Passes the size of this page alone, not the running total.
                    mListView.setResultSize(result.size());
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                if (!isLoad) {
                    mListView.onRefreshComplete();
                } else {
                    mListView.onLoadComplete();
                    // Undoes onLoad's advance so the next load asks for the same offset again; a
                    // failed refresh keeps the offset at 0.
                    mPageStart -= 10;
                }

                mListView.setResultSize(0);
                mListView.setAdapter(mDatePlayAdapter);
                mDatePlayAdapter.notifyDataSetChanged();
                ErrorHandler.handleException(error);
            }
        };
        TaskController.getInstance().getUserActivity(TennisApplication.getCurrentUserId(), companyId, limit, callback, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public List<Game> getListGame() {
        return mListGame;
    }

    @Override
    public void onLoad() {
        // Example: after a refresh mPageStart is 0, so the first load requests offset 10 and the
        // second requests offset 20.
        mPageStart += 10;
        loadDatePlayList(mPageStart, 10, true);
    }

    @Override
    public void onRefresh() {
        mPageStart = 0;
        loadDatePlayList(mPageStart, 10,  false);
    }

    /**
     * Builds a fresh dialog on each call. A null list only shows a loading toast. An empty list
     * shows a message whose button casts the host to WeTennisActivity and switches to page 0.
     * Otherwise the games are listed, and tapping one opens the create screen for that game. Both
     * dialog cases log an analytics event with PARAM_BOOKED set to n or y.
     */
    private void showUserBookDialog(final List<Game> userGameData) {
        if (userGameData != null) {
            mUserGameSelector = new AlertDialog.Builder(getActivity());

            View customTitle = getActivity().getLayoutInflater().inflate(R.layout.dialog_date_game_title, null);
            customTitle.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mUserGameDialog is assigned by create() below before the dialog is shown, so
                    // it is set by the time this button can be pressed.
                    mUserGameDialog.dismiss();
                }
            });

            mUserGameSelector.setCustomTitle(customTitle);
            if (userGameData.size() == 0) {
                View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_date_game_msg, null);
                v.findViewById(R.id.btn_book).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUserGameDialog.dismiss();
                        UmengClickHelper.onEvent(getActivity(), "kToBookFromCreateYueBtnInFilterViewEvent");
                        ((WeTennisActivity) getActivity()).switchToPage(0);
                    }
                });

                mUserGameSelector.setView(v);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("PARAM_BOOKED", "n");
                UmengClickHelper.onEvent(getActivity(), "kPressedCreateYueBtnInFilterViewEvent", params);
            } else {
                GameDialogAdapter adapter = new GameDialogAdapter();
                adapter.addAll(userGameData);
                mUserGameSelector.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Game game = userGameData.get(which);
                        UiUtils.showDatePlayCreateActivity(getActivity(), game);

                    }
                });
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("PARAM_BOOKED", "y");
                UmengClickHelper.onEvent(getActivity(), "kPressedCreateYueBtnInFilterViewEvent", params);
            }
            mUserGameDialog = mUserGameSelector.create();
            mUserGameDialog.show();
        } else {
            showToast(R.string.msg_loading);
        }
    }

    /**
     * Loads the user's games, keeps only those whose startTime passes DateUtils.compareDate, and
     * opens the selection dialog. A null result shows nothing. Both callbacks dismiss a progress
     * dialog that this method does not show itself.
     */
    public void loadUserBookData(final int companyId, int limit) {
        TaskExecutor.TaskCallback<List<Game>> callback = new TaskExecutor.TaskCallback<List<Game>>() {
            @Override
            public void onTaskSuccess(List<Game> result, Bundle extras, Object state) {
                dismissProgressDialog();
                if (result != null) {
                    List<Game> userGameData = new ArrayList<Game>();
                    for (Game game : result) {
                        if (DateUtils.compareDate(game.startTime)) {
                            userGameData.add(game);
                        }
                    }
                    showUserBookDialog(userGameData);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(error);
            }
        };
        TaskController.getInstance().doLoadUserGameList(companyId, limit, callback, this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Opens the create overlay by showing mMore_Layout and hiding the list and empty view
            // until an overlay button restores them. The item is still passed on to the
            // superclass.
            case R.id.add_menu:
                mMore_Layout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to the
        // destroyed fragment.
        EventBusUtils.unregister(this);
    }

}
