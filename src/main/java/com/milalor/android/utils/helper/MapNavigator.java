/*
 * Checks whether the Amap or Baidu Map package is installed by asking the PackageManager for it.
 * It also builds each app's navigation URI and starts that app directly by package. start does not
 * catch ActivityNotFoundException, so callers check installation first.
 */
package com.milalor.android.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.milalor.android.BaseApplication;

/**
 * Hands a route to an installed map app (Amap or Baidu Map) through its URI scheme.
 */
public class MapNavigator {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isAmapInstalled() {
        return isInstalled(AMAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_MAP_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // Only whether this throws matters: a found package means the app is installed.
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Amap navigation to the point; sourceApplication defaults to this app's package.
     */
    public static void openAmapNavi(Context context, String poiName, String sourceApplication,
                                    String lat, String lon, String dev, String style) {
        String source = sourceApplication == null ? context.getPackageName() : sourceApplication;
        // Only the source and poiName are encoded. lat, lon, dev and style go in exactly as given,
        // for example lat "39.9" and lon "116.4".
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(source)
                + "&poiname=" + Uri.encode(poiName == null ? "" : poiName)
                + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style);
        start(context, uri, AMAP_PACKAGE);
    }

    /**
     * Baidu Map driving directions from the origin to the destination, within region (a city).
     */
    public static void openBaiduNavi(Context context, double originLat, double originLon,
                                     double destinationLat, double destinationLon,
                                     String destinationName, String region) {
        // The doubles use Java's default formatting, so 31.2 and 121.5 give latlng:31.2,121.5. The
        // region part is left out when region is null.
        Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + originLat + "," + originLon
                + "|name:" + Uri.encode("我的位置")
                + "&destination=latlng:" + destinationLat + "," + destinationLon
                + "|name:" + Uri.encode(destinationName == null ? "" : destinationName)
                + (region == null ? "" : "&region=" + Uri.encode(region))
                + "&mode=driving");
        start(context, uri, BAIDU_MAP_PACKAGE);
    }

    private static void start(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Setting the package sends the intent to that app alone, even if other apps also handle
        // the scheme.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
