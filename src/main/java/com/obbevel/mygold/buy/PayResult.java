/*
 * Holds a payment result read from a string map into three nullable string fields.
 */
package com.obbevel.mygold.buy;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    /**
     * @param rawResult 支付结果的键值数据
     */
    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus, result and memo all null.
        if (rawResult == null) {
            return;
        }

        // Only the three exact, case-sensitive keys are copied; any other key is ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // For example, a map holding only memo=x prints
        // resultStatus={null};memo={x};result={null}.
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};" + "result={" + result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

}
