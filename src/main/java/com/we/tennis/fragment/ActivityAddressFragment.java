/*
 * Edits an activity address in a text field seeded from the "key_activity_address" argument,
 * checking each edit with a Baidu map geocode search. Every change hides the not-found tip and,
 * when the trimmed text is not empty, starts a geocode. The asynchronous answer shows the tip when
 * it finds nothing or reports an error. The search is set up in onActivityCreated, after
 * onCreateView has filled the fields that its listener and the text watcher use. The host reads
 * the final text through getAddress.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.utils.StringUtils;

/**
 * 编辑活动地址(或活动描述)。地址经百度地理编码检查，找不到时提示。
 */
public class ActivityAddressFragment extends BaseFragment {

    private static final String KEY_ADDRESS = "key_activity_address";

    private EditText mAddressEdit;
    private TextView mAddressTip;
    private MKSearch mMkSearch;

    /**
     * Factory that passes the initial address through the arguments, so it is still there when the
     * system recreates the fragment.
     */
    public static ActivityAddressFragment create(String address) {
        Bundle args = new Bundle();
        args.putString(KEY_ADDRESS, address);
        ActivityAddressFragment fragment = new ActivityAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_activity_address, container, false);
        mAddressEdit = (EditText) view.findViewById(R.id.activity_address_edit);
        mAddressTip = (TextView) view.findViewById(R.id.activity_address_tip);
        // A null argument leaves the field empty. The text is set before the watcher is added in
        // onActivityCreated, so this seeded value starts no geocode.
        mAddressEdit.setText(getArguments().getString(KEY_ADDRESS));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMkSearch = new MKSearch();
        mMkSearch.init(TennisApplication.getApp().getBMapManager(), new MKSearchListener() {
            @Override
            public void onGetAddrResult(MKAddrInfo res, int error) {
                // The tip shows when the search returned no result or a non-zero error code; a
                // successful result hides it.
                mAddressTip.setVisibility(res == null || error != 0 ? View.VISIBLE : View.GONE);
            }

            // The remaining callbacks belong to other kinds of search that this fragment never
            // starts, so they are left empty.
            @Override
            public void onGetPoiResult(MKPoiResult poiResult, int type, int error) {
            }

            @Override
            public void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult, int error) {
            }

            @Override
            public void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult, int error) {
            }

            @Override
            public void onGetWalkingRouteResult(MKWalkingRouteResult walkingRouteResult, int error) {
            }

            @Override
            public void onGetBusDetailResult(MKBusLineResult busLineResult, int error) {
            }

            @Override
            public void onGetSuggestionResult(MKSuggestionResult suggestionResult, int error) {
            }

            @Override
            public void onGetPoiDetailSearchResult(int type, int error) {
            }

            @Override
            public void onGetShareUrlResult(MKShareUrlResult shareUrlResult, int type, int error) {
            }
        });
        mAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hide the tip first so an earlier verdict does not linger while the new search
                // runs; an empty field leaves the tip hidden and starts no search.
                mAddressTip.setVisibility(View.GONE);
                String address = s.toString().trim();
                if (address.length() > 0) {
                    mMkSearch.geocode(address, "");
                }
            }
        });
    }

    /** 去掉首尾空格的地址，为空时返回null */
    public String getAddress() {
        String address = mAddressEdit.getText().toString().trim();
        return StringUtils.isEmpty(address) ? null : address;
    }
}
