/*
 * Gives a host View shape drawing: init reads styled attributes into a ShapeFill, CornerRadii,
 * Shadow and StrokeBorder, draw builds a rounded path inset by the shadow radius and paints
 * shadow, fill and stroke on it in that order, and onTouchEvent toggles the fill's selected state
 * as pressed feedback. Setters update the parts in place and return this for chaining. draw and
 * onTouchEvent dereference parts that only init creates, so init must run first.
 */
package ui.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;

public class ShapeDelegate {
    public View view;
    public ShapeFill fill;
    public CornerRadii corners;
    public Shadow shadow;
    public StrokeBorder stroke;
    public RectF bounds;
    public Path clipPath;

    //是否启用按下时的透明效果
    public boolean alphaEnabled = false;

    public ShapeDelegate(View view) {
        this.view = view;
    }

    //设置按下/选中状态
    public void setPressed(boolean pressed) {
        if (fill == null) {
            return;
        }

        // A selected view keeps the fill in its selected look even after release; when neither
        // holds, the view is redrawn only if the fill was still selected.
        if (view.isSelected() || pressed) {
            fill.setSelected(true);
            view.invalidate();
        } else if (fill.isSelected()) {
            fill.setSelected(false);
            view.invalidate();
        }
    }

    public int getShadowRadius() {
        return shadow == null ? 0 : shadow.getRadius();
    }


    public void init(Context context, AttributeSet attrs) {
        // All reads happen before recycle, since the TypedArray cannot be used afterwards.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        fill = new ShapeFill(attributes);
        corners = new CornerRadii(attributes);
        shadow = new Shadow(attributes);
        stroke = new StrokeBorder(attributes);
        alphaEnabled = attributes.getBoolean(0, false);
        float alpha = attributes.getFloat(1, 0);
        // An alpha outside (0, 1), such as the default 0, is ignored, leaving the fill's own
        // selected alpha and the attribute-read alphaEnabled unchanged.
        setSelectedAlpha(alpha);
        attributes.recycle();

        applyPadding();
    }

    public void invalidateView() {
        if (view != null) {
            view.invalidate();
        }
    }

    public final void applyPadding() {
        if (view == null) {
            return;
        }

        //重新设置当前的 padding
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public final void updatePath(View view) {
        if (clipPath == null) {
            clipPath = new Path();
        }
        clipPath.reset();

        if (bounds == null) {
            bounds = new RectF();
        }
        // Insets by the shadow radius on every side to leave room for the blur: a 200x100 view
        // with radius 10 gives bounds 10,10 to 190,90.
        bounds.set(shadow.getRadius(), shadow.getRadius(), view.getWidth() - shadow.getRadius(), view.getHeight() - shadow.getRadius());
        clipPath.addRoundRect(bounds, corners.getRadii(), Path.Direction.CW);
    }

    public void draw(Canvas canvas) {
        if (view == null) {
            return;
        }

        updatePath(view);

        if (shadow.hasShadow()) {
            // Software rendering is used so the blur mask filter on the shadow paint is drawn.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            canvas.drawPath(clipPath, shadow.getPaint());
        }

        // Fill and stroke come after the shadow so they cover its inner part; both reuse the
        // bounds updatePath just set.
        fill.draw(canvas, bounds, clipPath);
        stroke.draw(canvas, bounds, shadow.hasShadow(), corners.getRadii());
    }


    public ShapeDelegate setFillColor(int color) {
        if (fill != null) {
            fill.setColor(color);
        }

        return this;
    }

    public ShapeDelegate setStrokeWidth(float width) {
        if (stroke != null) {
            stroke.strokeWidth = width;
            // Both the field and the paint change: draw skips the stroke while the field is 0 or
            // less.
            stroke.strokePaint.setStrokeWidth(width);
        }

        return this;
    }

    public ShapeDelegate setFillColors(int... colors) {
        if (fill != null) {
            fill.setColors(colors);
        }

        return this;
    }

    public ShapeDelegate setFillColorResources(int... colorResources) {
        if (fill != null) {
            fill.setColorResources(colorResources);
        }

        return this;
    }

    public ShapeDelegate setCornerRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // Negative radii clamp to 0 before DisplayUtils.dip2px converts them for CornerRadii.
        leftTop = leftTop < 0 ? 0 : leftTop;
        rightTop = rightTop < 0 ? 0 : rightTop;
        rightBottom = rightBottom < 0 ? 0 : rightBottom;
        leftBottom = leftBottom < 0 ? 0 : leftBottom;

        if (corners != null) {
            corners.setRadii(DisplayUtils.dip2px(leftTop), DisplayUtils.dip2px(rightTop), DisplayUtils.dip2px(rightBottom), DisplayUtils.dip2px(leftBottom));
        }

        return this;
    }

    public ShapeDelegate setCornerRadius(int radius) {
        radius = radius < 0 ? 0 : radius;

        if (corners != null) {
            corners.setUniformRadius(DisplayUtils.dip2px(radius));
        }

        return this;
    }

    public ShapeDelegate setSelectedAlpha(float alpha) {
        if (fill != null && alpha > 0 && alpha < 1) {
            alphaEnabled = true;
            fill.setSelectedAlpha(alpha);
        }

        return this;
    }

    public void onTouchEvent(MotionEvent event) {
        if (view == null) {
            return;
        }

        // Touches are ignored unless a pressed alpha or selected colors exist to show.
        if (!alphaEnabled && !fill.hasSelectedColors()) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                Logger.logDebug("onTouchEvent", "onTouchEvent: " + "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
                Logger.logDebug("onTouchEvent", "onTouchEvent: " + "ACTION_UP");
                break;
            default:
                Logger.logDebug("onTouchEvent", "onTouchEvent: " + "default" + event.getAction());
        }
    }

}
