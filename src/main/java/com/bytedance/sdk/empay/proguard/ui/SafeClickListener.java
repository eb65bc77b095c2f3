/*
 * Debounces clicks: the first click clears a flag shared by every SafeClickListener, posts a
 * runnable on the clicked view that sets it again after the interval, then runs the handler chain.
 * Handlers added with intercept() and next() run in the order they were added, before doClick. An
 * interceptor that claims the click stops the chain and skips doClick. The onFinally handler runs
 * after either outcome.
 */
package com.bytedance.sdk.empay.proguard.ui;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 防重复点击监听基类
 */

public abstract class SafeClickListener implements View.OnClickListener{

    /**
     * Static, so one click blocks every SafeClickListener, not just this one, until ENABLE_AGAIN
     * runs; setEnabled can also change it directly.
     */
    static boolean enabled = true;
    /**
     * In milliseconds; used as the postDelayed delay.
     */
    static final long DEFAULT_INTERVAL = 500;
    private long interval;

    /**
     * Only one final handler is kept; a later onFinally call with a non-null handler replaces it.
     */
    private ClickHandler finalHandler;
    /**
     * Holds both interceptors and the plain handlers from next(), in the order they were added;
     * stays null until intercept or next is first called.
     */
    private List<ClickHandler> interceptorHandlers;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    public SafeClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public SafeClickListener(long interval) {
        this.interval = interval;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SafeClickListener.enabled = enabled;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * A null interceptor is ignored, but the list is still created. Returns this so calls can be
     * chained.
     */
    public SafeClickListener intercept(InterceptHandler interceptor) {
        if (this.interceptorHandlers == null) {
            interceptorHandlers = new ArrayList<>();
        }
        if (interceptor != null) {
            interceptorHandlers.add(interceptor);
        }
        return this;
    }

    public SafeClickListener next(final Function1<View, Unit> handler) {
        if (this.interceptorHandlers == null) {
            interceptorHandlers = new ArrayList<>();
        }

        if (handler != null) {
            interceptorHandlers.add(new ClickHandler() {
                @Override
                public void handle(View view) {
                    handler.invoke(view);
                }
            });
        }
        return this;
    }

    public SafeClickListener onFinally(final Function1<View, Unit> handler) {
        if (handler != null) {
            finalHandler = new ClickHandler() {
                @Override
                public void handle(View view) {
                    handler.invoke(view);
                }
            };
        }
        return this;
    }

    @SuppressLint("CJPostDelayLeakDetector")
    @Override
    public final void onClick(View v) {
        // Example with the default 500 ms: a click at t=0 runs; a click on any view at t=300
        // returns here; clicks work again once ENABLE_AGAIN runs at about t=500.
        if (!enabled) {
            return;
        }

        // The flag is cleared before any handler runs, so a click raised from inside a handler is
        // also dropped.
        enabled = false;
        v.postDelayed(ENABLE_AGAIN, this.interval);

        if (handleInterceptor(v)) {
            doClick(v);
        }

        // Runs whether or not an interceptor stopped doClick.
        onFinal(v);
    }

    private void onFinal(View v) {
        if (this.finalHandler != null) {
            finalHandler.handle(v);
        }
    }

    /**
     * Returns false only when an InterceptHandler's shouldIntercept returns true; handlers after
     * it in the list are then not run.
     */
    private boolean handleInterceptor(View v) {
        if (interceptorHandlers == null) {
            return true;
        }

        for (ClickHandler interceptor : interceptorHandlers) {
            if (interceptor == null) {
                continue;
            }

            // Plain handlers (such as those added through next()) always run; interceptors run
            // only when they choose to intercept.
            if (!(interceptor instanceof InterceptHandler)) {
                interceptor.handle(v);
            } else if (interceptor instanceof InterceptHandler
                    && ((InterceptHandler) interceptor).shouldIntercept(v)) {
                interceptor.handle(v);
                return false;
            }
        }

        return true;
    }

    public interface ClickHandler {
        void handle(View v);
    }

    public interface InterceptHandler extends ClickHandler {
        boolean shouldIntercept(View view);
    }

    /**
     * Runs only when no interceptor claimed the click.
     */
    public abstract void doClick(View v);
}
