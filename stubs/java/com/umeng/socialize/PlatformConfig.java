// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.socialize), which is not served here:
// it keeps each platform's app keys.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * The app keys of the share platforms: {id or key, secret} by platform.
 */
public final class PlatformConfig {
    static final Map<SHARE_MEDIA, String[]> sKeys = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        sKeys.put(SHARE_MEDIA.WEIXIN, new String[] {appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        sKeys.put(SHARE_MEDIA.SINA, new String[] {appKey, appSecret});
    }

    /**
     * The same keys serve QQ and Qzone.
     */
    public static void setQQZone(String appId, String appKey) {
        sKeys.put(SHARE_MEDIA.QQ, new String[] {appId, appKey});
        sKeys.put(SHARE_MEDIA.QZONE, new String[] {appId, appKey});
    }
}
