// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg), which is not served
// here: the sign-in request and its answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat sign-in.
 */
public final class SendAuth {
    private SendAuth() {
    }

    /**
     * Asks the user to sign in; {@code scope} is required, {@code state} comes back in the answer.
     */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }

    /**
     * The answer: on success a one-time {@code code} and the request's {@code state}.
     */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }
}
