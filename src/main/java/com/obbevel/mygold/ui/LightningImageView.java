/*
 * ImageView that draws a moving diagonal band of light over its image. start builds a
 * ValueAnimator whose updates move offset and invalidate the view; onDraw paints the gradient band
 * at that offset. stop cancels the animator and resets offset, and detaching from the window calls
 * stop. Attaching again restarts the sweep when autoRun is set.
 */
package com.obbevel.mygold.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that sweeps a band of light across its image: once per start(), or over and over
 * while autoRun is set.
 */
public class LightningImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private boolean autoRun;
    /**
     * -1 is the resting value: the band sits one full width to the left, out of sight.
     */
    private float offset = -1f;

    public LightningImageView(Context context) {
        this(context, null);
    }

    public LightningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_ATOP keeps the alpha already in the layer, so transparent parts of the image get no
        // light.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public void start() {
        // Stopping first means a second start begins a fresh sweep from the left instead of
        // running two animators.
        stop();
        // From -1 to 2: the band starts one width left of the view and ends beyond its right edge.
        // With a width of 300, offset 0.5 moves the band's start to x = 150.
        animator = ValueAnimator.ofFloat(-1f, 2f);
        animator.setDuration(1200);
        // autoRun is read only here, so setAutoRun affects the next start or attach and not a
        // running sweep.
        animator.setRepeatCount(autoRun ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        offset = -1f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow nulled the animator, so the sweep restarts when the view comes
        // back.
        if (autoRun && animator == null) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detaching keeps the animator from invalidating a view that is no
        // longer shown.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no animator, or before layout, the image is drawn plainly with no layer. A finished
        // single sweep keeps its animator, so later draws still use the layer with the band past
        // the right edge.
        if (animator == null || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        // The light is drawn only over the image's own pixels.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        if (paint.getShader() == null) {
            // Created once from the first laid-out size. The gradient runs from the top-left to a
            // third of the width at full height: transparent, translucent white, transparent.
            // CLAMP repeats the transparent ends, so only one diagonal band shows.
            paint.setShader(new LinearGradient(0, 0, getWidth() / 3f, getHeight(),
                    new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        }
        // offset is in widths, so multiplying by the width gives the shift in pixels.
        matrix.setTranslate(offset * getWidth(), 0);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // Restoring the layer blends the image and the light onto the view's canvas.
        canvas.restoreToCount(layer);
    }
}
