package com.obbevel.mygold.ui.verify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.util.Random;

/**
 * Slide-to-fit picture check: a square block starts at the left edge and is moved sideways with
 * moveBlock; verify passes when it lies on the gap placed at a random spot of the picture.
 */
public class PictureVerifyView extends AppCompatImageView {
    /** moveBlock's offset that puts the block back at its start. */
    private static final int BACK_TO_START = 10086;

    public abstract static class VerifyCallback {
        public abstract void onShow();

        public abstract void onToggleHint(boolean showHint);

        public abstract void onMove(int cx, int cy);

        public abstract void onSuccess(long elapsed);

        public abstract void onFailed();
    }

    private final Random random = new Random();
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VerifyCallback callback;
    private int blockSize, gapX, gapY, blockX;
    private long startTime;

    public PictureVerifyView(Context context) {
        this(context, null);
    }

    public PictureVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gapPaint.setColor(Color.argb(160, 0, 0, 0));
        blockPaint.setColor(Color.WHITE);
        blockPaint.setStyle(Paint.Style.STROKE);
        blockPaint.setStrokeWidth(3f);
    }

    public void setVerifyCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    public void setImage(String url) {
        Glide.with(this).load(url).into(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && callback != null) {
            startTime = SystemClock.elapsedRealtime();
            callback.onShow();
        }
    }

    public void moveBlock(int delta) {
        int max = Math.max(0, getWidth() - blockSize);
        blockX = delta == BACK_TO_START ? 0 : Math.max(0, Math.min(max, blockX + delta));
        if (callback != null) {
            callback.onToggleHint(blockX == 0);
            callback.onMove(blockX, gapY);
        }
        invalidate();
    }

    public void verify() {
        if (callback == null) {
            return;
        }
        if (Math.abs(blockX - gapX) <= Math.max(4, blockSize / 8)) {
            callback.onSuccess(SystemClock.elapsedRealtime() - startTime);
        } else {
            callback.onFailed();
        }
    }

    public void reset() {
        blockX = 0;
        placeGap(getWidth(), getHeight());
        if (callback != null) {
            callback.onToggleHint(true);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeGap(w, h);
    }

    private void placeGap(int w, int h) {
        blockSize = Math.min(w, h) / 4;
        int range = w - 2 * blockSize;
        gapX = blockSize + (range > 0 ? random.nextInt(range) : 0);
        gapY = (h - blockSize) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blockSize <= 0) {
            return;
        }
        canvas.drawRect(gapX, gapY, gapX + blockSize, gapY + blockSize, gapPaint);
        canvas.drawRect(blockX, gapY, blockX + blockSize, gapY + blockSize, blockPaint);
    }
}
