package com.milalor.android.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.milalor.android.BaseApplication;

/**
 * Keeps the login token in the app's SharedPreferences.
 */
public class AccountManager {
    private static final String PREFS_NAME = "account";
    private static final String KEY_TOKEN = "token";
    private static SharedPreferences preferences;

    /**
     * Binds the store to the running application; BaseApplication.onCreate calls it first.
     */
    public static void ensureInitialized() {
        preferences = BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved token, or "" when nobody is logged in.
     */
    public static String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public static void saveToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }
}
