/*
 * Paint holder of the border: width and color start at 0, and hasBorder and getWidth read width
 * live.
 */
package com.obbevel.mygold.ui;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

/**
 * Blurred outer border of the rounded outline. The TypedArray is not read yet, so the width
 * starts at 0, which means no border.
 */
public class BorderStyle {
    public Paint paint;
    public int width = 0;
    public int color = 0;

    public BorderStyle(TypedArray a) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The paint is built once from the field values of construction time. Changing width or
        // color later does not update it.
        paint.setColor(color);
        if (width > 0) {
            // BlurMaskFilter.OUTER draws only the blur outside a shape, with width as the radius
            // in pixels.
            paint.setMaskFilter(new BlurMaskFilter(width, BlurMaskFilter.Blur.OUTER));
        }
    }

    public int getWidth() {
        return width;
    }

    public boolean hasBorder() {
        return width > 0;
    }

    public Paint getPaint() {
        return paint;
    }
}
