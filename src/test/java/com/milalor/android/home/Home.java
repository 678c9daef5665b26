package com.milalor.android.home;

import static com.milalor.android.TestSupport.texts;
import static com.milalor.android.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.utils.helper.LocationHelper;

import java.util.Collections;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/** What the home tests share: a logged-in home screen, location fixes and their addresses. */
final class Home {
    /** A point in the city centre: S001-S003 lie within 10 km of it, S004 does not. */
    static final double LON = 121.47;
    static final double LAT = 31.23;
    static final String ADDRESS = "上海市黄浦区人民大道200号";

    private Home() {
    }

    /** Starts the stand-in, logs a new user in, grants the permissions and starts the home screen. */
    static ActivityController<HomeActivity> start(String phone, String... permissions) throws Exception {
        ApiServer server = TestSupport.server();
        TestSupport.login(server, phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The home screen with location granted, located at LON, LAT with ADDRESS. */
    static HomeActivity located(String phone, String... permissions) throws Exception {
        String[] all = new String[permissions.length + 2];
        all[0] = Manifest.permission.ACCESS_FINE_LOCATION;
        all[1] = Manifest.permission.ACCESS_COARSE_LOCATION;
        System.arraycopy(permissions, 0, all, 2, permissions.length);
        HomeActivity home = start(phone, all).get();
        // Without a fix yet, the index data comes for 0, 0.
        waitFor(() -> texts(home).contains("附近0家门店"));
        answer(ReflectionHelpers.getField(LocationHelper.getInstance(home), "client"), ADDRESS, "上海市");
        fix(LON, LAT);
        waitFor(() -> texts(home).contains("附近3家门店"));
        return home;
    }

    /** Makes the Geocoder of the Baidu LocationClient stand-in find this address. */
    static void answer(Object locationClient, String line, String city) {
        Geocoder geocoder = ReflectionHelpers.getField(locationClient, "mGeocoder");
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setLocality(city);
        address.setAddressLine(0, line);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }

    /** A GPS fix reported by Android's location manager. */
    static void fix(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }
}
