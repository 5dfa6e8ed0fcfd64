/*
 * Lets the user pick or type a venue address. A refreshable list loads venues from
 * TaskController.doSearchVenue ten at a time, and tapping a row copies its name into the address
 * box. The commit button is visible only while the box has text; it posts that text through
 * EventBusUtils and closes the activity. mPageStart holds the request offset: onRefresh resets it
 * and onLoad advances it. The callback either replaces the list contents or appends to them, and
 * rolls the offset back when a load fails.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.ShowNearbyVenueActivity;
import com.we.tennis.adapter.AppointmentBallVenueAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.view.AutoListView;

import java.util.List;

public class AppointmentBallAddressFragment extends BaseFragment implements View.OnClickListener,
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private ShowNearbyVenueActivity mActivity;
    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;


    @InjectView(R.id.listView)
    public AutoListView mListView;

    @InjectView(R.id.et_address)
    public EditText mEtAddress;

    @InjectView(R.id.btn_commit)
    public Button mBtnCommit;

    private AppointmentBallVenueAdapter mAdapter;
    /**
     * Offset passed as the page argument, moved in steps of 10; for example, a refresh sets it to
     * 0, two loads make it 20, and a failed load steps it back by 10.
     */
    private int mPageStart = 0;
    private int mCircleType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment only works inside ShowNearbyVenueActivity; any other host
        // throws ClassCastException here.
        mActivity = (ShowNearbyVenueActivity) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params on the root in the XML are not resolved
        // against container.
        View view = inflater.inflate(R.layout.frag_appointment_ball_address, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData starts the first refresh, so it must run after onCreateView has bound
        // mListView.
        initData();
        initListener();
    }

    public void initData() {
        imageLoader = ImageLoader.getInstance();
        options = TennisApplication.getApp().getCustomImageLoader(imageLoader);
        mAdapter = new AppointmentBallVenueAdapter(getActivity(), imageLoader, options);
        // The adapter is attached before onRefresh so that the callback has a list to clear or
        // fill.
        mListView.setAdapter(mAdapter);
        onRefresh();
    }

    public void initListener() {
        mBtnCommit.setOnClickListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter indices, so row 1 reads adapter item 0.
                mEtAddress.setText(((Venue) mAdapter.getItem(position - 1)).name);
            }
        });
        mEtAddress.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box hides the commit button again, so the button shows only while
                // some address is present.
                if (!"".equals(mEtAddress.getText().toString())){
                    mBtnCommit.setVisibility(View.VISIBLE);
                }else{
                    mBtnCommit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnCommit){
            if (mEtAddress.getText().toString() != null && !"".equals(mEtAddress.getText().toString())){
                // The address string itself is the event payload, and the activity is finished
                // whether or not anything was posted.
                EventBusUtils.post(mEtAddress.getText().toString());
            }
            getActivity().finish();
        }
    }

    public void loadNearByVenue(int page, int limit, final boolean isLoad) {
        // The offset and the limit come from onRefresh or onLoad, the two empty strings are passed
        // as they are, and this fragment is passed as the last argument.
        TaskController.getInstance().doSearchVenue(page, limit, "", "",
                new TaskExecutor.TaskCallback<List<Venue>>() {
                    @Override
                    public void onTaskSuccess(List<Venue> result, Bundle extras, Object raw) {

                        if (result == null) {
                            return;
                        }
                        // On a refresh the adapter is cleared first, so the new page replaces the
                        // old rows; on a load the rows are appended.
                        if (!isLoad) {
                            if (AppointmentBallAddressFragment.this.mAdapter != null) {
                                AppointmentBallAddressFragment.this.mAdapter.clear();
                            }
                            mListView.onRefreshComplete();
                        } else {
                            mListView.onLoadComplete();
                        }
                        AppointmentBallAddressFragment.this.mAdapter.addAll(result);
                        mListView.setResultSize(result.size());
                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle extras) {
                        // 加载出错
                        ErrorHandler.handleException(e);
                        if (!isLoad) {
                            mListView.onRefreshComplete();
                        } else {
                            // Undoes onLoad's advance so the next load asks for the same offset
                            // again; for example, a failed load at 10 drops back to 0, and the
                            // next onLoad requests 10 again.
                            mPageStart -= 10;
                            mListView.onLoadComplete();
                        }

                        // Both the refresh and the load paths end by redrawing the current adapter
                        // and reporting a result size of 0.
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        mListView.setResultSize(0);
                    }
                }, this);
    }

    @Override
    public void onLoad() {
        // The offset is advanced before the request, and the failure callback reverses it.
        mPageStart += 10;
        loadNearByVenue(mPageStart, 10, true);
    }

    @Override
    public void onRefresh() {
        // Restarting at 0 discards any offset built up by earlier loads.
        mPageStart = 0;
        loadNearByVenue(mPageStart, 10, false);
    }

    public void setAddress(String address){
        // Null or empty input leaves the current text, and with it the commit button's visibility,
        // unchanged.
        if (address != null && !"".equals(address)){
            mEtAddress.setText(address);
        }
    }

}
