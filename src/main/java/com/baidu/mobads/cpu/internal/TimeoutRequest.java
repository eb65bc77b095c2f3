/*
 * Tracks one request's timeout on the main thread and reports failures to its listener. The
 * constructor copies the request's timeout and builds a runnable that postData schedules. When it
 * fires, it sets timedOut and reports 1040003 with a request-timed-out message. notifyFailure
 * cancels and drops the runnable before reporting, so the timer fires at most once and a failure
 * never re-arms it.
 */
package com.baidu.mobads.cpu.internal;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.cpu.internal.content.ContentFailedTask;
import com.baidu.mobads.cpu.internal.content.ContentListenerWrapper;

import sdk.lib.base.common.util.ViewHelper;

public class TimeoutRequest {

    public int timeoutMs;
    public boolean timedOut = false;
    public Handler handler;
    public ResponseListener listener;
    public CpuApiRequest request;
    public Runnable timeoutRunnable = null;
    public TimeoutRequest(CpuApiRequest cpuApiRequest, ResponseListener responseListener) {
        this.handler = new Handler(Looper.getMainLooper());
        this.request = cpuApiRequest;
        this.timeoutMs = cpuApiRequest.timeout;
        this.listener = responseListener;
        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // timedOut stays true afterwards; nothing here resets it.
                    TimeoutRequest.this.timedOut = true;
                    notifyFailure(1040003, "请求超时");
                } catch (Exception unused) {
                }
            }
        };
    }

    /**
     * Reports on the main thread through ContentFailedTask, so a non-null listener must be a
     * ContentListenerWrapper. Clearing timeoutRunnable first stops a pending timeout from sending
     * a second report after an earlier failure.
     */
    public void notifyFailure(int i, String str) {
        if (this.timeoutRunnable != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
        }
        this.timeoutRunnable = null;
        if (this.listener != null) {
            ContentListenerWrapper wrapper = (ContentListenerWrapper) this.listener;
            ViewHelper.runOnMainThread(new ContentFailedTask(wrapper, str, i));
        }
    }
}
