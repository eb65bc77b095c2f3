/*
 * Turns a view into a draggable floating button. As the view's touch listener, it follows the
 * finger by changing layout margins, reports drag start, dragging, drag end and taps to a
 * FloatDragListener, and on release animates the view to the nearest side. When the animation
 * ends, PositionAnimationListener clears it, sets the final margins and stores the position in
 * MMKV as fractions of the screen. Positions are kept as left and bottom margins, so every y value
 * here is a distance from the bottom of the screen. Screen metrics are cached on construction, and
 * the view size on the first touch.
 */
package com.obbevel.mygold.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;

public class RemoteDownloaderImpl implements View.OnTouchListener {

    /**
     * 上下文
     */
    public WeakReference<Context> contextRef;
    /**
     * 最后一次点击事件的时间点
     */
    public static long lastClickTime;
    /**
     * 是否消费了点击事件
     */
    public boolean clicked = false;
    /**
     * 手指移动的标记
     */
    public boolean moved = false;
    /**
     * 设置是否靠上对齐
     */
    public boolean sticky = false;
    /**
     * 按下时的时间
     */
    public long pressTime;
    /**
     * x坐标
     */
    public int lastRawX;
    /**
     * y坐标
     */
    public int lastRawY;
    /**
     * 将要移动的位置
     */
    public int snapX, snapY;
    /**
     * 浮动的参数
     */
    public int rightMargin, leftMargin, topMargin, bottomMargin, stickyY;
    /**
     * 屏幕宽高
     */
    public int screenWidth, screenHeight, topInset;

    /**
     * 浮球宽高
     */
    public int viewWidth, viewHeight;

    /**
     * 监听
     */
    public FloatDragListener listener;

    /**
     * 新建浮球
     *
     * @param context 上下文
     */
    public RemoteDownloaderImpl(Context context) {
        this.contextRef = new WeakReference<>(context);
        initMetrics(context);
    }


    /**
     * 初始化位置
     *
     * @param context 上下文
     */
    public final void initMetrics(Context context) {
        // screenHeight is filled from DisplayUtils.getRealScreenWidth and screenWidth from
        // ViewUtils.getScreenHeight. onTouch and savePosition read the fields with these contents,
        // so a change here must be matched there.
        this.screenHeight = DisplayUtils.getRealScreenWidth(context);
        this.screenWidth = ViewUtils.getScreenHeight(context);
        this.topInset = 0;
        // These are the side, top and bottom gaps kept at the edges when snapping, plus the height
        // stickyY that is used when sticky is on.
        this.rightMargin = this.leftMargin = DisplayUtils.dip2px(context, 4);
        this.topMargin = DisplayUtils.dip2px(context, 30);
        this.bottomMargin = DisplayUtils.dip2px(context, 80);
        this.stickyY = DisplayUtils.dip2px(context, 165);
    }


    /**
     * 是否发生移动动作
     *
     * @return 是否
     */
    public boolean isMoved() {
        return moved;
    }

    /**
     * 设置监听
     *
     * @param listener 监听对象
     */
    public void setListener(FloatDragListener listener) {
        this.listener = listener;
    }

    /**
     * 将View的当前位置作为动画起点，按指定位移做动画
     * 动画结束后保存位置，下次回来面板会显示在上次设置的位置
     *
     * @param targetView    要浮动的元素
     * @param targetOffset  X轴位移
     * @param mScreenHeight Y轴位移
     */
    public void animateTo(View targetView, int targetOffset, int mScreenHeight) {
        // 创建了一个移动动画，参数是起始位置和目标位置
        Animation animation = new TranslateAnimation(0, targetOffset, 0, mScreenHeight);
        // 动画持续时间
        animation.setDuration(200);
        // 动画结束后VIEW保持在移动后的位置
        animation.setFillEnabled(true);
        // 设置动画监听回调
        animation.setAnimationListener(new PositionAnimationListener(RemoteDownloaderImpl.this, targetView));
        // TranslateAnimation only shifts where the view is drawn; the layout keeps the old margins
        // until PositionAnimationListener applies the snapped ones.
        targetView.startAnimation(animation);
    }




    /**
     * 调整布局
     *
     * @param view VIEW
     * @param left 左
     * @param top  上
     */
    public final void applyMargins(View view, int left, int top) {
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Once onTouch has recorded the view's size, that size is reapplied together with the
            // margins.
            if (this.viewWidth != 0) {
                layoutParams.width = this.viewWidth;
            }
            if (this.viewHeight != 0) {
                layoutParams.height = this.viewHeight;
            }
            // The second argument becomes the bottom margin, not the top one. With any other type
            // of layout params, this method changes nothing.
            layoutParams.setMargins(left, 0, 0, top);
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * Consumes every event by returning true, so the view gets its click only through the
     * performClick call on release.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.viewWidth == 0) {
            this.viewWidth = view.getWidth();
        }
        if (this.viewHeight == 0) {
            this.viewHeight = view.getHeight();
        }
        Configuration mConfiguration = contextRef.get().getResources().getConfiguration();
        int mScreenWidth;
        int mScreenHeight;
        // Picks the horizontal and vertical extents by orientation. In portrait, mScreenWidth
        // comes from screenHeight and mScreenHeight from screenWidth.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenHeight = this.screenHeight;
            mScreenWidth = this.screenWidth;
        } else {
            mScreenHeight = this.screenWidth;
            mScreenWidth = this.screenHeight;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.clicked = true;
                this.pressTime = System.currentTimeMillis();
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                if (this.listener != null) {
                    this.listener.onDragStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement counts as a drag only after the finger strays more than 5 px from the
                // last point on either axis. The event that crosses this threshold does not move
                // the view yet.
                if (!this.moved) {
                    //如果移动幅度小，就不算是手指在移动
                    if (Math.abs(((int) event.getRawX() - this.lastRawX)) > 5 ||
                            Math.abs(((int) event.getRawY() - this.lastRawY)) > 5) {
                        this.moved = true;
                    }
                } else {
                    // Clamps the previous point to the screen and centres the view on it, so the
                    // view trails the finger by one event. The bottom margin is the screen height
                    // minus y minus half the view height.
                    if (this.lastRawX < 0) {
                        this.lastRawX = 0;
                    } else if (this.lastRawX > mScreenWidth) {
                        this.lastRawX = mScreenWidth;
                    }
                    if (this.lastRawY < 0) {
                        this.lastRawY = 0;
                    } else if (this.lastRawY > mScreenHeight) {
                        this.lastRawY = mScreenHeight;
                    }
                    applyMargins(view, this.lastRawX - view.getWidth() / 2, mScreenHeight - this.lastRawY - view.getHeight() / 2);
                }
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();

                if (this.listener != null) {
                    this.listener.onDragging();
                }

                break;
            case MotionEvent.ACTION_UP:
                if (this.listener != null) {
                    this.listener.onDragEnd();
                }
                //判断手指按压时间 长按就不触发点击
                this.clicked = (System.currentTimeMillis() - this.pressTime) < 200;
                view.performClick();
                if (this.listener != null) {
                    if (!this.clicked || this.moved) {
                        if (moved) {
                            this.listener.onDragging();
                        }
                    } else {
                        long currentTime = System.currentTimeMillis();
                        // lastClickTime is static, so taps on all floating views share one window:
                        // a tap within 1000 ms of the last accepted tap is ignored.
                        if (currentTime - lastClickTime >= 1000) {
                            lastClickTime = currentTime;
                            this.listener.onTap();
                        }
                    }
                }

                if (this.moved) {
                    //判断靠左靠右以及上下边界
                    if (this.lastRawX >= mScreenWidth / 2) {
                        this.snapX = mScreenWidth - view.getWidth() - this.rightMargin;
                    } else {
                        this.snapX = this.leftMargin;
                    }
                    // A release too near the top places the view topMargin below the top edge, and
                    // one too near the bottom places it bottomMargin above the bottom. Any other
                    // release keeps the view centred on the release height.
                    if (this.lastRawY - topInset < this.topMargin + view.getHeight() / 2) {
                        this.snapY = mScreenHeight - this.topMargin - view.getHeight();
                    } else if (this.lastRawY - topInset > mScreenHeight - this.bottomMargin - view.getHeight() / 2) {
                        this.snapY = this.bottomMargin;
                    } else {
                        this.snapY = mScreenHeight - this.lastRawY - view.getHeight() / 2;
                    }
                    //检查是否应该靠上显示
                    if (this.sticky && this.snapY < this.stickyY &&
                            this.snapX > ((this.lastRawX >= mScreenWidth / 2) ? this.rightMargin : this.leftMargin)) {
                        this.snapY = this.stickyY;
                    }
                    // 在动画结束后为VIEW设置其最终的位置。在动画过程中VIEW一直保持在起始位置。
                    int moveToX = this.snapX + view.getWidth() / 2 - this.lastRawX;
                    int moveToY = mScreenHeight - lastRawY - snapY - view.getHeight() / 2;
                    animateTo(view, moveToX, moveToY);
                    this.moved = false;
                }
                break;
        }
        return true;
    }

    /**
     * Holds the helper and the view through weak references, so a pending animation keeps neither
     * alive. When the animation ends on a live activity, it posts savePosition to the view's
     * queue.
     */
    public static class PositionAnimationListener implements Animation.AnimationListener {


        public WeakReference<RemoteDownloaderImpl> floatRef;
        public WeakReference<View> viewRef;

        public PositionAnimationListener(RemoteDownloaderImpl aFloat, View v) {
            this.floatRef = new WeakReference<>(aFloat);
            this.viewRef = new WeakReference<>(v);
        }

        /**
         * 当Animation对象的start方法调用后会执行这个方法
         *
         * @param animation 动画
         */
        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * 当Animation执行完毕后会执行这个方法
         *
         * @param animation 动画
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (viewRef != null && viewRef.get() != null) {
                View v = viewRef.get();
                //异步清理动画
                if (v.getContext() instanceof Activity && RemoteDownloaderImpl.isActivityAlive((Activity) v.getContext())) {
                    //保存位置
                    v.post(() -> {
                        savePosition(v);
                    });
                }
            }
        }

        /**
         * Clears the animation and sets the final margins. It then stores x as snapX /
         * screenHeight and y as (screenWidth - snapY) / screenWidth under the two MMKV keys,
         * before calling onSnapFinished. For example, snapX 968 over 1080 stores about 0.896.
         */
        private void savePosition(View v) {
            v.clearAnimation();
            if (floatRef != null && floatRef.get() != null) {
                moveView(floatRef.get(), viewRef.get(), getSnapX(floatRef.get()), getSnapY(floatRef.get()));
                //保存位置
                saveFloatPref("read_timer_position_x_f", ((float) getSnapX(floatRef.get())) / getScreenHeight(floatRef.get()));
                saveFloatPref("read_timer_position_y_f", ((float) (getScreenWidth(floatRef.get()) - getSnapY(floatRef.get()))) / getScreenWidth(floatRef.get()));
                if (getListener(floatRef.get()) != null) {
                    getListener(floatRef.get()).onSnapFinished();
                }
            }
        }

        /**
         * 当Animation重新执行的时候调用
         *
         * @param animation 动画
         */
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public static int getSnapX(RemoteDownloaderImpl target) {
        return target.snapX;
    }

    public static int getSnapY(RemoteDownloaderImpl target) {
        return target.snapY;
    }

    public static FloatDragListener getListener(RemoteDownloaderImpl target) {
        return target.listener;
    }

    public static int getScreenWidth(RemoteDownloaderImpl target) {
        return target.screenWidth;
    }

    public static int getScreenHeight(RemoteDownloaderImpl target) {
        return target.screenHeight;
    }

    public static void moveView(RemoteDownloaderImpl getter, View v, int x, int y) {
        getter.applyMargins(v, x, y);
    }

    public static boolean isActivityAlive(Activity act) {
        return checkActivityAlive(act);
    }

    /**
     * An activity counts as alive unless it is null, finishing, restricted or destroyed. If
     * isDestroyed itself throws, the activity is still treated as alive.
     */
    public static boolean checkActivityAlive(Activity act) {
        if (act != null && !act.isFinishing() && !act.isRestricted()) {
            try {
                if (act.isDestroyed()) {
                    return false;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static void saveFloatPref(String key, float data) {
        commitFloat(key, data);
    }

    /**
     * Writes to the default MMKV instance in multi-process mode, so the app's other processes read
     * the same value, and commits right after each put.
     */
    public static void commitFloat(String key, float data) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putFloat(key, data);
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).commit();
    }
}
