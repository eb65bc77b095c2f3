/*
 * A barrage row with an avatar and an HTML message that slides from right to left. showBarrage
 * stops any running scroll and any pending end callback, fills in the views, and then posts
 * startScroll. The animator shows the view when it starts. When it ends, the animator hides the
 * view and schedules animationEndCallback to run 1200 ms later through hideCallback. cancelScroll,
 * which also runs on detach, stops both and sets the view GONE.
 */
package com.obbevel.kdvideo.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.barrage.BarrageModel;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public class SimpleBarrageView extends ShapeConstraintLayout {
    public LoadImageView avatarView;
    public TextView messageView;

    /**
     * Non-null only while a scroll runs; the end listener and both stop paths set it back to null.
     */
    public ObjectAnimator animator;
    /**
     * Kept so that the delayed end callback can be removed before it fires.
     */
    public Runnable hideCallback;
    public Runnable animationEndCallback;

    public SimpleBarrageView(Context context) {
        this(context, null);
    }

    public SimpleBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_simple_barrage, this);
        avatarView = root.findViewById(R.id.img_barrage);
        messageView = root.findViewById(R.id.tv_barrage);
    }

    private void runAnimationEnd() {
        if (animationEndCallback != null) {
            animationEndCallback.run();
        }
    }

    public void cancelScroll() {
        if (animator != null) {
            // Cancelling a running animator also fires onAnimationEnd, which posts a new
            // hideCallback. The removal below must come after this line so that it catches that
            // callback too.
            animator.cancel();
            animator = null;
        }
        if (hideCallback != null) {
            removeCallbacks(hideCallback);
        }
        setVisibility(View.GONE);
    }

    public final void scheduleAnimationEnd() {
        hideCallback = () -> runAnimationEnd();
        postDelayed(hideCallback, 1200L);
    }

    //从屏幕右侧滚动到左侧
    public final void startScroll() {
        // Moves translationX from screen width plus view width down to minus view width. With a
        // 1080 px screen and a 300 px view, that is 1380 to -300 over 10 s at constant speed.
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X.getName(), DisplayUtils.getScreenWidth(getContext()) + getWidth(), -getWidth());
        animator.setDuration(10 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
                resetAfterScroll(SimpleBarrageView.this);
                setAnimator(SimpleBarrageView.this, null);
            }
        });
        animator.start();
    }

    public static void resetAfterScroll(SimpleBarrageView simpleBarrageView) {
        simpleBarrageView.scheduleAnimationEnd();
    }

    public static void startScrollLater(SimpleBarrageView simpleBarrageView) {
        simpleBarrageView.startScroll();
    }

    public static void setAnimator(SimpleBarrageView simpleBarrageView, ObjectAnimator animator) {
        simpleBarrageView.animator = animator;
    }

    public void showBarrage(BarrageModel barrageModel) {
        // Uses the same stop order as cancelScroll, but the view is left INVISIBLE instead of
        // GONE, so it still takes part in layout.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (hideCallback != null) {
            removeCallbacks(hideCallback);
        }
        setVisibility(View.INVISIBLE);
        avatarView.setImage(barrageModel.avatar);
        messageView.setText(Html.fromHtml(barrageModel.message));
        // Posted so that startScroll reads getWidth() after the new text has had a layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                startScrollLater(SimpleBarrageView.this);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("xxq", "onDetachedFromWindow: 关闭字幕");
        cancelScroll();
    }

    public void setAnimationEndRunnable(Runnable runnable) {
        this.animationEndCallback = runnable;
    }
}
