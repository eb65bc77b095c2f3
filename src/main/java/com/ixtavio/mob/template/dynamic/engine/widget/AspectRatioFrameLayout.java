package com.ixtavio.mob.template.dynamic.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 * 在外部计算宽高比得值传进来改变宽高比
 */
public final class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;
    /**
     * Mode 0 is the default and falls through to the default branch in onMeasure.
     */
    private int resizeMode = 0;

    /**
     * 构造方法
     */
    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     */
    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resizes this wrapper as necessary to obtain (or as close as possible to) the specified aspect
     * ratio.
     *
     * @param widthHeightRatio The width to height ratio.
     */
    public void setAspectRatio(float widthHeightRatio) {
        // Layout is requested again only when the value actually changes, which avoids extra
        // layout passes.
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Set the aspect ratio resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or less means no ratio has been set, so the size from the normal measure
        // pass is kept.
        if (resizeMode == 3 || aspectRatio <= 0) {
            // Mode 3 keeps the measured size, or aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A measured height of 0 makes this ratio infinite or NaN.
        float viewAspectRatio = (float) width / height;
        // This is a positive number when the target is wider than the measured view. For example,
        // a 2.0 target against a 1.5 view gives about 0.33.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // A mismatch within 1% is accepted, so the view is not measured a second time.
        if (Math.abs(aspectDeformation) <= 0.01f) {
            // We're within the allowed tolerance.
            return;
        }

        switch (resizeMode) {
            case 1:
                // Width is fixed, height follows the ratio.
                height = (int) (width / aspectRatio);
                break;
            case 2:
                // Height is fixed, width follows the ratio.
                width = (int) (height * aspectRatio);
                break;
            // Mode 4 grows the short side so the ratio holds, which can exceed the measured
            // bounds.
            case 4:
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            // Mode 0 and any unknown mode shrink one side so the view fits inside the measured
            // bounds.
            default:
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // The view is measured again with exact specs so that the children lay out inside the
        // corrected size.
        super.onMeasure(widthSpec, heightSpec);
    }
}
