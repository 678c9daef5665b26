// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), which is not served
// here: a change of the map's centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A new zoom and, when not null, a new centre.
 */
public final class MapStatusUpdate {
    final LatLng mTarget;
    final float mZoom;

    MapStatusUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
