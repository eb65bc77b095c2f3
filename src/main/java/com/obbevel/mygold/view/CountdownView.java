/*
 * Displays a countdown in three text fields of an inflated layout, with two modes chosen by the
 * remaining time. Above hourThreshold seconds, an RxJava interval ticks once per second and shows
 * hours, minutes and seconds. At or below the threshold, a linear ValueAnimator runs from the
 * remaining milliseconds down to zero, and the same fields show minutes, seconds and hundredths.
 * The per-second timer hands over to the animator when it reaches the threshold. Both paths keep
 * leftSeconds current, so pausing on detach or hide and then resuming can rebuild the countdown
 * from it. The callback runs half a second after the end.
 */
package com.obbevel.mygold.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obbevel.mygold.databinding.ViewCountdownBinding;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.DisposableHost;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import threading.MainHandler;

public class CountdownView extends ConstraintLayout implements DisposableHost {
    public Runnable callback;

    public Disposable timer;
    /**
     * Whole seconds remaining, updated on each tick or animation frame; resumeCountdown restarts
     * from it.
     */
    public long leftSeconds;
    /**
     * Seconds at or below which the millisecond animator replaces the per-second timer.
     */
    public long hourThreshold = 3600;
    public long hours;
    public long minutes;
    public long seconds;
    public long millis;

    /**
     * Set only in the millisecond mode; cancelAnimator clears it.
     */
    public ValueAnimator animator;
    public String millisText;


    public ViewCountdownBinding binding;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewCountdownBinding.inflate(LayoutInflater.from(getContext()), this);

    }

    /**
     * The animator is built with ofInt, so its value is the remaining milliseconds; leftSeconds
     * drops the fraction, e.g. 65,430 gives 65.
     */
    private void onAnimationValue(ValueAnimator valueAnimator) {
        if (valueAnimator != null) {
            Object v = valueAnimator.getAnimatedValue();
            if (v instanceof Integer) {
                int c = (Integer) v;
                leftSeconds = c / 1000;
                updateMillisDisplay(c);
            }
        }
    }

    private void updateTime(Long v) throws Exception {
        leftSeconds = v;
        hours = v / 3600;
        minutes = v % 3600 / 60;
        seconds = v % 60;

        if (binding != null) {
            binding.tvTimeHour.setText(twoDigits(hours));
            binding.tvTimeMinute.setText(twoDigits(minutes));
            binding.tvTimeSecond.setText(twoDigits(seconds));
        }

        // Reaching the threshold switches modes. For example, starting at 3605 the timer shows
        // 3605 down to 3601, and at 3600 the animator takes over from 3,600,000 ms.
        if (v <= hourThreshold) {
            startAnimator(leftSeconds);
        }

        if (v == 0) {
            removeDisposable(timer);
            MainHandler.getInstance().postDelayed(()->{
                notifyCallback();
            }, 500);
        }
    }

    /**
     * With values 1 to c + 1 emitted, this yields c down to 0.
     */
    public static Long remainingSeconds(long c, Long v) throws Exception {
        return c + 1 - v;
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.run();
        }
    }

    public final String twoDigits(long num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    /**
     * Unlike pauseCountdown, the end listener is removed before cancel, so the end callback is not
     * posted.
     */
    public void cancelCountdown() {
        removeDisposable(timer);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * timer is cleared so resumeCountdown can restart; the animator is only paused and keeps its
     * position.
     */
    public final void pauseCountdown() {
        removeDisposable(timer);
        timer = null;
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeCountdown();
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseCountdown();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);

        if (isVisible) {
            resumeCountdown();
        } else {
            pauseCountdown();
        }
    }

    public final void resumeCountdown() {
        // In animator mode this rebuilds the animator from whole leftSeconds, replacing the paused
        // one, e.g. 65,430 ms left restarts at 65,000 ms; the resume below then acts on the new
        // animator.
        if (leftSeconds > 0 && timer == null) {
            startCountdown(leftSeconds);
        }

        if (animator != null) {
            animator.resume();
        }
    }

    // Shows minutes, seconds and hundredths of a second from a millisecond value
    public final void updateMillisDisplay(int v) {
        // For example, 65,430 ms gives minutes 1, seconds 5 and millis 430, shown as 01, 05 and
        // 43.
        int seconds = v / 1000;
        minutes = seconds / 60;
        this.seconds = seconds - minutes * 60;
        int millis = (v - (int)((minutes * 60 + this.seconds) * 1000));
        this.millis = millis;

        // Hundredths always take two digits: 50 ms gives "05" and 5 ms gives "00".
        if (millis >= 100) {
            millisText = "" + this.millis / 10;
        } else {
            millisText = "0" + this.millis / 10;
        }

        if (binding != null) {
            // While animating, the hour field shows minutes and the second field shows hundredths.
            binding.tvTimeHour.setText(twoDigits(minutes));
            binding.tvTimeMinute.setText(twoDigits(this.seconds));
            binding.tvTimeSecond.setText(millisText);
        }
    }

    // Above the threshold ticks once per second, otherwise animates down with millisecond precision
    public void startCountdown(long time) {
        if (time > hourThreshold) {
            startRxCountdown(time);
        } else {
            startAnimator(time);
        }
    }

    public final void startAnimator(long time) {
        // The duration equals the start value, so the value falls by one per millisecond. A time
        // of 0 gives a zero-length animation that ends at once and still posts the callback.
        int c = (int) (time * 1000);
        removeDisposable(timer);
        // The old animator is cancelled with its listeners removed, so it cannot post a second
        // callback.
        cancelAnimator();
        animator = ValueAnimator.ofInt(c, 0);
        animator.setDuration(c);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(valueAnimator -> onAnimationValue(valueAnimator));
        animator.addListener(new AnimatorListenerAdapter() {


            private void runCallback() {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MainHandler.getInstance().postDelayed(()->{
                    runCallback();
                }, 500);


            }
        });

        animator.start();
    }

    public void setCountdownCallback(Runnable cb) {
        this.callback = cb;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            resumeCountdown();
        } else {
            pauseCountdown();
        }
    }

    /**
     * Whole seconds only, truncated from the animator's milliseconds.
     */
    public int getLeftTime() {
        return (int) leftSeconds;
    }

    public final void startRxCountdown(long time) {
        cancelAnimator();
        removeDisposable(timer);
        // Emits time + 1 values, starting immediately and one per second, mapped to time down to 0
        // and drawn on the main thread.
        timer = Flowable.intervalRange(1, 1 + time, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .map(v-> CountdownView.remainingSeconds(time, v))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateTime);

        addDisposable(timer);


    }

    /**
     * Listeners are removed before cancel is called, since cancel itself triggers onAnimationEnd
     * and would still schedule the callback.
     */
    public final void cancelAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Created lazily on first use and reused afterwards.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        return disposables;
    }

    public void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }
}
