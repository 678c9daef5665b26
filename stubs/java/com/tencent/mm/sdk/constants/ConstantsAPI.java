// Stand-in for the old WeChat SDK's ConstantsAPI (com.tencent.mm.sdk.constants), which is not served
// here: the types of requests and responses.
package com.tencent.mm.sdk.constants;

/**
 * Request and response types.
 */
public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
