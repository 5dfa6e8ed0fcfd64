/*
 * Reads this app's own package data. Permission checks go through the caller's context, while the
 * version name and code come from a PackageInfo fetched once from the application and then kept in
 * a static field.
 */
package com.we.tennis.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.we.tennis.TennisApplication;

public class AppInfoUtils {

    private static final String TAG = AppInfoUtils.class.getSimpleName();
    private static PackageInfo sPackageInfo;

    /**
     * Returns true only when the package manager reports the permission as granted to this
     * package; a null manager or any exception gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean has = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null && pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
                has = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }

    /**
     * Falls back to 0.0.0 when the package lookup throws.
     */
    public static String getVersionName() {
        String name;
        try {
            name = getPackageInfo().versionName;
        } catch (Exception e) {
            Logger.e(TAG, e);
            name = "0.0.0";
        }
        return name;
    }

    /**
     * Falls back to 1 when the package lookup throws.
     */
    public static int getVersionCode() {
        int code;
        try {
            code = getPackageInfo().versionCode;
        } catch (Exception e) {
            Logger.e(TAG, e);
            code = 1;
        }
        return code;
    }

    /**
     * The first call queries the package manager with flags 0 and caches the result; later calls
     * return the cached object.
     */
    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo;
        if (sPackageInfo != null) {
            packageInfo = sPackageInfo;
        } else {
            TennisApplication ctx = TennisApplication.getApp();
            sPackageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            packageInfo = sPackageInfo;
        }
        return packageInfo;
    }
}
