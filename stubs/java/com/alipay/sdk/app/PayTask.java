// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served here: it always
// answers unpaid, as when the user cancels. Called off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks Alipay to pay a signed order.
 */
public class PayTask {
    /**
     * The activity would host Alipay's own screens; the stand-in shows none.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Returns resultStatus "6001" (the user cancelled) with no result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "用户中途取消");
        answer.put("result", "");
        return answer;
    }
}
