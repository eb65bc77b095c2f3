/*
 * A ConstraintLayout with shape support that can run a breathing animation on itself. The
 * AnimatorSet is built on the first startBreathing call by the default factory in Breathable and
 * kept in breatheAnimator. Attaching to and detaching from a window then restart or cancel it, but
 * only after that first start.
 */
package com.obbevel.mygold.view.breathe;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

import breathing.Breathable;

/**
 * description: 可呼吸的 ConstraintLayout
 */
public class BreatheConstraintLayout extends ShapeConstraintLayout implements Breathable {
    public AnimatorSet breatheAnimator;

    public BreatheConstraintLayout(Context context) {
        this(context, null);
    }

    public BreatheConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates to the interface default so subclasses can override the animation while
     * startBreathing keeps the lazy creation.
     */
    public AnimatorSet createBreatheAnimator(View target) {
        return Breathable.super.createBreatheAnimator(target);
    }

    public void stopBreathing() {
        if (breatheAnimator != null) {
            breatheAnimator.cancel();
        }
    }

    public void startBreathing() {
        if (breatheAnimator == null) {
            // The set is built once and reused, so later calls restart the same animator on this
            // view.
            breatheAnimator = createBreatheAnimator(this);
        }
        breatheAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // stopBreathing leaves breatheAnimator set, so re-attaching restarts breathing even after
        // an explicit stop.
        if (breatheAnimator != null) {
            startBreathing();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (breatheAnimator != null) {
            stopBreathing();
        }
    }
}
