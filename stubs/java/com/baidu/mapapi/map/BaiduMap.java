// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which is not served here: it
// keeps the map status (centre and zoom), the user's location and the info window of a MapView.
package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * The state of one {@link MapView}; each change redraws the view.
 */
public class BaiduMap {
    private final MapView mMapView;
    private LatLng mCenter;
    private float mZoom = 12f;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;
    private InfoWindow mInfoWindow;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mMapView.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    /**
     * Moves to the update's centre, if it has one, and zoom.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.mTarget != null) {
            mCenter = update.mTarget;
        }
        mZoom = update.mZoom;
        mMapView.requestLayout();
        mMapView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        mMapView.invalidate();
    }

    /**
     * Shows the window's view on the map in place of the one shown before.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.mView);
        }
        mInfoWindow = infoWindow;
        mMapView.addView(infoWindow.mView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /**
     * The user's location while the location layer is on and has data, otherwise null.
     */
    MyLocationData getShownLocation() {
        return mMyLocationEnabled ? mMyLocationData : null;
    }

    /**
     * The offset in pixels of a point from the centre of the view, in Web Mercator at the current
     * zoom (256 pixels for the world at zoom 0). Before any centre is set the point is the centre.
     */
    PointF offsetFromCenter(double latitude, double longitude) {
        if (mCenter == null) {
            return new PointF(0, 0);
        }
        double worldSize = 256 * Math.pow(2, mZoom);
        return new PointF((float) ((mercatorX(longitude) - mercatorX(mCenter.longitude)) * worldSize),
                (float) ((mercatorY(latitude) - mercatorY(mCenter.latitude)) * worldSize));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
