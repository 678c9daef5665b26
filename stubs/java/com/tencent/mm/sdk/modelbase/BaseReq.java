// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), which is not served here.
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
    /**
     * One of the {@code ConstantsAPI.COMMAND_*} values.
     */
    public abstract int getType();
}
