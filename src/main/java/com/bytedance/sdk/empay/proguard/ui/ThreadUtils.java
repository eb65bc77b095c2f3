/*
 * Provides a lazily created, process-wide instance that owns one background HandlerThread, a
 * Handler for it and one for the main looper. getInstance uses double-checked locking on the
 * volatile field so the shared instance is built once. post queues runnables to run in order on
 * the background thread.
 */
package com.bytedance.sdk.empay.proguard.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    public volatile static ThreadUtils instance;
    public volatile HandlerThread workerThread;
    public volatile Handler workerHandler;
    public volatile Handler mainHandler;

    public ThreadUtils() {
        workerThread = new HandlerThread("GaltaNorThreadUtils");
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ThreadUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                if (instance == null) {
                    instance = new ThreadUtils();
                }
            }
        }
        return instance;
    }

    public synchronized void post(Runnable runnable) {
        if (workerHandler != null) {
            workerHandler.post(runnable);
        }
    }
}
