// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi), which is not served here. The
// plain map views of this stand-in have no map engine to set up.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Sets up the map SDK before map views are made.
 */
public class SDKInitializer {
    private SDKInitializer() {
    }

    /**
     * The plain map views need nothing set up, so there is nothing to do here.
     */
    public static void initialize(Context context) {
    }
}
