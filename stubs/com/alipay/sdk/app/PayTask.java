// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), a billing stand-in: every payment answers "6001" (cancelled, unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer of payV2; only a test's own call may set another status. */
    public static String resultStatus = "6001";
    /** The result body answered with a test's status; empty by default. */
    public static String result = "";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores both arguments; Alipay's SDK instead runs the payment before answering.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", "6001".equals(resultStatus) ? "cancelled" : "");
        return map;
    }
}
