package com.obbevel.mygold.ui;

import android.content.res.TypedArray;

/**
 * 圆角半径管理器
 * 
 * 管理View的四个角的圆角半径，每个角可以有不同的半径值。
 * 存储格式为float数组，包含8个值，每两个值对应一个角（左上、右上、右下、左下）。
 */
public class CornerRadii {

    // 圆角半径数组，包含8个值（4个角，每个角2个值）
    // 顺序：左上、右上、右下、左下
    public float[] radii;

    /**
     * 构造函数，TypedArray目前未被读取，四个角的半径均为0
     * 
     * @param typedArray 圆角属性的TypedArray
     */
    public CornerRadii(TypedArray typedArray) {
        // The array always holds 8 values, the length Path.addRoundRect expects, even before any
        // radius is set.
        radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        setRadii(0, 0, 0, 0);
    }

    /**
     * 获取圆角半径数组
     * 
     * @return 包含8个值的float数组，格式为：[左上x, 左上y, 右上x, 右上y, 右下x, 右下y, 左下x, 左下y]
     */
    public float[] getRadii() {
        // The live array is returned, so changes by the caller alter the radii used in the next
        // clip path.
        return radii;
    }

    /**
     * 设置四个角的圆角半径
     * 
     * 每个角的x和y半径相同，创建圆形圆角效果。
     * 
     * @param topLeft 左上角半径
     * @param topRight 右上角半径
     * @param bottomRight 右下角半径
     * @param bottomLeft 左下角半径
     */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // 每个角有两个值（x和y半径），这里设置为相同值
        radii[0] = topLeft;      // 左上x半径
        // Equal x and y radii give circular corners; a 10 top-left radius stores 10 at indices 0
        // and 1.
        radii[1] = topLeft;      // 左上y半径
        radii[2] = topRight;     // 右上x半径
        radii[3] = topRight;     // 右上y半径
        radii[4] = bottomRight;  // 右下x半径
        radii[5] = bottomRight;  // 右下y半径
        radii[6] = bottomLeft;   // 左下x半径
        radii[7] = bottomLeft;   // 左下y半径
    }
}
