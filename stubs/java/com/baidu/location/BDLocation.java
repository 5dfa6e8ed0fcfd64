// Stand-in for the Baidu location SDK's BDLocation: one position fix as LocationClient delivers it.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;

    private final double mLatitude;
    private final double mLongitude;
    private final String mAddrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddrStr = addrStr;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
