// Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize), which is not served here: a
// plain share board where the user picks the first platform shown. A share with a title and a
// target url goes through; one without them fails.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share: its platforms, content and callback.
 */
public class ShareAction {
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mCallback;
    private String mText;
    private UMImage mMedia;
    private String mTitle;
    private String mTargetUrl;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
        return this;
    }

    /**
     * Shares to the first platform of the display list and posts the outcome to the callback on
     * the main looper.
     */
    public void open() {
        if (mDisplayList.length == 0 || mCallback == null) return;
        final SHARE_MEDIA platform = mDisplayList[0];
        final UMShareListener callback = mCallback;
        final boolean complete = !TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mTargetUrl);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new IllegalArgumentException("A share needs a title and a target url."));
                }
            }
        });
    }
}
