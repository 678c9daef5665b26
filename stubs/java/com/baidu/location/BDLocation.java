// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which is not served here:
// one fix from Android's LocationManager, with the address found by Android's Geocoder.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

/**
 * One location fix and, when asked for and found, its address.
 */
public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final String mAddrStr;
    private final String mCity;
    private final String mCountry;

    /**
     * The address may be null when none was asked for or found.
     */
    BDLocation(Location location, Address address) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mRadius = location.getAccuracy();
        mAddrStr = address == null ? null : address.getAddressLine(0);
        mCity = address == null ? null : address.getLocality();
        mCountry = address == null ? null : address.getCountryName();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The accuracy of the fix in metres.
     */
    public float getRadius() {
        return mRadius;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }
}
