// Stand-in for the old WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi), which is not
// served here.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives what {@link IWXAPI#handleIntent} reads from WeChat's intent.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
