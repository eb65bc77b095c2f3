/*
 * A FrameLayout that hands drawing, touch, padding and selection to a ShapeDelegate built in
 * initHelper once the FrameLayout constructor returns. initHelper also enables onDraw, where the
 * delegate paints first and the children follow later during dispatch. Touch events go to the
 * delegate before FrameLayout's handling, setPadding adds the delegate's shadow radius on all four
 * sides, and setSelected drives the delegate's pressed flag. A null helper leaves each hook
 * behaving as in FrameLayout.
 */
package com.obbevel.mygold.view.baseView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ui.shape.ShapeDelegate;

public class ShapeFrameLayout extends FrameLayout {
    /**
     * Public; assigning null turns off the delegate in every override below.
     */
    public ShapeDelegate helper;

    /**
     * helper does not exist yet while super(...) runs, so any setPadding reached from there is
     * left without the shadow radius.
     */
    public ShapeFrameLayout(Context context) {
        super(context);
        initHelper(context,null);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context,attrs);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context,attrs);
    }


    /**
     * Final, because it is called from the constructors and must not be replaced by a subclass
     * override.
     */
    public final void initHelper(Context context, AttributeSet attrs) {
        helper = new ShapeDelegate(this);
        helper.init(context,attrs);
        setWillNotDraw(false); // 布局默认跳过onDraw，开启后才能绘制形状
    }

    public ShapeDelegate getHelper() {
        return helper;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (getVisibility() == GONE || getVisibility() == INVISIBLE){
            super.onDraw(canvas);
            return;
        }

        // A failing delegate draw is printed and skipped, so super.onDraw and the children still
        // render.
        try{
            if (helper!=null&&getVisibility() == VISIBLE){
                helper.draw(canvas);
                canvas.save();
                canvas.restore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The delegate is notified first, but the returned value comes from FrameLayout alone.
        if (helper!=null){
            helper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Example: radius 5 and setPadding(0, 10, 0, 10) give 5, 15, 5, 15.
        if (helper!=null){
            super.setPadding(left+helper.getShadowRadius(),top+ helper.getShadowRadius(),right+ helper.getShadowRadius(),bottom+helper.getShadowRadius());
        }else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection is passed on as the delegate's pressed flag, so a selected frame is handed to
        // the delegate the same way as a pressed one.
        super.setSelected(selected);
        if (helper!=null){
            helper.setPressed(selected);
        }
    }
}
