// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), which is not served
// here.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request.
 */
public abstract class BaseResp {
    /**
     * Result codes of {@link #errCode}.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;

    /**
     * One of the {@code ConstantsAPI.COMMAND_*} values.
     */
    public abstract int getType();
}
