/*
 * Shows the user's notifications in a pull-to-refresh, load-more list, paging ten rows at a time
 * from the server and caching the fetched rows in a local table. onActivityCreated picks the
 * source: when offline it fills the adapter from the cache, otherwise it requests the first page.
 * After that, onRefresh resets the offset and onLoad advances it by ten, and both go through
 * loadUserNotifies, whose callback updates the adapter, the cache and the empty view together. A
 * RefreshNotifyEvent whose refresh flag is 1 triggers the same refresh; it arrives through the
 * event bus, which is registered in onCreate and unregistered in onDestroy. Tapping a row marks it
 * read and opens a screen chosen by its type and by whether it carries a game, an order, a blog or
 * club content.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.we.tennis.adapter.UserNotifyAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.RefreshNotifyEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.UserNotify;
import com.we.tennis.utils.ActivityUtils;
import com.we.tennis.utils.DataBaseOperation.UserNotifyOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class UserNotifyFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener
{
    /**
     * Row offset for the next page request. It moves in steps of ten, is reset to 0 on refresh,
     * and is moved back by ten when a load-more fails or comes back empty.
     */
    private int mPageStart = 0;
    /**
     * Last mark-as-read answer. read() returns this field, and read's success callback overwrites
     * it.
     */
    private boolean isRead;
    private int status;

    @InjectView(R.id.list)
    public AutoListView mNotifyList;
    @InjectView(R.id.mine_user_notify_show_none)
    public LinearLayout mEmptyView;

    private UserNotifyAdapter userNotifyAdapter;
    private UserNotifyOperation mUserNotifyOperation;
    private AlertDialog mShowDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so onEventMainThread receives refresh events
        // from here until the fragment is destroyed.
        EventBusUtils.register(this);
        // The same local store backs the offline start, the cache writes after each fetch, and the
        // fallback after a failed fetch.
        mUserNotifyOperation = new UserNotifyOperation(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_user_nofity, container, false);
        // mNotifyList and mEmptyView stay null until this runs, so any code that touches them must
        // run after onCreateView.
        ButterKnife.inject(this, view);

        return view;
    }

    /**
     * The event bus finds this handler by its name and calls it on the main thread. Only a refresh
     * flag of exactly 1 starts a refresh; a null event or any other flag is ignored.
     */
    public void onEventMainThread(RefreshNotifyEvent event)
    {
        if (event != null)
        {
            if (event.getIsRefresh() == 1)
            {
                onRefresh();
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The application object supplies display options for the shared ImageLoader instance, and
        // both are handed to the adapter.
        DisplayImageOptions displayImageOptions = TennisApplication.getApp().getImageLoader(imageLoader);

        userNotifyAdapter = new UserNotifyAdapter(getActivity(), imageLoader, displayImageOptions);
        mNotifyList.setAdapter(userNotifyAdapter);

        // Offline: show the cached notifications instead of loading them
        if (!ActivityUtils.isNetworkAvailable(getActivity()) && !ActivityUtils.isWifiConnected(getActivity()))
        {
            // The cache is read only when both the network check and the Wi-Fi check fail. No
            // server request is made on this path, and a null or empty cache leaves the adapter
            // empty.
            List<UserNotify> userNotifies = mUserNotifyOperation.selectUserNotifyList();
            if (userNotifies != null && userNotifies.size() > 0)
            {
                userNotifyAdapter.addAll(userNotifies);
                mNotifyList.setResultSize(userNotifies.size());
            }

        }
        else
        {
            // First page: offset 0, which is mPageStart's initial value, and ten rows. It runs as
            // a refresh, so a non-empty result replaces the cached rows.
            loadUserNotifies(mPageStart, 10, false);
        }

        // The listeners are attached after the initial fill. From here on, pull and load-more
        // gestures call onRefresh and onLoad on this fragment.
        mNotifyList.setOnRefreshListener(this);
        mNotifyList.setOnLoadListener(this);

        mNotifyList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                    long id)
            {

                UmengClickHelper.onEvent(getActivity(), "30103");

                UserNotifyAdapter.ViewHolder viewHolder =
                        (UserNotifyAdapter.ViewHolder) v.getTag();

                // The click position is one ahead of the adapter index, so it is shifted down by
                // one: tapping list position 1 reads adapter item 0.
                int position = pos - 1;

                final UserNotify notify = (UserNotify) userNotifyAdapter.getItem(position);

                Logger.e("notify...", notify.toString());

                if (notify != null)
                {
                    // An unread notification (status 0) is reported to the server and then set to
                    // 1 in memory. A later tap on the same item skips the server call, whatever
                    // read returned.
                    if (notify.status == 0)
                    {

                        final long notifyId = notify.id;
                        isRead = read(notifyId);
                        if (isRead)
                        {
                            viewHolder.userAvatarView.setVisibility(View.GONE);
                        }

                        notify.status = 1;
                    }

                    // userAvatarView is hidden on every tap, read or unread.
                    viewHolder.userAvatarView.setVisibility(View.GONE);

                    // Routing order: voucher types 9 and 10 come first. Next, a notification with
                    // a game is routed by its date-play, and one without a game is routed by its
                    // order and then by type. A game with no date-play opens nothing.
                    if (notify.type == 9 || notify.type == 10)
                    {
                        UiUtils.showVoucherActivity(getActivity());
                    }
                    else
                    {
                        if (notify.game != null)
                        {
                            if (notify.game.datePlay != null)
                            {
                                // Date-play status 1 shows the no-message screen with the
                                // activities title. Any other status is routed by type in
                                // showInformation.
                                if (notify.game.datePlay.status == 1)
                                {
                                    UiUtils.showNoNotifyMessageActivity(getActivity(),
                                            Res.getString(R.string.title_activities_info));
                                }
                                else
                                {
                                    showInformation(notify);
                                }
                            }
                        }
                        else
                        {
                            if (notify.order != null)
                            {
                                // Notifications with no game but with an order are routed by type
                                // in orderNotNull.
                                orderNotNull(notify);
                            }
                            else
                            {
                                // Types 12 to 14 open the blog and pass the unshifted list
                                // position pos. When no blog is attached they fall back to the
                                // blog-info no-message screen.
                                if (notify.type == 12 || notify.type == 13 || notify.type == 14)
                                {
                                    if (notify.blog != null)
                                    {
                                        UiUtils.showBlogActivity(getActivity(), notify.blog, pos, -1);
                                    }
                                    else
                                    {
                                        UiUtils.showNoNotifyMessageActivity(getActivity(),
                                                Res.getString(R.string.title_blog_info));
                                    }

                                }
                                else
                                {
                                    // Types 16, 19 and 20 open club content in mode 2, but only
                                    // when clubCircle is set. Type 18 opens it in mode 0 without
                                    // that check. Type 17 only writes a log line, type 15 opens
                                    // the sport ticket list, and any other type shows the generic
                                    // detail message screen.
                                    if (notify.type == 16 || notify.type == 19 || notify.type == 20)
                                    {
                                        if (notify.clubCircle != null)
                                        {
                                            UiUtils.showClubContentActivity(getActivity(), notify.clubCircle,
                                                    2);
                                        }
                                    }
                                    else
                                    {
                                        if (notify.type == 18)
                                        {
                                            UiUtils.showClubContentActivity(getActivity(), notify.clubCircle, 0);
                                        }
                                        else
                                        {
                                            if (notify.type == 17)
                                            {
                                                Logger.d("club apply create ", "faile");
                                            }
                                            else
                                            {
                                                if (notify.type == 15)
                                                {
                                                    UiUtils.showMineSportTicketListActivity(getActivity());
                                                }
                                                else
                                                {
                                                    UiUtils.showNoNotifyMessageActivity(getActivity(),
                                                            Res.getString(R.string.tip_detail));
                                                }

                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps the type to a screen for a notification that has an order; its only caller reaches it
     * when game is null. Types 6, 1 and 8 open activity info with notify.game, and 5 opens it only
     * if a game is present. Types 3 and 4 open the order detail by order id, 7 shows the
     * activities no-message screen, 2 depends on the message text, and any other type opens
     * nothing.
     */
    private void orderNotNull(UserNotify notify)
    {
        if (notify.type == 6)
        {

            UmengClickHelper.onEvent(getActivity(), "kOpenUnfinishedEvent");

            UiUtils.showActivityInfoActivity(getActivity(), notify.game);
        }
        else
        {
            if (notify.type == 5)
            {
                if (notify.game != null)
                {

                    UmengClickHelper.onEvent(getActivity(), "kOpenRecentYueMatchEvent");

                    UiUtils.showActivityInfoActivity(getActivity(), notify.game);
                }
            }
            else
            {
                if (notify.type == 3 || notify.type == 4)
                {

                    UmengClickHelper.onEvent(getActivity(), "kOpenRecentBookedMatchEvent");

                    UiUtils.showOrderDetailActivity(getActivity(), notify.order.id);
                }
                else
                {
                    if (notify.type == 2)
                    {
                        if (notify.msg != null)
                        {
                            // Type 2 is split by exact equality with localized string resources.
                            // The match-closer text opens the order detail, and the date-closer
                            // text opens the game; any other text, or a null msg, opens nothing.
                            if (Res.getString(R.string.msg_game_match_closer)
                                    .equals(notify.msg))
                            {
                                if (notify.order != null)
                                {
                                    UmengClickHelper.onEvent(getActivity(), "kOpenRecentYueMatchEvent");

                                    UiUtils.showOrderDetailActivity
                                            (getActivity(),
                                                    notify.order.id);
                                }
                            }
                            else
                            {
                                if (Res.getString(R.string.msg_game_date_closer).equals(notify.msg))
                                {
                                    if (notify.game != null)
                                    {
                                        UmengClickHelper.onEvent(getActivity(), "kOpenRecentYueMatchEvent");

                                        UiUtils.showActivityInfoActivity(getActivity(),
                                                notify.game);
                                    }
                                }
                            }
                        }

                    }
                    else
                    {
                        if (notify.type == 1)
                        {
                            UiUtils.showActivityInfoActivity(getActivity(), notify.game);
                        }
                        else
                        {
                            if (notify.type == 7)
                            {
                                UiUtils.showNoNotifyMessageActivity(getActivity(),
                                        Res.getString(R.string.title_activities_info));
                            }
                            else
                            {
                                if (notify.type == 8)
                                {
                                    UiUtils.showActivityInfoActivity(getActivity(), notify.game);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same type table as orderNotNull, for notifications whose game has a date-play with
     * a status other than 1. There are two differences: type 5 opens the game without a null
     * check, and the date-closer branch sends no analytics event.
     */
    private void showInformation(UserNotify notify)
    {
        if (notify.type == 6)
        {

            UmengClickHelper.onEvent(getActivity(), "kOpenUnfinishedEvent");

            UiUtils.showActivityInfoActivity(getActivity(), notify.game);
        }
        else
        {
            if (notify.type == 5)
            {
                UmengClickHelper.onEvent(getActivity(), "kOpenRecentYueMatchEvent");

                UiUtils.showActivityInfoActivity(getActivity(), notify.game);
            }
            else
            {
                if (notify.type == 3 || notify.type == 4)
                {

                    UmengClickHelper.onEvent(getActivity(), "kOpenRecentBookedMatchEvent");

                    UiUtils.showOrderDetailActivity(getActivity(), notify.order.id);
                }
                else
                {
                    if (notify.type == 2)
                    {
                        if (notify.msg != null)
                        {
                            if (Res.getString(R.string.msg_game_match_closer)
                                    .equals(notify.msg))
                            {
                                if (notify.order != null)
                                {
                                    UmengClickHelper.onEvent(getActivity(), "kOpenRecentYueMatchEvent");

                                    UiUtils.showOrderDetailActivity
                                            (getActivity(),
                                                    notify.order.id);
                                }
                            }
                            else
                            {
                                if (Res.getString(R.string.msg_game_date_closer).equals(notify.msg))
                                {
                                    if (notify.game != null)
                                    {
                                        UiUtils.showActivityInfoActivity(getActivity(),
                                                notify.game);
                                    }
                                }
                            }
                        }

                    }
                    else
                    {
                        if (notify.type == 1)
                        {
                            UiUtils.showActivityInfoActivity(getActivity(), notify.game);
                        }
                        else
                        {
                            if (notify.type == 7)
                            {
                                UiUtils.showNoNotifyMessageActivity(getActivity(),
                                        Res.getString(R.string.title_activities_info));
                            }
                            else
                            {
                                if (notify.type == 8)
                                {
                                    UiUtils.showActivityInfoActivity(getActivity(), notify.game);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches one page. With isLoad false (refresh), a non-empty result first wipes the local
     * table and the adapter. With isLoad true, rows are appended. An empty refresh, or an empty
     * load with no rows shown, hides the list and shows the empty view.
     */
    private void loadUserNotifies(int start, int limit, final boolean isLoad)
    {
        // The callback runs when the request completes. It captures isLoad, so the same code
        // finishes either a refresh or a load-more.
        TaskExecutor.TaskCallback<List<UserNotify>> taskCallback =
                new TaskExecutor.TaskCallback<List<UserNotify>>()
        {

            @Override
            public void onTaskSuccess(List<UserNotify> userNotify, Bundle data, Object source)
            {
                if (userNotify != null && userNotify.size() > 0)
                {
                    mEmptyView.setVisibility(View.GONE);
                    mNotifyList.setVisibility(View.VISIBLE);

                    if (!isLoad)
                    {

                        // Clearing the table before inserting means a successful refresh leaves
                        // the table holding only this first page. Load-more pages are instead
                        // appended to the rows already stored.
                        mUserNotifyOperation.deleteTable("user_message_table");
                        userNotifyAdapter.clear();
                        mNotifyList.onRefreshComplete();

                    }
                    else
                    {
                        // The list is told which gesture finished: a refresh completes above, and
                        // a load-more completes here.
                        mNotifyList.onLoadComplete();
                    }

                    mUserNotifyOperation.addUserNotify(userNotify);

                    userNotifyAdapter.addAll(userNotify);
                    // Reports this page's row count to the list. A full page reports 10, and a
                    // last short page of 4 rows reports 4.
                    mNotifyList.setResultSize(userNotify.size());

                }
                else
                {
                    if (isLoad)
                    {
                        // Undoes the step onLoad took. For example, the offset goes 10 to 20, the
                        // page at 20 is empty, and it goes back to 10, so the next load-more asks
                        // for row 20 again.
                        mPageStart -= 10;
                        mNotifyList.onLoadComplete();
                        mNotifyList.setResultSize(0);
                    }
                    // An empty refresh clears neither the adapter nor the cache; only visibility
                    // changes, so any earlier rows stay in the adapter behind the empty view.
                    if (!isLoad || userNotifyAdapter.getCount() == 0)
                    {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mNotifyList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle data)
            {
                ErrorHandler.handleException(error);
                // On failure the offset is moved back exactly as for an empty load, and the list
                // is told which gesture ended.
                if (isLoad)
                {
                    mPageStart -= 10;
                    mNotifyList.onLoadComplete();
                }
                else
                {
                    mNotifyList.onRefreshComplete();
                }

                // Each fetched page was written to the cache, so refilling the adapter from it
                // restores the rows fetched since the last non-empty refresh, even after a failed
                // load-more. An empty cache shows the empty view instead.
                final List<UserNotify> userNotifies = mUserNotifyOperation.selectUserNotifyList();
                if (userNotifies != null && userNotifies.size() > 0)
                {
                    userNotifyAdapter.clear();
                    userNotifyAdapter.addAll(userNotifies);
                    mNotifyList.setResultSize(userNotifies.size());
                    // The same adapter is set again and notified, so the list redraws with the
                    // refilled rows.
                    mNotifyList.setAdapter(userNotifyAdapter);
                    userNotifyAdapter.notifyDataSetChanged();

                    mEmptyView.setVisibility(View.GONE);
                    mNotifyList.setVisibility(View.VISIBLE);

                }
                else
                {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mNotifyList.setVisibility(View.GONE);
                }

            }
        };

        // Starts the request with offset, page size, the callback above, and this fragment.
        TaskController.getInstance().doGetUserNotifies(start, limit, taskCallback, this);
    }

    /**
     * Sends the mark-as-read request and returns the isRead field once notifyClientServer returns.
     * The success callback stores the server's Boolean in that field, and a failure only reports
     * the error and leaves the field unchanged.
     */
    private boolean read(long id)
    {

        TaskExecutor.TaskCallback<Boolean> taskCallback =
                new TaskExecutor.TaskCallback<Boolean>()
        {
            @Override
            public void
            onTaskSuccess(Boolean isRead, Bundle data, Object source)
            {
                UserNotifyFragment.this.isRead = isRead;
            }

            @Override
            public void
            onTaskFailure(Throwable error, Bundle data)
            {
                ErrorHandler.handleException(error);
            }

        };

        TaskController.getInstance().notifyClientServer(id, taskCallback, this);
        return isRead;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onLoad()
    {
        // Advances one page of ten before fetching. From 0, the first load-more asks for the ten
        // rows starting at 10.
        mPageStart += 10;
        loadUserNotifies(mPageStart, 10, true);
    }

    @Override
    public void onRefresh()
    {
        // A refresh always restarts from row 0, whatever pages were loaded before.
        mPageStart = 0;
        loadUserNotifies(mPageStart, 10, false);
    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();

        // Stops the event delivery that began in onCreate.
        EventBusUtils.unregister(this);
    }

    /**
     * Builds the hint dialog once and reuses it. On later calls the existing dialog is shown
     * again, so a new msg is not applied. The OK button's handler is empty; pressing it only
     * closes the dialog.
     */
    private void showDialog(String msg)
    {
        if (mShowDialog == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_hint);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.btn_ok,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {

                        }
                    });
            mShowDialog = builder.create();
            mShowDialog.show();
        }
        else
        {
            mShowDialog.show();
        }
    }
}
