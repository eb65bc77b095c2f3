/*
 * Runs a chain of delayed posts on one main-looper Handler: start arms the first tick one second
 * later, and each tick decrements the count, re-posts itself while seconds remain and then tells
 * the listener. secondsLeft and running are the only state, and every method reads or writes both.
 * pause keeps the count and resume continues from it, while stop clears it to zero. No field is
 * synchronized, so the fields are only safe to touch from the thread that runs the ticks.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds down to zero on the main thread, telling the listener the seconds left at
 * each tick; can be paused, resumed and stopped.
 */
public class CountdownTimer {
    public interface TickListener {
        void onTick(long secondsLeft);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field so that removeCallbacks(tick) matches the Runnable that postDelayed
     * queued; a fresh this::tick would be a different object and would not be removed.
     */
    private final Runnable tick = this::tick;
    private TickListener listener;
    private long secondsLeft;
    private boolean running;

    public void start(long totalSeconds, TickListener listener) {
        // Clears any pending tick first, so a restart does not leave the old chain running beside
        // the new one.
        stop();
        this.listener = listener;
        this.secondsLeft = totalSeconds;
        running = true;
        handler.postDelayed(tick, 1000);
    }

    private void tick() {
        if (!running) {
            return;
        }
        secondsLeft--;
        // Worked run: start(3) gives onTick(2), onTick(1), and then onTick(0), after which the
        // timer stops. start(0) or a negative count still waits one second, then clamps to 0 and
        // reports 0 once.
        if (secondsLeft <= 0) {
            secondsLeft = 0;
            running = false;
        } else {
            handler.postDelayed(tick, 1000);
        }
        if (listener != null) {
            listener.onTick(secondsLeft);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // Only a paused timer with seconds left restarts. After stop, or after reaching zero,
        // secondsLeft is 0 and resume does nothing. A resume always waits a full second, even if
        // the pause came mid-second.
        if (!running && secondsLeft > 0) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        running = false;
        secondsLeft = 0;
        handler.removeCallbacks(tick);
    }
}
