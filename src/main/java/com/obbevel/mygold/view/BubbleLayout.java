/*
 * Draws an orange rounded bubble with a downward arrow behind whatever children the frame holds.
 * The constructor sizes the arrow and corners from screen density and reserves the arrow's height
 * as extra bottom padding, so children sit inside the box. onDraw then rebuilds one shared path
 * from the current size on every frame and paints it.
 */
package com.obbevel.mygold.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that draws a tip bubble behind its children: a rounded box in the bubble colour with a
 * small arrow centred under it.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float arrow;
    private final float radius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3 the arrow is 15 px tall and the corners 24 px.
        arrow = 5 * density;
        radius = 8 * density;
        paint.setColor(Color.parseColor("#FF4C01"));
        // FrameLayout skips onDraw by default; without this the bubble is never painted.
        setWillNotDraw(false);
        // Adds to the padding read from XML; a later setPadding call replaces it and lets children
        // overlap the arrow strip.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrow);
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        // The box stops arrow px above the bottom and the triangle fills that strip, its base 2 *
        // arrow wide: on a 300 px frame with a 15 px arrow it spans 135 to 165.
        float h = getHeight() - arrow;
        box.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        // The arrow is a second closed subpath of the same path, so one drawPath fills box and
        // arrow in the bubble colour.
        path.moveTo(w / 2 - arrow, h);
        path.lineTo(w / 2, h + arrow);
        path.lineTo(w / 2 + arrow, h);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
