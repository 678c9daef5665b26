package com.milalor.android.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat's answer to a payment comes here and is broadcast to the paying screen: "pay_success",
 * "pay_cancel" or "pay_fail".
 */
public class WXPayEntryActivity extends WXEntryActivity {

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
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        finish();
    }
}
