// Stand-in for the Baidu location SDK's LocationClientOption: the settings of a LocationClient;
// only the address setting changes what the stand-in delivers.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean mIsNeedAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
