/*
 * Keyframe holding an integer width and height at a time point; ScaleAnimation2 interpolates
 * between these and turns them into view scale factors.
 */
package com.ixtavio.mob.template.dynamic.engine.animation.frame;

import androidx.annotation.NonNull;

public class SizeFrame extends Frame {
    private int width;

    private int height;

    public SizeFrame(long time) {
        super(time);
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    @Override
    public String toString() {
        // Unlike RotateFrame, the time is included, so interpolated frames in the scale logs can
        // be told apart.
        return "{ time = " + time + " ,width = " + width + " ,height = " + height + " }";
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public SizeFrame() {}
}
