/*
 * A ShapeTextView that pulses by scaling X and Y together between 1.05 and 0.95 with no end. The
 * pulse starts on window attach when breathing is set, and ends on detach, which also clears the
 * flag.
 */
package com.obbevel.mygold.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obbevel.mygold.view.baseView.ShapeTextView;

public class BreatheTextView  extends ShapeTextView {

    public AnimatorSet animatorSet;
    /**
     * Starts true so the first attach pulses without a call to startBreathe.
     */
    public boolean breathing = true;

    public BreatheTextView(Context context) {
        super(context);
        initAnimator();
    }

    public BreatheTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public BreatheTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    public final void initAnimator() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.05f,0.95f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.05f,0.95f);

            // Mode 2 is ValueAnimator.REVERSE and count -1 is INFINITE, so each 400 ms pass runs
            // forward then back, making one full breath 800 ms.
            animatorX.setRepeatMode(2);
            animatorY.setRepeatMode(2);
            animatorX.setRepeatCount(-1);
            animatorY.setRepeatCount(-1);

            animatorX.setDuration(400);
            animatorY.setDuration(400);

            animatorSet.play(animatorX).with(animatorY);
        }
    }

    public void startBreathe() {
        breathing = true;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Clearing the flag keeps the next attach from restarting the pulse.
     */
    public void stopBreathe() {
        breathing = false;
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animatorSet != null) {
            if (breathing) {
                animatorSet.start();
            }
        }
    }

    /**
     * Because breathing is cleared here, a re-attached view stays still until startBreathe is
     * called.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.end();
            breathing = false;
        }
    }

}
