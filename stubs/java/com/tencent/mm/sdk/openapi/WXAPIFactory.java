// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which is not served
// here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes {@link IWXAPI} objects. The context is only kept here (BaseApplication calls this before
 * it has a base context) and is used when a request is sent; the stand-in WeChat needs no app id.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }
}
