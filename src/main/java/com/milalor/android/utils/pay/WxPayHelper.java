/*
 * Keeps one WeChat API handle, registered under APP_ID and tied to the application context so that
 * it outlives any screen. pay copies the server's fields one for one into a PayReq and sends it;
 * the payment outcome arrives later through WeChat, not from this call.
 */
package com.milalor.android.utils.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.milalor.android.ui.bean.home.personal.balance.RewardRespone;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hands the server's WeChat pay parameters to WeChat. WeChat answers in
 * wxapi.WXPayEntryActivity, which broadcasts pay_success, pay_cancel or pay_fail; a request
 * WeChat does not take is a pay_fail at once.
 */
public class WxPayHelper {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static WxPayHelper instance;
    private final Context context;
    private final IWXAPI api;

    private WxPayHelper(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    public static synchronized WxPayHelper getInstance(Context context) {
        // The instance is rebuilt only when the application context is a different object. Callers
        // may pass any context, an activity included, because only its application context is
        // kept.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WxPayHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void pay(RewardRespone data) {
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.sign = data.getSign();
        // The broadcast goes through LocalBroadcastManager, so only receivers registered with it
        // in this process hear pay_fail.
        if (!api.sendReq(req)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("pay_fail"));
        }
    }
}
