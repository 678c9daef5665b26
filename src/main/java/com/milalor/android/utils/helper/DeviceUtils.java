package com.milalor.android.utils.helper;

import android.content.pm.PackageManager;
import android.os.Build;

import com.milalor.android.BaseApplication;

/**
 * The device and app versions sent with the login request.
 */
public class DeviceUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The manifest's versionName, or "" when it can't be read.
     */
    public static String getAppVersion() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
