// Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map), which is not
// served here: how the user's location is shown.
package com.baidu.mapapi.map;

/**
 * The location layer's mode, whether it shows the direction, and its marker.
 */
public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
