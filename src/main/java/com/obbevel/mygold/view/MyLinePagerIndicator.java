/*
 * Replaces the pager indicator's drawing with a rounded rectangle whose four corner radii
 * setRadius sets one by one; onDraw fills the inherited line rectangle with the inherited paint.
 */
package com.obbevel.mygold.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * A pager line whose four corners take their own radius (top-left, top-right, bottom-right,
 * bottom-left), so the line can be rounded on top only.
 */
public class MyLinePagerIndicator extends LinePagerIndicator {
    private final Path path = new Path();
    /**
     * Four x, y radius pairs in the order Path.addRoundRect reads them; all zero, so square
     * corners, until setRadius is called.
     */
    private final float[] radii = new float[8];

    public MyLinePagerIndicator(Context context) {
        super(context);
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        // Each corner gets equal x and y radii: setRadius(8, 8, 0, 0) gives {8, 8, 8, 8, 0, 0, 0,
        // 0}.
        for (int i = 0; i < 4; i++) {
            radii[i * 2] = corners[i];
            radii[i * 2 + 1] = corners[i];
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(mLineRect, radii, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
    }
}
