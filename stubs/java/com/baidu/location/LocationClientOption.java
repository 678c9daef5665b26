// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which is not
// served here: the settings a LocationClient reads when it starts.
package com.baidu.location;

/**
 * How a {@link LocationClient} locates: provider, interval and whether to look up the address.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    boolean mOpenGps;
    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    String mCoorType;
    int mScanSpan;
    boolean mIsNeedAddress;
    boolean mNeedDeviceDirect;

    /**
     * Whether the GPS provider may be used; otherwise the network provider is.
     */
    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setLocationMode(LocationMode locationMode) {
        mLocationMode = locationMode;
    }

    /**
     * Kept as given; the fixes are the provider's own coordinates.
     */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /**
     * The interval between fixes in ms.
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    /**
     * Whether each fix is reverse-geocoded to an address.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        mNeedDeviceDirect = needDeviceDirect;
    }
}
