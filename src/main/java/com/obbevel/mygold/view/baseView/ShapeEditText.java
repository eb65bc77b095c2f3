/*
 * An edit text that draws through a ShapeDelegate and adds the delegate's shadow radius to its
 * padding. It has no touch or selection overrides, so input and selection stay standard
 * AppCompatEditText behaviour, and only drawing and padding reach the delegate.
 */
package com.obbevel.mygold.view.baseView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ui.shape.ShapeDelegate;

public class ShapeEditText extends AppCompatEditText {
    public ShapeDelegate helper;

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        // Uses the editTextStyle theme attribute as the default style, so inflated instances keep
        // the theme's edit text look.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ShapeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initHelper(context,attrs);
    }


    public final void initHelper(Context context, AttributeSet attrs) {
        helper = new ShapeDelegate(this);
        helper.init(context,attrs);
    }

    public ShapeDelegate getHelper() {
        return helper;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getVisibility() == GONE || getVisibility() == INVISIBLE){
            super.onDraw(canvas);
            return;
        }

        // Delegate errors are printed and ignored, so super.onDraw still draws the text and
        // cursor.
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

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (helper!=null){
            // Example: with shadow radius 4, setPadding(12, 12, 12, 12) stores 16 on each side;
            // reapplying the read-back values adds another 4.
            super.setPadding(left+helper.getShadowRadius(),top+ helper.getShadowRadius(),right+ helper.getShadowRadius(),bottom+helper.getShadowRadius());
        }else {
            super.setPadding(left, top, right, bottom);
        }
    }
}
