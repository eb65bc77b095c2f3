/*
 * Keyframe holding an integer rotation degree and an optional name at a time point.
 */
package com.ixtavio.mob.template.dynamic.engine.animation.frame;

import androidx.annotation.NonNull;

public class RotateFrame extends Frame {

    /**
     * 旋转的角度
     */
    private int degree;

    private String name;

    public RotateFrame(long time) {
        super(time);
    }

    public String getName() {
        return name;
    }

    public int getDegree() {
        return degree;

    }

    @NonNull
    @Override
    public String toString() {
        // Only the degree is printed, leaving out time and name, so two frames at different times
        // can log identically.
        return "{ degree = " + degree + "}";
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RotateFrame() {}
}
