// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), which is not served
// here. The app only names the type: its location marker stays null, so the plain map draws
// its own dot.
package com.baidu.mapapi.map;

/**
 * A marker image; the app never makes one.
 */
public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }
}
