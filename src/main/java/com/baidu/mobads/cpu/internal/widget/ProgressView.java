/*
 * Draws a thin horizontal progress bar: a full-width line in the background color along the view's
 * vertical center, overlaid from the left by a progress-colored line whose length is proportional
 * to the progress percentage.
 */
package com.baidu.mobads.cpu.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Progress UI for CPU
 */
public class ProgressView extends View {

    public int progressColor = Color.GRAY;
    public int progressBackgroundColor = Color.BLACK;
    /**
     * Stored as a percentage derived from the fraction given to setProgress, and getProgress
     * returns this percentage.
     */
    public float progress;
    public final Paint paint = new Paint();
    public final Rect drawRect = new Rect();

    public ProgressView(Context context) {
        super(context);
        initPaint();
    }

    public void initPaint() {
        paint.setStyle(Paint.Style.STROKE); // 空心
        paint.setStrokeCap(Paint.Cap.SQUARE); // 线条末端为方形
        paint.setAlpha(204); // 设置透明度0.8
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.getDrawingRect(drawRect);
        int y = (drawRect.top + drawRect.bottom) / 2;
        // E.g. a 200-pixel-wide view after setProgress(0.25) holds 25, which gives a 50-pixel
        // progress line.
        int progressWidth = (int) ((drawRect.right - drawRect.left) * progress / 100.0f);
        paint.setColor(progressBackgroundColor);
        canvas.drawLine(drawRect.left, y, drawRect.right, y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(drawRect.left, y, drawRect.left + progressWidth, y, paint);
    }

    public void setProgress(float progress) {
        // Takes a fraction, e.g. 0.5, and stores 50; invalidate schedules a redraw.
        this.progress = progress * 100.0f;
        invalidate();
    }

    /**
     * The color and stroke-width setters don't invalidate, so their changes show on the next
     * redraw.
     */
    public void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setProgressWidth(int width) {
        paint.setStrokeWidth(width);
    }
}
