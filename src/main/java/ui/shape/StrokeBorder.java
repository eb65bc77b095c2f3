/*
 * Draws a view's outline as an anti-aliased stroke along a rounded rectangle, reusing one Path and
 * one radii array between draws.
 */
package ui.shape;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class StrokeBorder {
    public Paint strokePaint;
    public Path path;
    public int strokeColor;
    public float strokeWidth;
    public float[] radii;

    @SuppressLint("ResourceAsColor")
    public StrokeBorder(TypedArray attributes) {
        strokePaint = new Paint();
        path = new Path();

        strokeColor = attributes.getColor(4, 0);
        strokeWidth = attributes.getDimension(5, 0);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void draw(Canvas canvas, RectF bounds, boolean hasShadow, float[] newRadii) {
        if (strokeWidth <= 0) {
            return;
        }

        if (radii == null || radii.length != newRadii.length) {
            radii = new float[newRadii.length];
        }

        for (int i = 0; i < newRadii.length; ++i) {
            // The stroke is centered on the path, so each radius shrinks by half the width: width
            // 4 turns radius 12 into 10, and zero radii stay 0.
            radii[i] = newRadii[i] > 0 ? newRadii[i] - strokeWidth / 2 : 0;
        }

        path.reset();
        if (hasShadow) {
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        } else {
            // Without a shadow the rectangle is inset by half the width from the origin, so with
            // width 4 and bounds 200 wide the stroke runs from 2 to 198 and stays fully inside.
            RectF strokeBounds = new RectF(strokeWidth / 2, strokeWidth / 2, bounds.right - strokeWidth / 2, bounds.bottom - strokeWidth / 2);
            path.addRoundRect(strokeBounds, radii, Path.Direction.CW);
        }

        canvas.drawPath(path, strokePaint);
    }
}
