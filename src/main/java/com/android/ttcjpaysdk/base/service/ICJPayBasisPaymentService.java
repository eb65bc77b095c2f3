/*
 * Callback shapes only: OnPayResultCallback carries named events, success, failure and cancel
 * codes and two display hooks, and OnResultCallback passes a single JSON result.
 */
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import org.json.JSONObject;

/**
 * The host's callbacks of a third-party payment (WeChat, Alipay, CMB) the cashier starts.
 */
public interface ICJPayBasisPaymentService {

    interface OnPayResultCallback {
        /**
         * params comes as a String, not a JSON object.
         */
        void onEvent(String eventName, String params);

        void onSuccess(int code);

        void onFailure(int code);

        void onCancel(int code);

        void onDisplayCMBEnterToast(Context context, String msg);

        void onShowErrorInfo(Context context, String errMsg);
    }

    interface OnResultCallback {
        void onResult(JSONObject data);
    }
}
