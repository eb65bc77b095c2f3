/*
 * Shows a ticking countdown to an absolute deadline in epoch milliseconds as MM:SS or HH:MM:SS,
 * optionally inside a format string rendered as plain text, HTML or a colored span.
 * startCountdownInternal stores the deadline, format and color in fields, splits the format around
 * its "%s", and starts a one-second RxJava interval whose values count down to zero and are drawn
 * by updateText on the main thread. Attach and visibility changes cancel the interval while hidden
 * and restart it from the stored deadline when shown, so the remaining time is recomputed from the
 * clock. When zero is reached, or the deadline has already passed, the callback runs.
 */
package com.obbevel.mygold.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obbevel.kdvideo.my.MyBreathView;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.TypefaceManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import span.SpanBuilder;

public class CountdownTextView extends MyBreathView implements DisposableHost {
    public boolean showHour = true;
    /**
     * Absolute deadline in epoch milliseconds; a non-positive value means there is nothing for
     * resumeCountdown to restart.
     */
    public long endTime;
    /**
     * Whole seconds left when the interval was started, used by toRemaining to turn emitted
     * indices into remaining seconds.
     */
    public int secondsLeft;
    /**
     * Current interval subscription; resumeCountdown restarts only when this is null, which is why
     * cancelCountdown clears it.
     */
    public Disposable timer;
    public String textFormat;

    public SpanBuilder.Builder textBuilder;
    public Runnable callback;
    public int color;
    /**
     * Whether the current format is HTML, kept so resumeCountdown can restart in the same mode.
     */
    public boolean plainFormat;
    /**
     * Prefix and suffix around "%s" when the placeholder sits inside the format, used to build the
     * colored span.
     */
    public String[] formatParts;
    public long hours;
    public long minutes;
    public long seconds;
    /**
     * When true, the raw remaining seconds are shown as a number instead of clock text.
     */
    public boolean useRawValue;
    public boolean showIcon;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void invokeCallback() {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Renders one tick. With a format containing "%s", HTML goes through Html.fromHtml. A positive
     * color builds a span of prefix, colored time and suffix, but only when formatParts has
     * exactly two parts. Otherwise String.format fills the placeholder. A format without "%s" gets
     * the time appended.
     */
    private void updateText(boolean useHtml, int textColor, Long time) throws Exception {

        if (!useRawValue) {
            // Whole days are counted into the hours. For example 90061 seconds gives 25:01:01.
            hours = time / 3600;
            minutes = time % 3600 / 60;
            seconds = time % 60;

            String timeText = String.format("%s:%s", twoDigits(minutes), twoDigits(seconds));

            // Hours appear only when nonzero, e.g. 125 seconds gives 02:05 while 3725 gives
            // 01:02:05.
            if (showHour && hours > 0) {
                timeText = String.format("%s:%s:%s", twoDigits(hours), twoDigits(minutes), twoDigits(seconds));
            }

            if (TextUtils.isEmpty(textFormat)) {
                setText(timeText);
            } else {
                if (textFormat.contains("%s")) {
                    if (useHtml) {
                        setText(Html.fromHtml(String.format(textFormat, timeText)));
                    } else {
                        if (textColor > 0) {
                            if (formatParts.length == 2) {
                                if (showIcon) {
                                    textBuilder = SpanBuilder.builder().append(formatParts[0]).typeface(TypefaceManager.getInstance(getContext()).getNumberTypefaceSecond()).append(timeText).foregroundColor(textColor).typeface(TypefaceManager.getInstance(getContext()).getNumberTypefaceSecond())
                                            .append(formatParts[1]).typeface(TypefaceManager.getInstance(getContext()).getNumberTypefaceSecond());
                                } else {
                                    textBuilder = SpanBuilder.builder().append(formatParts[0]).append(timeText).foregroundColor(textColor).append(formatParts[1]);
                                }
                                setText(textBuilder.build());
                            }
                        } else {
                            setText(String.format(textFormat, timeText));
                        }
                    }
                } else {
                    // Also reached for formats that ended in "%s", since startCountdownInternal
                    // trimmed them to their prefix, e.g. "Ends in %s" is drawn as "Ends in 01:05".
                    if (textColor > 0) {
                        textBuilder = SpanBuilder.builder().append(textFormat).append(timeText).foregroundColor(textColor);
                        setText(textBuilder.build());
                    } else {
                        setText(textFormat + timeText);
                    }
                }
            }
        } else {
            if (showIcon) {
                textBuilder = SpanBuilder.builder().append("" + time).typeface(TypefaceManager.getInstance(getContext()).getNumberTypeface());
            } else {
                textBuilder = SpanBuilder.builder().append("" + time);
            }

            setText(textBuilder.build());
        }

        // The final tick emits 0. The deadline is cleared so a later resume does not restart, and
        // the callback runs half a second after the final text is drawn.
        if (time == 0) {
            removeDisposable(timer);
            endTime = -1;
            postDelayed(()->{
                notifyCallback();
            }, 500);
        }
    }


    /**
     * Emitted values run from 1 to secondsLeft + 1, so with secondsLeft 3 this maps 1, 2, 3, 4 to
     * 3, 2, 1, 0.
     */
    private Long toRemaining(Long v) throws Exception {
        return secondsLeft + 1 - v;
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Pads values below 10 with a leading zero; larger values stay as they are, e.g. 125 hours
     * stays 125.
     */
    public final String twoDigits(long num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    /**
     * Clearing endTime stops resumeCountdown from restarting the countdown.
     */
    public void reset() {
        removeDisposable(timer);
        endTime = -1;
    }

    /**
     * endTime is kept so resumeCountdown can restart from the same deadline.
     */
    public final void cancelCountdown() {
        removeDisposable(timer);
        timer = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeCountdown();
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);

        if (isVisible) {
            resumeCountdown();
        } else {
            cancelCountdown();
        }
    }

    public final void resumeCountdown() {
        // endTime is cleared before the restart. If the deadline has already passed,
        // startCountdownInternal runs the callback once and leaves the deadline empty, so later
        // resumes do nothing.
        if (endTime > 0 && timer == null) {
            long end = endTime;
            endTime = -1;
            startCountdownInternal(end, textFormat, plainFormat, color);
        }
    }

    /**
     * Takes a duration in seconds, turns it into an absolute deadline and shows the bare time with
     * no format.
     */
    public void startCountdownSeconds(long time) {
        startCountdown(System.currentTimeMillis() + time * 1000, "");
    }

    /**
     * time is an absolute deadline in epoch milliseconds; the text is not treated as HTML and no
     * color is applied.
     */
    public void startCountdown(long time, String textString) {
        startCountdownInternal(time, textString, false, 0);
    }

    public final void startCountdownInternal(long time, String textString, boolean useHtml, int textColor) {

        Logger.logInfo("xxq", "startCountdown: context textString = " + textString);
        long t = time;
        long now = System.currentTimeMillis();
        // A deadline that has already been reached runs the callback right away without starting a
        // timer.
        if (time <= now) {
            if (callback != null) {
                callback.run();
            }

            return;
        }

        long tv = t - now;
        // Truncates to whole seconds, e.g. 2500 ms left gives 2; with under one second left, only
        // the callback is scheduled, 500 ms later.
        int secondsLeft = (int) (tv / 1000);
        if (secondsLeft < 1) {
            postDelayed(()->{
                invokeCallback();
            }, 500);
            return;
        }

        plainFormat = useHtml;
        endTime = time;
        color = textColor;
        this.secondsLeft = secondsLeft;
        this.textFormat = textString;

        removeDisposable(timer);
        timer = null;
        if (this.secondsLeft == 0) {
            if (!TextUtils.isEmpty(textFormat)) {
                setText(Html.fromHtml(textFormat));
            }

            return;
        }

        if (TextUtils.isEmpty(textFormat)) {
            // The color is applied to the whole view, as a color resource id, only when there is
            // no format.
            if (textColor > 0) {
                setTextColor(getResources().getColor(textColor));
            }
        }

        // Split the format around the time placeholder so the parts can be styled separately
        if (!useHtml) {
            // With the placeholder at the end only the prefix is kept, e.g. "Ends in %s" becomes
            // "Ends in "; otherwise the format is kept whole and also split into prefix and
            // suffix.
            if (textFormat.endsWith("%s")) {
                textFormat = textFormat.split("%s")[0];
            } else {
                formatParts = textFormat.split("%s");
            }
        }

        // Emits secondsLeft + 1 values, starting immediately and one per second, so the first
        // shows the full remaining time and the last shows 0. Ticks are produced on the io
        // scheduler and drawn on the main thread.
        timer = Flowable.intervalRange(1, this.secondsLeft + 1, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .map(this::toRemaining)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v-> updateText(useHtml, textColor, v));

        addDisposable(timer);
    }

    public void setCountdownCallback(Runnable cb) {
        this.callback = cb;
    }

    public void setShowHour(boolean show) {
        showHour = show;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            resumeCountdown();
        } else {
            cancelCountdown();
        }
    }

    /**
     * Takes a duration in seconds and treats textString as HTML containing a "%s" for the time.
     */
    public void startHtmlCountdown(long time, String textString) {
        startCountdownInternal(System.currentTimeMillis() + time * 1000, textString, true, 0);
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
