/*
 * Shows a searchable, paged list of venues. Every keyword edit, editor action or pull-down refresh
 * restarts the search at offset zero, and the list's load callback asks for the next ten rows.
 * onRefresh and onLoad move mPageStart and pass it to loadVenueList, which sends the trimmed
 * keyword to TaskController and fills the shared adapter from the callback. mSearchSeq tags each
 * new search so that replies from an older one are ignored. Views are injected in onCreateView
 * before onActivityCreated wires the listeners; tapping a row opens that venue, and the confirm
 * control closes the activity.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.VenueListAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class VenueSearchFragment extends BaseFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener,View.OnClickListener {

    @InjectView(R.id.list)
    public AutoListView mVenueList;

    @InjectView(R.id.empty_view)
    public View mEmptyView;

    @InjectView(R.id.btn_certain)
    public TextView mTvCertain;

    @InjectView(R.id.et_key_word)
    public EditText mEtKeyWord;


    /**
     * Offset of the last requested page. A refresh resets it to 0, each load adds 10, and a failed
     * load takes the 10 back.
     */
    private int mPageStart = 0;

    /**
     * Generation counter for searches. Only refreshes bump it; each request captures it, and the
     * callbacks apply a reply only if no newer search has started since.
     */
    private int mSearchSeq = 0;

    private VenueListAdapter mVenueListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_venue_list, container, false);

        ButterKnife.inject(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Focus is cleared and the soft keyboard hidden, so the screen opens on the list rather
        // than on an active keyword field.
        mEtKeyWord.clearFocus();
        mEtKeyWord.setSelected(false);
        Utils.hideKeyboard(getActivity());


        ImageLoader mImageLoader = ImageLoader.getInstance();// 图片加载器
        DisplayImageOptions mOptions = TennisApplication.getApp().getImageLoader(mImageLoader);// 初始化加载配置

        mVenueListAdapter = new VenueListAdapter(getActivity(), mImageLoader, mOptions);
        mVenueList.setAdapter(mVenueListAdapter);

        /*显示菊花转*/
        mVenueList.setResultSize(-1);
        mVenueList.setOnRefreshListener(this);
        mVenueList.setOnLoadListener(this);
        // A blank placeholder is set first; the real mEmptyView replaces it only after a search
        // returns no rows or fails.
        mVenueList.setEmptyView(new LinearLayout(getActivity()));
        mVenueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                UmengClickHelper.onEvent(getActivity(), "10202");
                UmengClickHelper.onEvent(getActivity(), "10104");
                // The list position is reduced by one before the adapter lookup, so position 1
                // gives adapter item 0.
                UiUtils.showVenueActivity(getActivity(), mVenueListAdapter.getItem(position - 1));

            }
        });


        mEtKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every character change starts a fresh search. Typing "ab" sends two requests
                // with seq 1 and 2, and if the first answers late, the seq check drops it.
                onRefresh();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                onRefresh();
                // Returning true consumes the editor action after it has triggered a search.
                return true;
            }
        });


        mTvCertain.setOnClickListener(this);


    }


    /**
     * 根据key搜索场地
     */
    public void loadVenueList(int start, int pageSize, final boolean isLoad) {
        // Only a refresh starts a new generation; a page load reuses the current seq. If the
        // keyword changes while a page is pending, that page's reply is discarded.
        if (!isLoad) {
            mSearchSeq++;
        }
        final int seq = mSearchSeq;
        final TaskExecutor.TaskCallback<List<Venue>> taskCallback = new TaskExecutor.TaskCallback<List<Venue>>() {


            @Override
            public void onTaskSuccess(List<Venue> venueList, Bundle extras, Object object) {
                if (seq != mSearchSeq) {
                    return;
                }
                // A null list is ignored entirely, leaving the rows and the refresh or load
                // indicator as they were.
                if (venueList != null) {

                    // A refresh replaces the adapter contents, while a load appends to them.
                    if (!isLoad) {
                        mVenueListAdapter.clear();
                        mVenueList.onRefreshComplete();
                    } else {
                        mVenueList.onLoadComplete();
                    }

                    mVenueListAdapter.addAll(venueList);

                    int size = venueList.size();

                    // Any empty page, first or later, switches the list to the visible mEmptyView.
                    if (size == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mVenueList.setEmptyView(mEmptyView);
                    }

                    mVenueList.setResultSize(size);

                }

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                // The error is reported before the seq check, so even a stale request's failure
                // reaches ErrorHandler.
                ErrorHandler.handleException(error);
                if (seq != mSearchSeq) {
                    return;
                }
                mVenueList.setResultSize(0);
                mEmptyView.setVisibility(View.VISIBLE);
                mVenueList.setEmptyView(mEmptyView);

                if (!isLoad) {
                    mVenueList.onRefreshComplete();
                } else {
                    // Undoes the advance made in onLoad. For example, a failed load of offset 20
                    // puts mPageStart back to 10, so the next load asks for 20 again.
                    mPageStart -= 10;
                    mVenueList.onLoadComplete();
                }
                mVenueList.setAdapter(mVenueListAdapter);
                mVenueListAdapter.notifyDataSetChanged();
            }
        };

        String name = mEtKeyWord.getText().toString().trim();

        TaskController.getInstance().doSearchVenue(start, pageSize, "", name, taskCallback, this);
    }


    /**
     * 上滑动加载更多
     */
    @Override
    public void onLoad() {

        // The first load after a refresh requests offset 10 with page size 10.
        mPageStart += 10;
        loadVenueList(mPageStart, 10, true);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mPageStart = 0;
        loadVenueList(mPageStart, 10, false);
    }


    @Override
    public void onClick(View view) {

        if (view == mTvCertain) {
            getActivity().finish();
        }
    }

}
