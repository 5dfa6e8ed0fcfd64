/*
 * Shows a paged list of circles in a list view that can be pulled to refresh or asked to load
 * more. onCreate parses the circle passed in as JSON, onCreateView binds the list, and
 * onActivityCreated wires the adapter and both listeners before fetching the first page, so that
 * order must hold. onRefresh and onLoad share the startPage offset and both go through
 * getCirlceName, whose callback decides whether results replace or extend the adapter's contents.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.adapter.VenuesChooseCircleAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleList;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.view.AutoListView;

public class VenuesChooseCircleFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    /**
     * Offset of the first item to request; moves in steps of 10 to match the page size passed to
     * each fetch, and a failed load steps it back.
     */
    private int startPage = 0;
    @InjectView(R.id.venues_choose_list)
    public AutoListView listView;
    private Circle mCircle;
    private VenuesChooseCircleAdapter venuesChooseCircleAdapter;

    /**
     * Packs the circle JSON string into the arguments so it is restored with the fragment;
     * onCreate reads it under the same key.
     */
    public static VenuesChooseCircleFragment create(String circle) {

        Bundle args = new Bundle();
        args.putString("key_extra_circle", circle);
        VenuesChooseCircleFragment fragment = new VenuesChooseCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mCircle = JsonUtils.fromJson(arguments.getString("key_extra_circle"), Circle.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_venues_choose_circle, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        venuesChooseCircleAdapter = new VenuesChooseCircleAdapter();
        listView.setAdapter(venuesChooseCircleAdapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        // The first page starts at offset 0 and is treated as a refresh, so success clears the
        // adapter and ends the refresh state.
        getCirlceName(startPage, 10, false);
    }

    @Override
    public void onLoad() {
        // Advances one page before fetching, e.g. from 10 to 20, so the next request asks for
        // items 20 to 29.
        startPage = startPage + 10;
        getCirlceName(startPage, 10, true);
    }

    @Override
    public void onRefresh() {
        startPage = 0;
        getCirlceName(startPage, 10, false);
    }

    /**
     * Shows a progress dialog and asks the task controller for count circles from start; isLoad
     * tells the callback whether to append and end loading, or to clear and end refreshing.
     */
    private void getCirlceName(int start, int count, final boolean isLoad) {
        showProgressDialog(Res.getString(R.string.msg_loading));
        TaskExecutor.TaskCallback<CircleList> taskCallback = new TaskExecutor.TaskCallback<CircleList>() {

            @Override
            public void onTaskSuccess(CircleList circleList, Bundle param, Object tag) {
                dismissProgressDialog();
                if (circleList != null) {
                    // A refresh replaces the list, a load appends to it
                    if (!isLoad) {
                        venuesChooseCircleAdapter.clear();
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadComplete();
                    }
                    venuesChooseCircleAdapter.addAll(circleList.mTopCircle);
                    venuesChooseCircleAdapter.addAll(circleList.mContentCircle);
                    // Passes this page's size to the list view as top circles plus content
                    // circles, e.g. 3 plus 7 gives 10.
                    listView.setResultSize(circleList.mTopCircle.size() + circleList.mContentCircle.size());


                } else {

                    // A null result detaches and reattaches the cleared adapter, shows the empty
                    // view from the fragment's layout and reports zero results.
                    if (listView.getAdapter() != null) {

                        listView.setAdapter(null);
                    }
                    venuesChooseCircleAdapter.clear();
                    listView.setAdapter(venuesChooseCircleAdapter);
                    listView.setEmptyView(getView().findViewById(R.id.empty_view));
                    listView.setResultSize(0);
                    venuesChooseCircleAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onTaskFailure(Throwable tx, Bundle param) {
                dismissProgressDialog();
                ErrorHandler.handleException(tx);
                listView.setResultSize(0);
                if (!isLoad) {

                    listView.onRefreshComplete();
                } else {

                    // Undoes the advance made in onLoad, e.g. 20 back to 10, so the next load asks
                    // for the same page again.
                    startPage = startPage - 10;
                    listView.onLoadComplete();
                }
                listView.setEmptyView(getView().findViewById(R.id.empty_view));
                listView.setAdapter(venuesChooseCircleAdapter);
                venuesChooseCircleAdapter.notifyDataSetChanged();
            }
        };
        TaskController.getInstance().getCircleList(start, count, taskCallback, this);
    }
}
