// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app), which is not served here: it answers
// as Alipay does when the user agrees to sign in. Called off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Asks Alipay to authorise the app for the user.
 */
public class AuthTask {
    /**
     * The activity would host Alipay's own screens; the stand-in shows none.
     */
    public AuthTask(Activity activity) {
    }

    /**
     * Returns resultStatus "9000" with a fresh auth code in result, or "4000" when there is no
     * auth info to sign in with.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("memo", "");
        if (TextUtils.isEmpty(authInfo)) {
            answer.put("resultStatus", "4000");
            answer.put("result", "");
            return answer;
        }
        String authCode = UUID.randomUUID().toString().replace("-", "");
        String userId = String.format("%016d", Math.abs(new Random().nextLong() % 10000000000000000L));
        answer.put("resultStatus", "9000");
        answer.put("result", "success=true&auth_code=" + authCode + "&result_code=200&user_id=" + userId);
        return answer;
    }
}
