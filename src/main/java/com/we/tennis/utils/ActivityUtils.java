/*
 * Static network checks through the system ConnectivityManager: one for any active connection, one
 * for Wi-Fi only.
 */
package com.we.tennis.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ActivityUtils {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        // A null NetworkInfo, meaning no active network, gives false rather than an exception.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否连着WiFi
     */
    public static boolean isWifiConnected(Context context) {
        // Asks for the Wi-Fi network alone, so a device on mobile data only reports false here
        // while isNetworkAvailable reports true.
        NetworkInfo info = connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
