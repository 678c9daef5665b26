/*
 * Boolean flags live in the private preferences file named by PREFS_NAME, and putBoolean and
 * getBoolean both open that same file, so a key written by one is read back by the other.
 */
package com.milalor.android.utils.helper;

import android.content.Context;

/**
 * Small flags kept in the app's default SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "config";

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
