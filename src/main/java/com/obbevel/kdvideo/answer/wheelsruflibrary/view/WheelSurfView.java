/*
 * Draws a turntable and spins it to a chosen sector. The inner Pan view paints config.typeNum
 * equal wedges clockwise from the top. Each wedge is filled with its colour and shows its icon and
 * description on the wedge's middle line. A centred ImageView on top acts as the pointer.
 * startRotate animates Pan's rotation for three seconds to an angle that leaves the chosen
 * sector's middle at the top. It calls the listener before the spin, on every frame, and at the
 * end with the sector's description. setConfig swaps the Builder and redraws.
 */
package com.obbevel.kdvideo.answer.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelRotateListener;

/**
 * Turntable: a disc of typeNum sectors (colour, description, icon each) under a fixed pointer.
 * startRotate(n) spins the disc a few turns and stops with sector n (1-based) under the pointer.
 */
public class WheelSurfView extends FrameLayout {
    private final Pan pan;
    private final ImageView pointer;
    /**
     * Starts as an empty Builder with typeNum 0, so the disc draws nothing until setConfig is
     * called.
     */
    private Builder config = new Builder();
    private WheelRotateListener rotateListener;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pan = new Pan(context);
        addView(pan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointer = new ImageView(context);
        addView(pointer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Each icon turned to face out of its sector: icon i by i sector angles. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> out = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap b = bitmaps.get(i);
            Matrix m = new Matrix();
            // The step is 360 over the list size: with 8 icons, icon 3 turns by 135 degrees.
            m.setRotate(360f / bitmaps.size() * i);
            out.add(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
        }
        return out;
    }

    public void setConfig(Builder builder) {
        config = builder;
        pan.invalidate();
    }

    public void setRotateListener(WheelRotateListener listener) {
        rotateListener = listener;
    }

    public void startRotate(int position) {
        // Kept at least 1 so a zero typeNum cannot divide by zero; the disc itself draws nothing
        // in that case.
        int n = Math.max(1, config.typeNum);
        // With 8 sectors and position 3, the target is 1440 + 360 - (90 + 22.5) = 1687.5 degrees.
        // That is 247.5 past whole turns, which carries sector 3's middle, at 112.5, round to the
        // top.
        float sector = 360f / n;
        // sector k (1-based) is drawn from (k-1)*sector clockwise from the top; bring its middle to the top
        float target = 360f * 4 + 360f - ((position - 1) * sector + sector / 2);
        if (rotateListener != null) {
            rotateListener.onRotateBefore(pointer);
        }
        // Starting from the current angle modulo 360 drops whole turns, which looks the same. It
        // also gives every spin a full run of turns, whatever angle the last spin ended on.
        ValueAnimator animator = ValueAnimator.ofFloat(pan.getRotation() % 360, target);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            pan.setRotation((float) a.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.onRotating(a);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) {
                    String[] d = config.descriptions;
                    // With no descriptions, or a position outside 1 to descriptions.length, the
                    // listener gets an empty string instead of an exception.
                    rotateListener.onRotateEnd(position, d != null && position >= 1 && position <= d.length ? d[position - 1] : "");
                }
            }
        });
        animator.start();
    }

    private final class Pan extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        Pan(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = config.typeNum;
            // With no sectors nothing is drawn, which also keeps 360 / n from dividing by zero.
            if (n <= 0) {
                return;
            }
            // The disc is a square of the smaller side, centred, so it stays round when the view
            // is not square.
            float size = Math.min(getWidth(), getHeight());
            oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            float sector = 360f / n;
            for (int i = 0; i < n; i++) {
                // -90: sector 0 starts at the top
                float start = -90 + i * sector;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(config.colors != null && i < config.colors.length ? config.colors[i] : 0xFFFFFFFF);
                canvas.drawArc(oval, start, sector, true, paint);
                double mid = Math.toRadians(start + sector / 2);
                // Icon and text share one point on the sector's middle line, size / 3 from the
                // centre, which is two thirds of the way to the rim.
                float cx = oval.centerX() + (float) (Math.cos(mid) * size / 3), cy = oval.centerY() + (float) (Math.sin(mid) * size / 3);
                if (config.icons != null && i < config.icons.size()) {
                    Bitmap icon = config.icons.get(i);
                    canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, null);
                }
                if (config.descriptions != null && i < config.descriptions.length) {
                    paint.setColor(0xFF8A4B00);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(size / 18);
                    canvas.drawText(config.descriptions[i], cx, cy, paint);
                }
            }
        }
    }

    public static class Builder {
        Integer[] colors;
        String[] descriptions;
        List<Bitmap> icons;
        int type, typeNum;

        public Builder setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setDescriptions(String[] descriptions) {
            this.descriptions = descriptions;
            return this;
        }

        public Builder setIcons(List<Bitmap> icons) {
            this.icons = icons;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTypeNum(int typeNum) {
            this.typeNum = typeNum;
            return this;
        }

        /**
         * Returns the same Builder, so setters called after setConfig change the live config and
         * show on the next redraw.
         */
        public Builder build() {
            return this;
        }
    }
}
