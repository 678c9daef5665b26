// Stand-in for the old WeChat SDK's IWXAPI implementation (com.tencent.mm.sdk.openapi), which is not
// served here: WeChat answers at once, by starting the app's wxapi entry activity. Sign-in answers
// as when the user agrees; pay answers unpaid (the user cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Sends sign-in and pay requests and reads the answers from the entry activities' intents.
 */
class WXApi implements IWXAPI {
    private static final String EXTRA_TYPE = "wxapi_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_resp_err_str";
    private static final String EXTRA_CODE = "wxapi_resp_code";
    private static final String EXTRA_STATE = "wxapi_resp_state";

    private final Context mContext;

    WXApi(Context context) {
        mContext = context;
    }

    /**
     * The stand-in WeChat takes requests from any app, so registering always succeeds.
     */
    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /**
     * Answers a sign-in with a fresh code in WXEntryActivity, and a payment with "cancelled" in
     * WXPayEntryActivity. A request missing its scope or prepay id is not sent.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        Intent answer = new Intent();
        answer.putExtra(EXTRA_TYPE, req.getType());
        String activity;
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            if (TextUtils.isEmpty(auth.scope)) return false;
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
            answer.putExtra(EXTRA_STATE, auth.state);
            activity = ".wxapi.WXEntryActivity";
        } else if (req instanceof PayReq) {
            if (TextUtils.isEmpty(((PayReq) req).prepayId)) return false;
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            answer.putExtra(EXTRA_ERR_STR, "用户取消");
            activity = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        String packageName = mContext.getPackageName();
        answer.setClassName(packageName, packageName + activity);
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(answer);
        return true;
    }

    /**
     * Reads the answer carried by the intent and hands it to the handler.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        handler.onResp(resp);
        return true;
    }
}
