/*
 * Declares the general pay entry and its one-method callback. The authorize activity passes a JSON
 * string holding a schema as sdkInfo, and reads a code back out of the msg string.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

import org.json.JSONObject;

/**
 * The host's general pay entry: takes a payload (sdk_info, or a schema in JSON) and answers once.
 */
public interface IGeneralPay {
    void pay(Context context, String sdkInfo, int payServiceId, String subWay, String referer, String ext,
             String from, JSONObject hostInfo, IGeneralPayCallback callback);

    interface IGeneralPayCallback {
        void onResult(int code, String msg);
    }
}
