/*
 * Links HttpRequest's callback type to one TimeoutRequest; postData creates one per request and
 * stores it as the request's callback.
 */
package com.baidu.mobads.cpu.internal;

import com.baidu.mobads.cpu.internal.util.http.HttpRequest.HttpCallback;

public class RequestCallbackAdapter implements HttpCallback {
    public final TimeoutRequest timeoutRequest;

    public RequestCallbackAdapter(TimeoutRequest timeoutRequest) {
        this.timeoutRequest = timeoutRequest;
    }
}
