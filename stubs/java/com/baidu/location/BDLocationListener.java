// Stand-in for the Baidu location SDK's listener (com.baidu.location), which is not served here.
package com.baidu.location;

/**
 * Receives each location fix of a {@link LocationClient}.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
