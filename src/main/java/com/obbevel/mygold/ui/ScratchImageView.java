/*
 * A scratch-card image view: a bitmap filled with a vertical gradient and a resource drawable is
 * drawn over the image, and touch strokes erase it with a CLEAR transfer mode. A gesture runs
 * startStroke, then scratchTo on each move, then endStroke; each segment is committed into
 * scratchCanvas, and the grid cells the finger passes over are emptied. When every cell is empty
 * on finger up, checkComplete clears the whole overlay, starts a diagonal shine animation and
 * notifies the listener. onSizeChanged must run before drawing or touching, because it creates
 * scratchBitmap and scratchCanvas and rebuilds the grid at the real size.
 */
package com.obbevel.mygold.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.obbevel.hongbaokd.R;

public class ScratchImageView extends AppCompatImageView {
  public boolean revealed = false;
  public RevealListener listener;
  public int drawableResId;
  public Bitmap scratchBitmap;
  public BitmapDrawable drawable;
  public Paint erasePaint, gradientPaint, bitmapPaint, highlightPaint;
  // Regions of the view; all of them must be touched before the card counts as revealed.
  public Rect[] areas;
  public Path path;
  public Canvas scratchCanvas;
  /**
   * End point of the last committed segment; the next segment and the final lineTo start from
   * here.
   */
  public float lastX, lastY;
  /**
   * Size captured the first time onSizeChanged sees a non-zero width; it drives the highlight
   * sweep.
   */
  public int viewWidth = 0, viewHeight = 0;
  public float translateX = 0f, translateY = 0f;
  public Matrix matrix;
  public Shader shader;
  public ValueAnimator animator;
  public boolean animating = false;
  public boolean enabled = true;
  /**
   * Bounds filled with the highlight paint while the shine animation runs.
   */
  public Rect rect;

  public ScratchImageView(Context context) {
    super(context);
    init();
  }

  public int getColor() {
    return erasePaint.getColor();
  }

  public Paint getErasePaint() {
    return erasePaint;
  }

  /**
   * Reveals only once every grid cell has been emptied by scratchTo; a single untouched cell
   * returns early, and an already revealed card is skipped.
   */
  public final void checkComplete() {
    if (revealed) return;
    for (Rect r : areas) {
      if (!r.isEmpty()) return;
    }
    revealAll();
    if (listener != null) listener.onRevealed(this);
  }

  public final void init() {
    rect = new Rect();
    highlightPaint = new Paint();
    setupAnimator();
    // Taller shapes (height times 3 exceeds width) get a 3x2 grid, wider ones three full-height
    // columns; the grid is rebuilt in onSizeChanged once the size is known.
    if (getHeight() * 3 > getWidth())
      areas =
          new Rect[] {
            new Rect(0, 0, getWidth() / 3, getHeight() / 2),
            new Rect(
                getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight() / 2),
            new Rect(
                getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight() / 2),
            new Rect(0, getHeight() / 2, getWidth() / 3, getHeight()),
            new Rect(
                getWidth() / 3,
                getHeight() / 2,
                getWidth() / 3 + getWidth() / 3,
                getHeight()),
            new Rect(
                getWidth() / 3 + getWidth() / 3,
                getHeight() / 2,
                getWidth(),
                getHeight())
          };
    else
      areas =
          new Rect[] {
            new Rect(0, 0, getWidth() / 3, getHeight()),
            new Rect(
                getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight()),
            new Rect(
                getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight())
          };

    erasePaint = new Paint();
    erasePaint.setAntiAlias(true);
    erasePaint.setDither(true);
    erasePaint.setColor(0xFFFF0000);
    erasePaint.setStyle(Paint.Style.STROKE);
    erasePaint.setStrokeJoin(Paint.Join.BEVEL);
    erasePaint.setStrokeCap(Paint.Cap.ROUND);
    // Multiplied by 12 in setStrokeWidth, so the default stroke is 120 px wide.
    setStrokeWidth(10);

    gradientPaint = new Paint();

    path = new Path();

    bitmapPaint = new Paint(Paint.DITHER_FLAG);

    // Decodes the resource read by the attribute constructors; the overlay draws it in
    // onSizeChanged.
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
    drawable = new BitmapDrawable(getResources(), bitmap);
    drawable.setGravity(Gravity.FILL);
    setEraseMode();
  }

  /**
   * Clears the whole overlay by committing a filled rectangle over the full view with the CLEAR
   * paint, then starts the shine animation.
   */
  public void revealAll() {
    revealed = true;
    path.reset();
    path.setFillType(Path.FillType.WINDING);
    erasePaint.setStyle(Paint.Style.FILL);
    path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
    commitPath();
    invalidate();
    startAnimation();
  }

  public void recycleBitmap() {
    if (scratchBitmap != null) {
      scratchBitmap.recycle();
      scratchBitmap = null;
    }
  }

  /**
   * Draws the pending path onto the overlay bitmap, then restarts it at the last point so the next
   * segment joins the previous one.
   */
  public final void commitPath() {
    path.lineTo(lastX, lastY);
    scratchCanvas.drawPath(path, erasePaint);
    path.reset();
    path.moveTo(lastX, lastY);
  }

  public final void setupAnimator() {
    animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(2000);

    // Sweeps the highlight gradient diagonally across the view.
    animator.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animator) {
            float p = (float) animator.getAnimatedValue();
            // Over p from 0 to 1 the gradient moves from x = -W to x = 3W and from y = 0 to y = H;
            // for W = 300 that is -300 to 900.
            translateX = viewWidth * 4 * p - viewWidth;
            translateY = viewHeight * p;
            if (matrix != null) {
              matrix.setTranslate(translateX, translateY);
            }
            if (shader != null) {
              shader.setLocalMatrix(matrix);
            }
            invalidate();
          }
        });
  }

  public void setEraseMode() {
    getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  public void startAnimation() {
    // Guarded by the animating flag, so a second call while the flag is set does nothing.
    if (animating == false && animator != null) {
      animating = true;
      animator.start();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Needs scratchBitmap, which exists only after onSizeChanged has run.
    canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
    canvas.drawPath(path, erasePaint);

    // The highlight is drawn only once the shader and matrix exist, which needs a non-zero size in
    // onSizeChanged.
    if (animating && matrix != null) {
      canvas.drawRect(rect, highlightPaint);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    rect.set(0, 0, getWidth(), getHeight());
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // A revealed card keeps its cleared overlay; without this return a resize would paint it over
    // again.
    if (revealed) {
      return;
    }

    scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

    scratchCanvas = new Canvas(scratchBitmap);

    Rect r =
        new Rect(
            0,
            0,
            scratchBitmap.getWidth(),
            scratchBitmap.getHeight());
    drawable.setBounds(r);

    int startColor =
        ContextCompat.getColor(getContext(), R.color.scratch_start_gradient);
    int endColor =
        ContextCompat.getColor(getContext(), R.color.scratch_end_gradient);
    gradientPaint.setShader(
        new LinearGradient(
            0,
            0,
            0,
            getHeight(),
            startColor,
            endColor,
            Shader.TileMode.MIRROR));

    // Paints the gradient first, then the drawable on top of it.
    scratchCanvas.drawRect(r, gradientPaint);
    drawable.draw(scratchCanvas);

    if (getHeight() * 3 > getWidth())
      areas =
          new Rect[] {
            new Rect(0, 0, getWidth() / 3, getHeight() / 2),
            new Rect(
                getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight() / 2),
            new Rect(
                getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight() / 2),
            new Rect(0, getHeight() / 2, getWidth() / 3, getHeight()),
            new Rect(
                getWidth() / 3,
                getHeight() / 2,
                getWidth() / 3 + getWidth() / 3,
                getHeight()),
            new Rect(
                getWidth() / 3 + getWidth() / 3,
                getHeight() / 2,
                getWidth(),
                getHeight())
          };
    else {
      areas =
          new Rect[] {
            new Rect(0, 0, getWidth() / 3, getHeight()),
            new Rect(
                getWidth() / 3, 0, getWidth() / 3 + getWidth() / 3, getHeight()),
            new Rect(
                getWidth() / 3 + getWidth() / 3, 0, getWidth(), getHeight())
          };
    }
    // Builds the shine shader only once, with five translucent white bands from (0,0) to (W/2,H);
    // a zero-size first call leaves viewWidth at 0, so the next call tries again.
    if (viewWidth == 0) {
      viewWidth = getWidth();
      viewHeight = getHeight();
      if (viewWidth > 0) {
        shader =
            new LinearGradient(
                0,
                0,
                viewWidth / 2,
                viewHeight,
                new int[] {
                  0x00ffffff, 0x73ffffff, 0x00ffffff, 0x99ffffff, 0x00ffffff
                },
                new float[] {0.2f, 0.35f, 0.5f, 0.7f, 1.0f},
                Shader.TileMode.CLAMP);
        highlightPaint.setShader(shader);
        // LIGHTEN keeps only the parts where the white bands are brighter than the content beneath
        // them.
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

        matrix = new Matrix();
        matrix.setTranslate(-1 * viewWidth, viewHeight);
        shader.setLocalMatrix(matrix);

        rect.set(0, 0, w, h);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startStroke(x, y);
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        scratchTo(x, y);
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        endStroke();
        invalidate();
        break;
    }
    // Consumes every event so the move and up events of the gesture keep coming to this view.
    return true;
  }

  public final void scratchTo(float x, float y) {
    float dx = Math.abs(x - lastX);
    float dy = Math.abs(y - lastY);
    // Moves under 4 px on both axes add no path segment, but the grid cells below the finger are
    // still emptied.
    if (dx >= 4 || dy >= 4) {

      // Curves to the midpoint with the previous point as control to smooth the stroke; from
      // (10,10) to (20,14) this is quadTo(10,10,15,12), and commitPath then adds a line to
      // (20,14).
      path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

      lastX = x;
      lastY = y;
      commitPath();
    }
    for (Rect r : areas) {
      // Rect.contains includes the left and top edges but not the right and bottom edges.
      if (r.contains((int) x, (int) y)) {
        r.setEmpty();
      }
    }
  }

  /**
   * Only resets the path; a tap with no move empties no grid cells, because only scratchTo empties
   * them.
   */
  public final void startStroke(float x, float y) {
    path.reset();
    path.moveTo(x, y);
    lastX = x;
    lastY = y;
  }

  /**
   * Commits the last segment before the check, so the final stroke is on the overlay when the card
   * is revealed.
   */
  public final void endStroke() {
    commitPath();
    checkComplete();
  }

  public void setRevealListener(RevealListener listener) {
    this.listener = listener;
  }

  public void setStrokeWidth(int width) {
    erasePaint.setStrokeWidth(width * 12.0F);
  }

  public ScratchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Attribute index 0 is read as the cover drawable, with 0 when it is unset; it must be read
    // before init, which decodes it.
    TypedArray a = context.obtainStyledAttributes(attrs, com.obbevel.hongbaokd.R.styleable.ScratchImageView);
    drawableResId = a.getResourceId(0, 0);
    a.recycle();
    init();
  }

  public ScratchImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, com.obbevel.hongbaokd.R.styleable.ScratchImageView);
    drawableResId = a.getResourceId(0, 0);
    a.recycle();
    init();
  }

  public interface RevealListener {

    /**
     * Called after the overlay has been cleared and the animation started.
     */
    void onRevealed(ScratchImageView siv);
  }
}
