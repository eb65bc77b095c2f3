/*
 * Keyframe holding integer x and y coordinates at a time point; with the no-argument constructor,
 * time, x and y all stay zero until set.
 */
package com.ixtavio.mob.template.dynamic.engine.animation.frame;

public class PointFrame extends Frame {

    private int x;

    private int y;

    public PointFrame(long time) {
        super(time);
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public PointFrame() {}
}
