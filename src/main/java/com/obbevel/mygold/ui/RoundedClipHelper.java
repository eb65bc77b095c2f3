/*
 * Keeps a view's rounded outline in one reused path and rectangle, paints the border, shadow and
 * ripple layers from them, and turns touches into a pressed state for the shadow. init must run
 * before draw, setPressedState or handleTouch, since it creates the border, radii, shadow and
 * drawer objects they use without null checks (apart from shadow in setPressedState). draw
 * rebuilds the outline from the view's current size each time, then passes the same bounds and
 * path to the shadow and the drawer. handleTouch maps down to pressed and up or cancel to released
 * through setPressedState.
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆角辅助类，负责处理View的圆角裁剪和绘制
 * 包括圆角路径计算、边框绘制、阴影效果等功能
 */
public class RoundedClipHelper {

    public View view;                    // 目标View引用
    public Path clipPath;               // 裁剪路径
    public RectF bounds;                // View边界矩形

    /**
     * Becomes true only when setShadowAlpha gets a value strictly between 0 and 1; handleTouch
     * reads it to decide whether touches matter.
     */
    public boolean alphaSet = false;    // 是否已设置阴影透明度
    public BorderStyle border;           // 边框样式
    public CornerRadii radii;            // 圆角半径
    public ShadowHelper shadow;          // 阴影辅助类
    public BorderDrawer ripple;          // 边框绘制器

    /**
     * 构造函数
     * @param view 需要处理圆角的View
     */
    public RoundedClipHelper(View view) {
        this.view = view;
    }

    /**
     * 获取边框宽度
     * @return 边框宽度，如果border为null返回0
     */
    public int getBorderWidth() {
        return border == null ? 0 : border.getWidth();
    }

    /**
     * 初始化各辅助对象，传入的参数目前未被使用
     */
    public void init(Context context, AttributeSet attrs) {
        shadow = new ShadowHelper(null);
        radii = new CornerRadii(null);
        border = new BorderStyle(null);
        ripple = new BorderDrawer(null);
        alphaSet = false;
        // With alpha 0 the first branch is taken, so alphaSet stays false and the shadow is left
        // as is.
        setShadowAlpha(0);
        applyPadding();
    }


    /**
     * 更新裁剪路径
     * @param view 目标View
     */
    public final void updateClipPath(View view) {
        // The path and rectangle are created once and reused; the reset clears the previous
        // outline so outlines don't pile up across draws.
        if (clipPath == null) {
            clipPath = new Path();
        }

        clipPath.reset();
        if (bounds == null) {
            bounds = new RectF();
        }

        // Inset by the border width on every side, e.g. a 100x40 view with a 2px border gives (2,
        // 2, 98, 38).
        bounds.set(border.getWidth(), border.getWidth(), view.getWidth() - border.getWidth(), view.getHeight() - border.getWidth());

        // The radii array holds x,y pairs in top-left, top-right, bottom-right, bottom-left order,
        // the layout addRoundRect expects.
        clipPath.addRoundRect(bounds, radii.getRadii(), Path.Direction.CW);
    }

    /**
     * 应用内边距到View
     */
    public final void applyPadding() {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 绘制方法，负责绘制圆角边框、阴影和涟漪效果
     * @param canvas 画布对象
     */
    public void draw(Canvas canvas) {
        if (view == null) {
            return;
        }

        updateClipPath(view);

        // 绘制圆角边框
        if (border.hasBorder()) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            canvas.drawPath(clipPath, border.getPaint());
        }

        // 绘制阴影效果
        shadow.draw(canvas, bounds, clipPath);

        // 绘制边框和涟漪效果
        ripple.draw(canvas, bounds, border.hasBorder(), radii.getRadii());
    }


    /**
     * 设置阴影透明度
     * @param alpha 透明度值 (0.0f 到 1.0f)
     * @return 当前对象，支持链式调用
     */
    public RoundedClipHelper setShadowAlpha(float alpha) {
        if (shadow != null) {
            // Only 0 < alpha < 1 is stored: 0.5 sets the pressed alpha, while 0 or 1 leave both
            // the shadow and alphaSet unchanged.
            if (alpha <= 0) {
                // alpha值无效时不处理
            } else if (alpha >= 1) {
                // alpha值无效时不处理
            } else {
                alphaSet = true;
                shadow.setPressedAlpha(alpha);
            }
        }

        return this;
    }

    /**
     * 设置按下状态
     * @param pressed 是否按下
     */
    public void setPressedState(boolean pressed) {
        if (shadow == null) {
            return;
        }
        // A selected view keeps the pressed look even after release; on release the view is
        // redrawn only if the shadow was actually pressed.
        if (!view.isSelected() && !pressed) {
            if (shadow.isPressed()) {
                shadow.setPressed(false);
                view.invalidate();
            }
        } else {
            shadow.setPressed(true);
            view.invalidate();
        }
    }

    /**
     * 处理触摸事件
     * @param event 触摸事件
     */
    public void handleTouch(MotionEvent event) {
        if (view == null) {
            return;
        }
        // With neither a pressed alpha nor pressed colors there is nothing to show, so touches are
        // ignored.
        if (!alphaSet && !shadow.hasPressedColors()) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressedState(true);
                Log.d("onTouchEvent", "onTouchEvent: ACTION_DOWN");
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressedState(false);
                Log.d("onTouchEvent", "onTouchEvent: ACTION_UP");
                return;

            default:
                Log.d("onTouchEvent", "onTouchEvent: default" + event.getAction());
                return;
        }
    }
}
