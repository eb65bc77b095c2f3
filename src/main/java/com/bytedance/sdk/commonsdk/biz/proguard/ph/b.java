/*
 * Callback for c.a; a receives the bytes written so far and the response's content length.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ph;

/**
 * Progress and outcome of a file download started with c.a; called on the main thread.
 */
public interface b {
    void a(int progress, int total);

    void onComplete();

    void onError(String error);
}
