/*
 * A FrameLayout that shows a timer made of a Lottie loading animation, whose progress is set as a
 * fraction of duration, a looping auxiliary animation and a text label. initView inflates
 * view_timer, binds the child views, installs the click listener and loads both animations from
 * assets asynchronously. Clicks go to a ClickCallback held through a weak reference. Elapsed time
 * comes from the CountDownTimer2 controller while it runs and from the progressTime counter
 * otherwise.
 */
package com.obbevel.mygold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.CountDownTimer2;
import com.obbevel.mygold.utils.DebouncedClickListener;
import callbacks.ClickCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class TimerView extends FrameLayout {
    public LottieAnimationView loadingView;
    public LottieAnimationView completeView;
    public LottieAnimationView newbieView;
    public TextView timeText;

    /**
     * Weak, so this view does not keep the callback alive; notifyCallback handles both a null
     * reference and a cleared one.
     */
    public WeakReference<ClickCallback> clickCallbackRef;

    /**
     * Fallback value returned by getCurrentProgressTime when the controller is not running.
     */
    public AtomicLong progressTime = new AtomicLong();

    public final String lastPositionKey = "timer_last_position";
    public String imageUrl = "";

    public final void bindViews() {
        loadingView = findViewById(R.id.image_loading);
        completeView = findViewById(R.id.image_complete);
        newbieView = findViewById(R.id.image_nl);
        timeText = findViewById(R.id.textView);
    }

    public CountDownTimer2 timerController;

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context) {
        this(context, null);
    }

    public final String loadingJsonUrl = "https://static-oss.qutoutiao.net/json/timer_ui_loading_one.json";
    public final String coinJsonUrl = "https://static-oss.qutoutiao.net/json/timer_ui_coin_one.json";
    public final String auxiliaryJsonUrl = "https://static-oss.qutoutiao.net/json/timer_ui_loading_one_auxiliary.json";

    public final int fixedWidth = 96;
    public final int fixedHeight = 75;

    /**
     * Clicks go through DebouncedClickListener to notifyClicked, which passes them to the weakly
     * held callback.
     */
    public final void bindClickListener() {
        this.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                notifyClicked(TimerView.this);
            }
        });
    }

    /**
     * Total timer length; the divisor for loading progress and the value remaining time is
     * subtracted from.
     */
    public int duration;

    public View getBackgroundView() {
        return loadingView;
    }

    /**
     * Compositions load asynchronously from assets; a null result is ignored and the view keeps
     * its current animation.
     */
    private void setLoadingComposition(LottieComposition composition) {
        if (composition != null) {
            loadingView.setComposition(composition);
        }
    }

    private void setCoinComposition(LottieComposition composition) {
        if (composition != null) {
            newbieView.setComposition(composition);
        }
    }

    /**
     * Progress is position over duration, rounded to seven decimals through a US-locale
     * DecimalFormat so the text uses a '.' that Float.parseFloat reads; 1500 of 6000 gives 0.25.
     * It also shows the auxiliary animation and resumes it if it is stopped.
     */
    private void setLoadingProgress(long position) {
        float value = (float) position / duration;
        DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
        float progress = Float.parseFloat(df.format(value));
        if (loadingView != null) {
            loadingView.setProgress(progress);
        }

        newbieView.setVisibility(VISIBLE);

        if (!newbieView.isAnimating()) {
            newbieView.resumeAnimation();
        }
    }

    public void onTextUpdated() {
    }

    public void setProcess(int value) {

    }

    /**
     * Shows the label only for non-empty text; an empty string clears the text but leaves the
     * visibility as it was.
     */
    public void setText(String value) {
        if (!value.isEmpty())
            timeText.setVisibility(View.VISIBLE);
        timeText.setText(value);

        onTextUpdated();
    }

    /**
     * Views must be bound before the click listener and the composition callbacks touch them.
     */
    public final void initView() {
        inflate(getContext(), R.layout.view_timer, this);
        bindViews();
        bindClickListener();
        setImageLoading("lottie/loading.json");
        LottieCompositionFactory.fromAsset(getContext(), "lottie/auxiliary.json").addListener(composition -> setCoinComposition(composition));
        // loop forever
        newbieView.setRepeatCount(-1);
    }

    /**
     * imageUrl changes only when it is non-null and differs from value, but the asset is loaded
     * again on every call.
     */
    public void setImageLoading(String value) {
        if (imageUrl != null && !imageUrl.equals(value)) {
            imageUrl = value;
        }
        LottieCompositionFactory.fromAsset(getContext(), value).addListener(composition -> setLoadingComposition(composition));
    }

    /**
     * Restarts the pause bookkeeping from value, setting the accumulated and resume times back to
     * 0.
     */
    public void setPausePos(long value) {
        accumulatedTime = 0;
        pausePosition = value;
        resumeTime = 0;
    }

    public static void notifyClicked(TimerView view) {
        view.notifyCallback();
    }

    public final void notifyCallback() {
        if (clickCallbackRef == null)
            return;

        ClickCallback clickCallback = clickCallbackRef.get();
        if (clickCallback != null) {
            clickCallback.onTimerClick();
        }
    }

    /**
     * While the controller is neither cancelled nor paused and duration is positive, elapsed time
     * is duration minus remaining: 30000 with 12000 remaining gives 18000. Remaining time of 0 or
     * less, or any other state, returns progressTime instead.
     */
    public long getCurrentProgressTime() {
        if (timerController != null && !timerController.isCancelled() && !timerController.isPaused() && duration > 0) {
            long remained = timerController.getRemainingTime();
            if (remained > 0L) {
                return duration - remained;
            }
        }
        return progressTime.get();
    }

    public long accumulatedTime = 0;
    public long resumeTime = 0;

    public int stepValue = 50;

    public long pausePosition = 0;
}
