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
}
