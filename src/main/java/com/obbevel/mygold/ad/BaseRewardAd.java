/*
 * Shared state machine for a reward ad. Subclasses supply showImpl and call onLoaded, onShow,
 * complete or cancel as the ad progresses. These set the loaded, shown and finished flags, log a
 * "show" event, and post the matching listener callback through the handler. show stores the
 * listener and slot, arms a 30-second timeout for real show requests, then delegates to showImpl.
 * The finished flag makes complete and cancel terminal: whichever runs first wins, and later calls
 * only clear the timeout, though cancel may still post onReady(false) for an ad that never loaded.
 */
package com.obbevel.mygold.ad;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.utils.Reporter;

import java.util.Map;

public abstract class BaseRewardAd implements RewardAd2 {
    public RewardAdCallback listener;
    public boolean finished = false;
    public boolean shown = false;
    public boolean loaded = false;
    public boolean showRequested = false;
    public String slotId;
    public Runnable timeoutTask;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the ad, so the
     * posted listener callbacks and the timeout run on that thread.
     */
    public Handler handler = new Handler();

    public void onLoaded() {
        loaded = true;
        cancelTimeout();
        if (listener != null) {
            // Posted rather than called, so the listener runs later on the handler's looper
            // instead of inside the caller's stack.
            handler.post(() -> notifyReady());
        }
        report("show", "onLoaded", null);
    }

    public void onShow(String ecpm) {
        cancelTimeout();
        shown = true;
        report("show", "onShow", ImmutableMap.of("debug", Integer.toString(hashCode())));
        if (listener != null) {
            handler.post(() -> notifyShown(ecpm));
        }
    }

    /**
     * Sends the not-ready notice whenever nothing has loaded. Only once per ad does it mark the ad
     * finished and post onResult with whether the ad was ever shown.
     */
    public void cancel() {
        cancelTimeout();
        if (!loaded && listener != null) {
            handler.post(() -> notifyNotReady());
        }
        if (!finished) {
            finished = true;
            report("show", "onCancel", null);
            if (listener != null) {
                handler.post(() -> notifyCancelled());
            }
        }
    }

    public void reportClick() {
        report("show", "click", null);
    }

    /**
     * Success path; the finished guard stops it firing after a cancel or a second complete.
     */
    public void complete(String ecpm) {
        cancelTimeout();
        if (!finished) {
            finished = true;
            report("show", "onCompleted", null);
            if (listener != null) {
                handler.post(() -> notifyCompleted(ecpm));
            }
        }
    }

    private void notifyReady() {
        listener.onReady(true);
    }

    private void notifyShown(String ecpm) {
        if (listener != null) {
            listener.onShown();
            listener.onTip(ecpm);
        }
    }

    private void notifyCancelled() {
        listener.onResult(shown);
    }

    private void notifyNotReady() {
        listener.onReady(false);
    }

    private void notifyCompleted(String ecpm) {
        listener.onFailed(ecpm);
    }

    @Override
    public boolean isLoading() {
        return shown;
    }

    @Override
    public boolean isReady() {
        // Ready means loaded, not yet finished and not yet shown, because isLoading returns shown.
        return loaded && !isClosed() && !isLoading();
    }

    public abstract void showImpl(@NonNull Activity context, boolean show);

    @Override
    public void show(@NonNull Activity context, String slotId, @NonNull RewardAdCallback listener, boolean show) {
        this.listener = listener;
        this.slotId = slotId;
        report("show", "try_show", ImmutableMap.of("debug", Integer.toString(hashCode())));
        // The null check keeps repeated show calls from stacking timers; a preload call with show
        // false arms none.
        if (show && timeoutTask == null) {
            // Gives up on the show if the ad has not appeared within 30 seconds
            timeoutTask = () -> onTimeout();
            handler.postDelayed(timeoutTask, 30 * 1000);
        }
        if (show) {
            showRequested = true;
        }
        showImpl(context, show);
    }

    public void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Runs 30 s after a real show request and cancels only if the ad neither appeared nor
     * finished. It then clears the task reference so a later show can arm a new timer.
     */
    private void onTimeout() {
        report("show", "timeout1", ImmutableMap.of("debug", Integer.toString(hashCode())));
        if (!shown && !finished) {
            report("show", "timeout2", ImmutableMap.of("debug", Integer.toString(hashCode())));
            cancel();
        }
        timeoutTask = null;
    }

    public void report(String type, String action, Map<String, String> params) {
        // The concrete subclass name is used as the event source.
        Reporter.reportEvent(this.getClass().getSimpleName(), "", 0, 0, action, type, params);
    }

    @Override
    public boolean isClosed() {
        return finished;
    }

}
