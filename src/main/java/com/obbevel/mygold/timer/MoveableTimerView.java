/*
 * Floating countdown widget that inflates a layout of Lottie animations and a text label. It moves
 * the loading animation's progress forward from a CountDownTimer2 that ticks every tickInterval
 * milliseconds. It reports taps, moves after a drag, finished rounds and reaching a pause position
 * to a ClickCallback held through a weak reference. Resuming and pausing do nothing until
 * startTimer or startCountdown has created the countdown. Making the view visible resumes the
 * countdown and hiding it pauses it. attachTo places the view in an activity's content view from
 * fractional screen positions stored in MMKV.
 */
package com.obbevel.mygold.timer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardPopupUtils;
import com.obbevel.mygold.utils.CountDownTimer2;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.RemoteDownloaderImpl;
import com.obbevel.mygold.utils.FloatDragListener;
import com.obbevel.mygold.utils.ViewUtils;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import callbacks.ClickCallback;

public class MoveableTimerView extends FrameLayout {
    public final String positionKey = "timer_last_position";
    public TextView timerText;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView completeAnimation;
    public LottieAnimationView idleAnimation;
    public LottieAnimationView redPackageAnimation;

    public String currentImageUrl = "";

    public final int defaultWidth = 96;
    public final int defaultHeight = 75;
    public CountDownTimer2 countdown;
    public RemoteDownloaderImpl touchHelper;

    /**
     * Milliseconds counted by ticks in the current round: each onTick adds tickInterval and
     * onFinish sets it back to zero; getCurrentProgressTime falls back to it.
     */
    public AtomicLong elapsedTicks = new AtomicLong();
    /**
     * Rounds finished since the last setPausePos, so pausePosition can be measured across several
     * rounds rather than within one.
     */
    public long cycleCount = 0;
    /**
     * Offset captured on the first tick after setPausePos: how far into the round the countdown
     * already was, so pausePosition counts from that point.
     */
    public long remainingTime = 0;
    public int tickInterval = 50;
    public int totalDuration;
    /**
     * Zero disables the pause check in onTick.
     */
    public long pausePosition = 0;

    public int version = 1;

    public Activity activity;

    public WeakReference<ClickCallback> listenerRef;

    public MoveableTimerView(Context context) {
        this(context, null);
    }

    public MoveableTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveableTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Restarts a round of pauseTimestamp milliseconds while keeping progress already made; for a
     * 30000 ms round with 12000 ms elapsed, the countdown gets 18000 ms.
     */
    public void startTimer(int pauseTimestamp) {
        startCountdown(pauseTimestamp, (int) getCurrentProgressTime());
    }

    /**
     * Only the first call builds the CountDownTimer2; later calls reuse it through reset with the
     * new time left. totalDuration is updated in both cases, so progress is measured against the
     * new round length.
     */
    public void startCountdown(int pauseTimestamp, int currentProgressTime) {
        long leftTime = pauseTimestamp - currentProgressTime;
        totalDuration = pauseTimestamp;
        if (countdown == null) {
            countdown = new CountDownTimer2(leftTime, tickInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A stored value of zero means no offset is anchored yet, so the first tick
                    // records one.
                    if (remainingTime == 0) {
                        remainingTime = totalDuration - millisUntilFinished;
                    }
                    elapsedTicks.addAndGet(tickInterval);

                    // Position on the time line since setPausePos: with totalDuration 30000, a
                    // first tick at millisUntilFinished 20000 stores an offset of 10000 and gives
                    // 0, and a later tick at 15000 gives 5000.
                    long current = cycleCount * totalDuration + totalDuration - millisUntilFinished - remainingTime;
                    if (current >= pausePosition && pausePosition != 0) {
                        pause();
                        if(listenerRef == null){
                            return;
                        }
                        // The listener is held weakly and may have been collected; the pause has
                        // already happened, so only the notification is skipped.
                        ClickCallback listener = listenerRef.get();
                        if(null == listener){
                            return;
                        }
                        listener.onTimerPause();
                    }
                    // With totalDuration 30000 and millisUntilFinished 18000, the loading
                    // animation is set to 0.4.
                    setLoadingProgress(totalDuration - millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // The round counter grows so the pause offset carries into the next round;
                    // totalDuration is cleared, so the next startCountdown must supply the length
                    // again.
                    cycleCount++;
                    elapsedTicks.set(0L);
                    totalDuration = 0;
                    if (loadingAnimation != null) {
                        loadingAnimation.setProgress(1.0f);
                    }

                    if(listenerRef == null){
                        return;
                    }
                    ClickCallback listener = listenerRef.get();
                    if(null == listener){
                        return;
                    }
                    listener.onRoundComplete();
                }
            };
        } else {
            countdown.reset(leftTime);
        }
    }

    /**
     * Loads the Lottie asset asynchronously and puts it on loadingAnimation through
     * setLoadingComposition once it is ready; currentImageUrl changes only while it is non-null
     * and differs from url.
     */
    private void setImageLoading(String url) {
        if (currentImageUrl != null && !currentImageUrl.equals(url)) {
            currentImageUrl = url;
        }

        LottieCompositionFactory.fromAsset(getContext(), url)
                .addListener(this::setLoadingComposition);
    }

    private void setIdleComposition(LottieComposition composition) {
        if (composition != null) {
            idleAnimation.setComposition(composition);
        }
    }

    private void setLoadingComposition(LottieComposition composition) {
        if (composition != null) {
            loadingAnimation.setComposition(composition);
        }
    }

    public void onTextUpdated() {
    }

    public View getBackgroundView() {
        return loadingAnimation;
    }

    /**
     * The ratio is rounded to seven decimals with US symbols, so the decimal separator is a dot
     * that Float.parseFloat reads. If parsing throws, the exception is swallowed and neither
     * animation is touched. Otherwise the idle animation is shown and resumed on every tick, which
     * undoes the GONE set by cancelTimer once ticking resumes.
     */
    private void setLoadingProgress(long elapsedTime) {
        try {
            DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
            float progress = Float.parseFloat(df.format((elapsedTime / (float) totalDuration)));
            if (loadingAnimation != null) {
                loadingAnimation.setProgress(progress);
            }
            idleAnimation.setVisibility(VISIBLE);
            if (!idleAnimation.isAnimating()) {
                idleAnimation.resumeAnimation();
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * While paused in a round, elapsed time comes from the countdown's remaining time, so 30000
     * total with 12000 remaining gives 18000. Otherwise the tick counter is used.
     */
    public long getCurrentProgressTime() {
        if (countdown != null && countdown.isPaused() && totalDuration > 0) {
            long remaining = countdown.getRemainingTime();
            if (remaining > 0) {
                return (totalDuration - remaining);
            }
            return elapsedTicks.get();
        }
        return elapsedTicks.get();
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing the view resumes the countdown and hiding it pauses it, so visibility changes
        // drive timing after the base class applies them.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            resumeTimer();
        } else {
            cancelTimer();
        }
    }

    /**
     * Runs from each constructor. Children must be bound before touch setup and before the Lottie
     * compositions arrive, because the composition listeners write into loadingAnimation and
     * idleAnimation.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.moveable_view_timer, this);
        bindViews();

        initTouch();

        setImageLoading("lottie/loading.json");
        // 启动空闲动画

        LottieCompositionFactory.fromAsset(getContext(), "lottie/auxiliary.json")
                .addListener(this::setIdleComposition);
        // The idle animation loops until cancelTimer pauses it.
        idleAnimation.setRepeatCount(LottieDrawable.INFINITE);
    }


    public void showLoadingState() {
        loadingAnimation.setVisibility(VISIBLE);
        completeAnimation.setVisibility(VISIBLE);
        idleAnimation.setVisibility(VISIBLE);
        redPackageAnimation.setVisibility(INVISIBLE);
        if(version == 1){
            setImageLoading("lottie/loading.json");
        }else{
            setImageLoading("lottie/loading.json");
        }
    }


    /**
     * 设置监听
     * @param listener
     * @return
     */
    public MoveableTimerView setListener(ClickCallback listener) {
        this.listenerRef = new WeakReference<>(listener);
        return this;
    }

    /**
     * Version 1 shows the loading, complete and idle animations and loads the second loading
     * asset; any other value shows only redPackageAnimation.
     */
    public void updateStateByVersion() {
        if (version == 1) {
            loadingAnimation.setVisibility(VISIBLE);
            completeAnimation.setVisibility(VISIBLE);
            idleAnimation.setVisibility(VISIBLE);
            redPackageAnimation.setVisibility(INVISIBLE);
            setImageLoading("lottie/loading2.json");
        } else {
            loadingAnimation.setVisibility(INVISIBLE);
            completeAnimation.setVisibility(INVISIBLE);
            idleAnimation.setVisibility(INVISIBLE);
            redPackageAnimation.setVisibility(VISIBLE);
        }
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Clears the round counter and the captured offset so the next tick anchors pausePosition
     * again at the countdown's current point.
     */
    public void setPausePos(long pausePos) {
        cycleCount = 0;
        this.pausePosition = pausePos;
        remainingTime = 0;
    }

    public void setProcess(int process) {
    }

    public void pauseTimer() {
        if (countdown != null) {
            countdown.start();
        }
    }

    /**
     * Pauses rather than cancels the countdown, so resumeTimer can continue it later; the idle
     * animation is stopped and taken out of layout.
     */
    public void cancelTimer() {
        if (countdown != null) {
            countdown.pause();
        }
        idleAnimation.pauseAnimation();
        idleAnimation.setVisibility(GONE);
    }

    /**
     * Resuming is refused while the view is not visible, before any countdown exists, or once
     * loading progress is at or above 0.95, so such a round stays paused.
     */
    public void resumeTimer() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (countdown == null) {
            return;
        }
        if (loadingAnimation == null) {
            return;
        }

        if (loadingAnimation.getProgress() >= 0.95f) {
            return;
        }
        countdown.resume();
    }

    public boolean isCountingDown() {
        return countdown != null && !countdown.isCancelled() && !countdown.isPaused();
    }

    /**
     * activity is only set by attachTo, so the floating reward text gets whatever activity was
     * passed there.
     */
    public void showEnergyReward(int score) {
        completeAnimation.playAnimation();
        if (loadingAnimation != null) {
            RewardPopupUtils.showRewardFloatingText(activity, score + "", loadingAnimation, R.mipmap.popup_icon_energy);
        }
    }

    /**
     * An empty string hides the label but keeps its space; txt must not be null.
     */
    public void setText(String txt) {
        if (!txt.isEmpty()) {
            timerText.setVisibility(VISIBLE);
        } else {
            timerText.setVisibility(INVISIBLE);
        }
        timerText.setText(txt);
        onTextUpdated();
    }

    /**
     * Stored positions are screen fractions: x is clamped to 0–0.9 (default 0) and y to 0.1–0.9
     * (default 0.6). Because the view is anchored bottom-left, x 0.5 on a 1080-pixel width gives a
     * left margin of 540, and y 0.5 on a 2000-pixel height gives a bottom margin of 1000.
     */
    public void attachTo(Activity activity, ViewGroup contentView) {
        this.activity = activity;
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        MMKV mmkv = MMKV.defaultMMKV(2, null);
        float posX = mmkv.getFloat("read_timer_position_x_f", 0.0f);
        float posY = MMKV.defaultMMKV(2, null).getFloat("read_timer_position_y_f", 0.6f);   // 垂直位置：0.6 = 偏下 60%

        if (posX < 0.0f) posX = 0.0f;
        if (posX > 0.9f) posX = 0.9f;
        if (posY < 0.1f) posY = 0.1f;
        if (posY > 0.9f) posY = 0.9f;

        int screenWidth = DisplayUtils.getRealScreenWidth(activity);
        int screenHeight = getDisplayHeight(activity);
        int leftMargin = (int) (screenWidth * posX);
        int bottomMargin = (int) (screenHeight * (1f - posY)); // bottom = 1 - posY 竖直偏移
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);

        contentView.addView(this, layoutParams);
    }

    /**
     * 绑定子View
     */
    public final void bindViews() {
        // 初始化动画视图
        loadingAnimation = findViewById(R.id.image_loading);
        completeAnimation = findViewById(R.id.image_complete);
        idleAnimation = findViewById(R.id.image_nl);
        // 初始化文本视图
        timerText = findViewById(R.id.textView);
        redPackageAnimation = findViewById(R.id.red_package);
    }

    public final int getDisplayHeight(Context context) {
        return ViewUtils.getScreenHeight(context);
    }

    /**
     * 拖动与点击的触摸监听
     */
    public final void initTouch() {
        // The touch helper is both the view's OnTouchListener and the source of drag and tap
        // callbacks, so touches are reported through FloatDragListener.
        touchHelper = new RemoteDownloaderImpl(getContext());
        setOnTouchListener(touchHelper);
        touchHelper.setListener(new FloatDragListener() {
            @Override
            public void onDragStart() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(listenerRef == null){
                            return;
                        }
                        ClickCallback listener = listenerRef.get();
                    }
                }, 30);
            }

            @Override
            public void onTap() {
                notifyListener();
            }

            @Override
            public void onLongPress() {
                if(listenerRef == null){
                    return;
                }
                ClickCallback listener = listenerRef.get();
            }

            @Override
            public void onDragging() {
                if(listenerRef == null){
                    return;
                }
                ClickCallback listener = listenerRef.get();
            }

            @Override
            public void onDragEnd() {
                if(listenerRef == null){
                    return;
                }
                ClickCallback listener = listenerRef.get();
                if(null == listener){
                    return;
                }
                // A drag that ends without the helper reporting movement sends nothing.
                if(touchHelper.isMoved()){
                    listener.onTimerMoved();
                }
            }
        });
    }

    /**
     * A missing reference, because setListener was never called, and a collected listener are both
     * treated as no listener.
     */
    private void notifyListener() {
        if(listenerRef == null){
            return;
        }
        ClickCallback listener = listenerRef.get();
        if(null == listener){
            return;
        }
        listener.onTimerClick();
    }
}
