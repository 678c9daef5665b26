package com.milalor.android.utils.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands the server's signed Alipay order to Alipay on a worker thread and reports the result
 * status: 9000 is success, any other status is a failure with that code. The callback runs on the
 * worker thread.
 */
public class AlipayHelper {
    private final Activity activity;

    public interface AliPayCallback {
        void onSuccess();

        void onFailure(int code);
    }

    private AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public static AlipayHelper getInstance(Activity activity) {
        return new AlipayHelper(activity);
    }

    public void pay(final String orderInfo, final AliPayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                int status;
                try {
                    status = Integer.parseInt(result.get("resultStatus"));
                } catch (NumberFormatException e) {
                    status = 4000;
                }
                if (status == 9000) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(status);
                }
            }
        }).start();
    }
}
