/*
 * Base keyframe carrying a time point; frames sort ascending by time through compareTo.
 */
package com.ixtavio.mob.template.dynamic.engine.animation.frame;

public abstract class Frame implements Comparable {

    /**
     * 帧的时间点
     */
    protected long time;

    public Frame(long time) {
        this.time = time;
    }

    public int compareTime(Frame other) {
        // An earlier frame compares negative: times 100 and 300 give -200.
        return (int) (time - other.time);
    }

    public long getTime() {
        return time;
    }


    @Override
    public int compareTo(Object o) {
        return compareTime((Frame) o);
    }

    public Frame() {}
}
