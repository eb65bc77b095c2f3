/*
 * Keyframe holding one float value at a time point; the no-argument constructor leaves both time
 * and value at zero.
 */
package com.ixtavio.mob.template.dynamic.engine.animation.frame;

public class FloatFrame extends Frame {

    private float value;

    public FloatFrame(long time) {
        super(time);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public FloatFrame() {}
}
