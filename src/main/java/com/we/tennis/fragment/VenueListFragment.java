/*
 * Shows venue search results for a query word and time, fetched in pages of ten through
 * TaskController. createSearchVenueList puts the query and a date position into the argument
 * bundle, and onCreate reads them back. onActivityCreated wires up the list and requests the first
 * page. Pull-to-refresh restarts at offset zero and replaces the contents, while load-more
 * advances mPageStart and appends. Every request goes through loadVenueList, whose callback
 * updates both the adapter and mVenues.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.adapter.VenueListAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class VenueListFragment extends BaseFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    public static final String TAG = VenueListFragment.class.getSimpleName();
    @InjectView(R.id.list)
    public AutoListView mListView;
    private VenueListAdapter mVenueAdapter;
    private ArrayList<Venue> mVenues;
    /**
     * Offset of the most recently requested page; it moves in steps of ten and steps back when a
     * load-more fails.
     */
    private int mPageStart = 0;
    private String mQueryTime, mQueryWord;
    /**
     * Passed unchanged to the venue screen that opens when an item is clicked.
     */
    private int mDatePosition;


    public static VenueListFragment createSearchVenueList(String time, String queryKey,
                                                          int position) {
        VenueListFragment venueListFragment = new VenueListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_extra_time", time);
        bundle.putString("key_extra_query_word", queryKey);
        bundle.putInt("key_extra_position", position);
        venueListFragment.setArguments(bundle);
        return venueListFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from createSearchVenueList; without arguments the bundle is
        // null and the reads below throw.
        Bundle bundle = getArguments();
        mQueryTime = bundle.getString("key_extra_time");
        mQueryWord = bundle.getString("key_extra_query_word");
        mDatePosition = bundle.getInt("key_extra_position");
        Logger.d(TAG, String.format("onCreate() %s %s %s", mQueryTime, mQueryWord, mDatePosition));
        mVenues = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_venue_list, null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgressDialog(Res.getString(R.string.msg_loading));
        mVenueAdapter = new VenueListAdapter(getActivity(), ImageLoader.getInstance(), getImageLoader(ImageLoader.getInstance()));
        mListView.setEmptyView(getView().findViewById(R.id.empty_view));
        mListView.setAdapter(mVenueAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the list header
                UiUtils.showVenueActivityFromSearch(getActivity(),
                        (Venue) mVenueAdapter.getItem(position - 1), mDatePosition);
            }
        });
        // The first page goes through the refresh path (isLoad false), so it clears the list and
        // ends with onRefreshComplete; the callback dismisses the progress dialog shown above.
        loadVenueList(mPageStart, 10, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that loadVenueList registered with this fragment as their caller.
        TaskController.getInstance().cancelByCaller(this);
    }

    /**
     * Requests limit venues starting at offset start. With isLoad false the result replaces the
     * shown venues; with isLoad true it is appended to them.
     */
    private void loadVenueList(int start, int limit, final boolean isLoad) {
        TaskExecutor.TaskCallback<List<Venue>> taskCallback = new TaskExecutor.TaskCallback<List<Venue>>() {
            @Override
            public void onTaskSuccess(List<Venue> venueList, Bundle extras, Object object) {
                dismissProgressDialog();
                if (null != venueList) {
                    if (!isLoad) {
                        mVenueAdapter.clear();
                        mVenues.clear();
                        mListView.onRefreshComplete();
                    } else {
                        mListView.onLoadComplete();
                    }
                    mVenues.addAll(venueList);
                    mVenueAdapter.addAll(venueList);
                    // Gets the size of this page alone, not the running total.
                    mListView.setResultSize(venueList.size());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
                if (!isLoad) {
                    mListView.onRefreshComplete();
                } else {
                    // Undoes the advance made in onLoad, so the next load asks for the same page
                    // again: from 0, onLoad moves to 10, this failure returns it to 0, and the
                    // next onLoad requests offset 10 again.
                    mPageStart -= 10;
                    mListView.onLoadComplete();
                }
                mListView.setResultSize(0);
                mListView.setAdapter(mVenueAdapter);
                mVenueAdapter.notifyDataSetChanged();
            }
        };
        TaskController.getInstance().doSearchVenue(start, limit, mQueryTime, mQueryWord,
                taskCallback, this);
    }

    @Override
    public void onLoad() {
        mPageStart += 10;
        loadVenueList(mPageStart, 10, true);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at offset zero, however many pages were loaded.
        mPageStart = 0;
        loadVenueList(mPageStart, 10, false);
    }

    /**
     * Returns the live list, not a copy; after each successful request it holds the same venues as
     * the adapter.
     */
    public ArrayList<Venue> getVenues() {
        return mVenues;
    }
}
