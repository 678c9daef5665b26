/*
 * An immutable event carrying a latitude, a longitude and an address, set once in the constructor
 * and read through getters.
 */
package com.milalor.android.ui.bean.home.index.nearby;

/**
 * EventBus message from NearbyListActivity: a new fix for the home page.
 */
public class NearByMessage {
    private double mLatitude;
    private double mLongitude;
    private String address;

    public NearByMessage(double latitude, double longitude, String address) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.address = address;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return address;
    }
}
