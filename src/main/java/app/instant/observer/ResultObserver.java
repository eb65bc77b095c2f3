/*
 * Delivers a single content-change result to a Callback. The observer watches one Uri; when that
 * Uri changes, it reads the result through ContentResultHelper, passes it with the original params
 * to the callback, and then unregisters itself. Every instance is built on one shared background
 * handler, so onChange work runs off the caller's thread.
 */
package app.instant.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.oplus.instant.router.callback.Callback;

import java.util.Map;

import router.ContentResultHelper;

public class ResultObserver extends ContentObserver {
    public Context context;
    public Map<String, Object> params;
    public Callback callback;
    public Uri uri;
    public static Handler handler;
    public static HandlerThread handlerThread;
    /**
     * Guards creation of the shared handler thread, so concurrent constructors do not start two
     * threads.
     */
    public static final Object lock = new Object();

    public ResultObserver(final Context context, Map<String, Object> params, Callback callback, Uri uri) {
        super(obtainHandler());
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.uri = uri;
    }

    public static Handler obtainHandler() {
        synchronized (lock) {
            // The thread is rebuilt when it was never started or has quit, so observers created
            // later still get a live looper.
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("instant_callback");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                if (looper != null) {
                    handler = new Handler(looper);
                } else {
                    // Fallback: the no-argument Handler binds to the calling thread's looper.
                    handler = new Handler();
                }
            }
            return handler;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.uri != null) {
            //// 交给带uri的回调处理，下面会通过uri比对做过滤
            this.onChange(selfChange, this.uri);
        } else {
            ///// 当作无效调用，做下反注册
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(ResultObserver.this);
            }
        }
    }

    @Override
    public void onChange(final boolean selfChange, final Uri uri) {
        if (this.uri != null && this.uri.equals(uri)) {///// 判断是否是自己的回调uri，如果不是则表明是重复回调或者不匹配，则直接放弃
            // When callback is null the query is skipped but the observer is still unregistered;
            // when context is null nothing happens at all.
            if (context != null) {
                if (callback != null) {
                    Map<String, Object> result = ContentResultHelper.queryResult(this.context, uri);
                    callback.onResponse(params, result);
                }

                context.getContentResolver().unregisterContentObserver(ResultObserver.this);
            }

        }
    }


}
