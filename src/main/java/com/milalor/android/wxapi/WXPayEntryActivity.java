package com.milalor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milalor.android.utils.pay.WxPayHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment comes here and is broadcast to the paying screen: "pay_success",
 * "pay_cancel" or "pay_fail".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, WxPayHelper.APP_ID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String action;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            action = "pay_success";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            action = "pay_cancel";
        } else {
            action = "pay_fail";
        }
        sendBroadcast(new Intent(action));
        finish();
    }
}
