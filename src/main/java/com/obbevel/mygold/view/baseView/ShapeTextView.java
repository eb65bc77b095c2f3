/*
 * A text view that routes its drawing, touch handling, padding and selection through a
 * ShapeDelegate. The one- and two-argument constructors chain into the three-argument one, which
 * creates the delegate through a private initHelper. onDraw lets the delegate paint before
 * super.onDraw, so the text is drawn over it. Touch events reach the delegate only after the text
 * view has handled them, setPadding adds the delegate's shadow radius on each side, and
 * setSelected drives its pressed flag.
 */
package com.obbevel.mygold.view.baseView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import ui.shape.ShapeDelegate;

public class ShapeTextView extends AppCompatTextView {
    public ShapeDelegate helper;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 skips the theme's text view style for views built through
        // this path.
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs);
    }


    /**
     * Private here, so subclasses cannot call or replace it; the delegate is built only from the
     * constructor.
     */
    private void initHelper(Context context, AttributeSet attrs) {
        helper = new ShapeDelegate(this);
        helper.init(context, attrs);
    }

    public ShapeDelegate getHelper() {
        return helper;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getVisibility() == GONE || getVisibility() == INVISIBLE) {
            super.onDraw(canvas);
            return;
        }

        // Delegate errors are printed and ignored, so the text is still drawn.
        try {
            if (helper != null && getVisibility() == VISIBLE) {
                helper.draw(canvas);
                canvas.save();
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first and its result is returned; the delegate only
        // observes the event.
        boolean touch = super.onTouchEvent(event);
        if (helper != null) {
            helper.onTouchEvent(event);
        }
        return touch;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (helper != null) {
            // Example: radius 4 turns setPadding(10, 10, 10, 10) into 14 per side.
            super.setPadding(left + helper.getShadowRadius(), top + helper.getShadowRadius(), right + helper.getShadowRadius(), bottom + helper.getShadowRadius());
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (helper != null) {
            helper.setPressed(selected);
        }
    }

}
