package com.obbevel.mygold.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * 类似于CountDownTimer，但是做了一些扩展
 * 可以暂停和恢复
 */
public abstract class CountDownTimer2 {
    public boolean cancelled = false;
    public boolean paused = false;

    /**
     * Total countdown duration in millis.
     */
    public long millisInFuture;

    /**
     * Only valid after pause(); resume() rebuilds endTime from it.
     */
    public long remainingTime;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countDownInterval;

    /**
     * An elapsedRealtime deadline, so wall-clock changes do not shift the countdown.
     */
    public long endTime;

    public Handler handler = new CountDownHandler(this);

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        handler.removeMessages(MSG);
        cancelled = true;
    }

    /**
     * 返回剩余时间，单位milliseconds
     * @return
     */
    public long getRemainingTime() {
        return remainingTime;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 暂停
     * @return 返回剩余的时间，单位是milliseconds
     */
    public long pause() {
        if (!paused) {
            // Snapshot taken only on the first pause; repeated pauses return the same value.
            remainingTime = endTime - SystemClock.elapsedRealtime();
            paused = true;
            handler.removeMessages(MSG);
        }
        return remainingTime;
    }

    /**
     * 重置、恢复到默认状态，总时间为reset的时间，未开始
     * @param millisInFuture
     */
    public void reset(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        endTime = 0;
        remainingTime = 0;
        paused = false;
        cancelled = false;
        handler.removeMessages(MSG);
    }

    /**
     * 恢复
     * @return 返回剩余时间，单位是milliseconds
     */
    public long resume() {
        if (paused) {
            endTime = remainingTime + SystemClock.elapsedRealtime();
            paused = false;
            // Ticks restart right away, with no wait for an interval.
            handler.sendMessage(handler.obtainMessage(MSG));
        }
        return remainingTime;
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer2 start() {
        // A non-positive duration finishes immediately, with no tick and no flag changes.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        cancelled = false;
        paused = false;
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1;


    // handles counting down
    public static class CountDownHandler extends Handler {
        /**
         * Weak, so a pending message does not keep an abandoned timer alive.
         */
        public final WeakReference<CountDownTimer2> timerRef;

        public CountDownHandler(CountDownTimer2 timer) {
            this.timerRef = new WeakReference<CountDownTimer2>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (timerRef == null || timerRef.get() == null) {
                return;
            }

            // Locks the same monitor as the synchronized start(), so a tick cannot interleave with
            // a restart.
            synchronized (timerRef.get()) {
                // Paused timers post no further message; resume() sends a new one.
                if (isPaused(timerRef.get())) {
                    return;
                }
                final long millisLeft = getEndTime(timerRef.get()) - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // cancel() runs before onFinish so that a start() made inside onFinish is not
                    // undone.
                    timerRef.get().cancel();
                    timerRef.get().onFinish();
                } else if (millisLeft < getCountDownInterval(timerRef.get())) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    timerRef.get().onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + getCountDownInterval(timerRef.get()) - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to the next interval
                    while (delay < 0) {
                        delay += getCountDownInterval(timerRef.get());
                    }

                    // onTick may have cancelled or paused the timer; if so, no message is
                    // rescheduled.
                    if(!isCancelled(timerRef.get()) && !isPaused(timerRef.get())){
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    }


    /**
     * Static accessors used by the handler.
     */

    public static long getEndTime(CountDownTimer2 timer) {
        return timer.endTime;
    }

    public static long getCountDownInterval(CountDownTimer2 timer) {
        return timer.countDownInterval;
    }

    public static boolean isCancelled(CountDownTimer2 timer) {
        return timer.cancelled;
    }

    public static boolean isPaused(CountDownTimer2 timer) {
        return timer.paused;
    }

}
