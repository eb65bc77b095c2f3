package com.obbevel.mygold.ui;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Utility class to handle the drawing of stroke borders on Views.
 * <p>
 * It draws a stroke on the outline of the content with the configured color and width.
 */
public class BorderDrawer {

    public float strokeWidth = 0;

    public int strokeColor = 0;

    public float[] cornerRadii;

    public Paint paint = new Paint();

    public Path path = new Path();

    @SuppressLint("ResourceAsColor")
    public BorderDrawer(TypedArray a) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
    }

    public void draw(Canvas canvas, RectF rectangle, boolean fullHeight, float[] radii) {
        // With a zero or negative width, nothing is drawn.
        if (strokeWidth > 0) {
            // The radii array is reused between draws and reallocated only when the number of
            // radii changes.
            if (cornerRadii == null || cornerRadii.length != radii.length) {
                cornerRadii = new float[radii.length];
            }
            // Example: a radius of 10 with a stroke width of 4 becomes 10 - 2 = 8, while a radius
            // of 0 stays 0.
            for (int i = 0; i < radii.length; i++) {
                // An inset radius is computed taking care of the corner radius so that the stroke visually fits the corner curvature.
                cornerRadii[i] = radii[i] > 0 ? radii[i] - strokeWidth / 2 : 0;
            }

            // Example: a stroke width of 4 on a 100x50 rectangle gives an inner rectangle of (2,
            // 2, 98, 48).
            path.reset();
            if (fullHeight) {
                path.addRoundRect(rectangle, cornerRadii, Path.Direction.CW);
            } else {
                // Rectangle is inset in order to take into account that the stroke is drawn symmetrically centered on a path.
                RectF strokeRect = new RectF(strokeWidth / 2, strokeWidth / 2, rectangle.right - strokeWidth / 2, rectangle.bottom - strokeWidth / 2);
                path.addRoundRect(strokeRect, cornerRadii, Path.Direction.CW);
            }

            canvas.drawPath(path, paint);
        }
    }
}
