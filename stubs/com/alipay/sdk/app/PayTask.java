/* Stand-in for the Alipay SDK (not served): no payment can be made here, so every order comes back
   unpaid, as when the user cancels. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns at once and ignores orderInfo; the SDK blocks while its payment screen runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Payment cancelled by the user");
        result.put("result", "");
        return result;
    }
}
