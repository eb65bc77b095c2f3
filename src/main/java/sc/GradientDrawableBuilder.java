/*
 * Setters store values in public fields and return the builder for chaining; build() reads all of
 * them at once. The default is a linear gradient along the first orientation with no corner radius
 * and no stroke.
 */
package sc;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds a GradientDrawable step by step: fill colours, stroke, corner radius, gradient type and
 * orientation (an index of GradientDrawable.Orientation). The stroke takes the first stroke colour.
 */
public class GradientDrawableBuilder {
    public int[] solidColors;
    public int[] strokeColors;
    public int strokeWidth;
    public float cornerRadius;
    public int gradientType = GradientDrawable.LINEAR_GRADIENT;
    public int orientation;

    public GradientDrawableBuilder setSolidColors(int[] colors) {
        solidColors = colors;
        return this;
    }

    public GradientDrawableBuilder setStrokeColors(int[] colors) {
        strokeColors = colors;
        return this;
    }

    public GradientDrawableBuilder setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public GradientDrawableBuilder setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public GradientDrawableBuilder setGradientType(int type) {
        gradientType = type;
        return this;
    }

    public GradientDrawableBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        // floorMod wraps any index into the orientation list. With the list's 8 values, 9 picks
        // index 1 and -1 picks the last one. The default 0 picks the first, TOP_BOTTOM.
        GradientDrawable drawable = new GradientDrawable(orientations[Math.floorMod(orientation, orientations.length)], solidColors);
        drawable.setGradientType(gradientType);
        drawable.setCornerRadius(cornerRadius);
        // A stroke is drawn only when there is at least one stroke colour and a positive width.
        if (strokeColors != null && strokeColors.length > 0 && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColors[0]);
        }
        return drawable;
    }
}
