// Stand-in for the Umeng share SDK's log (com.umeng.socialize.utils), which is not served here.
package com.umeng.socialize.utils;

/**
 * Writes the share SDK's debug lines to the Android log.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
