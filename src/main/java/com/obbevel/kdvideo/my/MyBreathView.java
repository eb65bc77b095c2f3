/*
 * Shape text view that can run a breathing animation on itself. The animator is built on the first
 * start and reused afterwards.
 */
package com.obbevel.kdvideo.my;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obbevel.mygold.view.baseView.ShapeTextView;

import anim.AnimationUtils;

public class MyBreathView extends ShapeTextView {
    public AnimatorSet breathAnimator;

    public MyBreathView(Context context) {
        // The constructors chain down to the three-argument form, passing a null attribute set and
        // style 0.
        this(context, null);
    }

    public MyBreathView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBreathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBreathAnimation() {
        // Built only once; later calls restart the same AnimatorSet instead of creating and
        // stacking new ones.
        if(breathAnimator == null) {
            breathAnimator = AnimationUtils.createBreathAnimator(this);
        }
        breathAnimator.start();
    }
}
