// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which is not served
// here: it hands on to Android's LocationManager and, when asked, Android's Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests fixes from the GPS provider (the network provider when GPS is off or not wanted) and
 * hands each one to the registered listeners on the main looper.
 */
public class LocationClient {
    private final Context mContext;
    private final Geocoder mGeocoder;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        mContext = context;
        mGeocoder = new Geocoder(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /**
     * Starts the updates with the scan span as the interval, and posts the provider's last known
     * fix, if any, at once.
     */
    public void start() {
        if (mStarted) return;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String provider = mOption.mOpenGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestLocationUpdates(provider, mOption.mScanSpan, 0, mUpdates, Looper.getMainLooper());
        mStarted = true;
        final Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStarted) deliver(last);
                }
            });
        }
    }

    public void stop() {
        if (!mStarted) return;
        mStarted = false;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(mUpdates);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private void deliver(Location location) {
        BDLocation result = new BDLocation(location, mOption.mIsNeedAddress ? findAddress(location) : null);
        for (BDLocationListener listener : mListeners) {
            listener.onReceiveLocation(result);
        }
    }

    /**
     * The first address the Geocoder finds for the fix, or null.
     */
    private Address findAddress(Location location) {
        try {
            List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
