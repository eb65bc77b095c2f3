/*
 * Pager tab title that changes its text size by selection state: 21 dp when selected and 15 dp
 * otherwise, bold in both states. Colour changes during swipes come from the parent class, since
 * onEnter and onLeave only forward to it. It also holds a minScale value, defaulting to 0.75, with
 * a getter and setter.
 */
package com.obbevel.mygold.drama;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        super.onLeave(index, totalCount, percent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        super.onEnter(index, totalCount, percent, leftToRight);
    }

    // Larger bold title text
    @SuppressLint("WrongConstant")
    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);

        // Both states set bold, so only the size differs between selected and unselected tabs.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    // Smaller bold title text
    @SuppressLint("WrongConstant")
    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
