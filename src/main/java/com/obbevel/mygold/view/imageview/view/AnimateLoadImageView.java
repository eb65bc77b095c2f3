/*
 * A LoadImageView that runs an AnimatorSet supplied from outside, starting it when the view is
 * attached to a window and ending it when detached.
 */
package com.obbevel.mygold.view.imageview.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class AnimateLoadImageView extends LoadImageView {

    public AnimateLoadImageView(Context context) {
        super(context);
    }

    public AnimatorSet animatorSet;


    public void endAnimator() {
        if (animatorSet != null) {
            // end() moves every animation to its final value, so a detached view is left in the
            // end state rather than mid-frame.
            animatorSet.end();
        }
    }

    public void startAnimator() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endAnimator();
    }

    /**
     * Setting a set does not start it; it runs on the next attach or startAnimator call, and a set
     * replaced here is not ended.
     */
    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public AnimateLoadImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateLoadImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
