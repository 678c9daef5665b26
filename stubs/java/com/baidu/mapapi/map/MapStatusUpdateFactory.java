// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map), which is not
// served here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Makes map status changes.
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /**
     * Changes the zoom and keeps the centre.
     */
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }
}
