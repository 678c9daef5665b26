/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the SDK, which calls
 * onResp. onResp maps the result code to a local broadcast action and closes the activity.
 * WXPayEntryActivity inherits onCreate and replaces only onResp.
 */
package com.milalor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.milalor.android.utils.pay.WxPayHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a sign-in request comes here and is broadcast to the waiting screen:
 * "success" with the auth code, "cancel" or "fail".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent the SDK cannot read. The activity then closes
        // at once; otherwise it stays until onResp finishes it.
        if (!WXAPIFactory.createWXAPI(this, WxPayHelper.APP_ID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            intent = new Intent("success");
            // Only auth responses carry a code. A successful response of another type broadcasts
            // "success" without the extra.
            if (resp instanceof SendAuth.Resp) {
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            intent = new Intent("cancel");
        } else {
            intent = new Intent("fail");
        }
        // Local broadcasts reach only receivers registered in this process, such as the waiting
        // screen.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
