// Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize), which is not served here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The one share API object of the app.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * The stand-in share board starts no platform screens, so there is no result to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
