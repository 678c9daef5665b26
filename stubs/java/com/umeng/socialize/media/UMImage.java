// Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize.media), which is not served here:
// the image of a share, by url or by drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share image given by url or by resource id.
 */
public class UMImage {
    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }
}
