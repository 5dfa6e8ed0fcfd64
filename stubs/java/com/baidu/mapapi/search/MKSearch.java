// Stand-in for the Baidu map SDK's MKSearch: there is no geocoding service here, so a geocode
// search answers its listener (posted on the main looper) with "result not found".
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
    private static final int ERROR_RESULT_NOT_FOUND = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MKSearchListener mListener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        mListener = listener;
        return true;
    }

    public int geocode(String address, String city) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
            }
        });
        return 0;
    }
}
