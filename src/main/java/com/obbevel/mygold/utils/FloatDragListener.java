package com.obbevel.mygold.utils;

/**
 * What a dragged floating view reports to its owner.
 */
public interface FloatDragListener {
    void onDragStart();

    void onDragging();

    void onDragEnd();

    void onTap();

    void onLongPress();

    /** The view has slid to its edge after a drag and its position is saved. */
    default void onSnapFinished() {
    }
}
