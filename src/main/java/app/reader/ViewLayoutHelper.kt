/*
 * Measures views against the screen and attaches a view to a FrameLayout. addViewToLayout ignores
 * null arguments and a view already in the target, and detaches the view from any other parent. It
 * keeps the view's FrameLayout.LayoutParams when it has them, or builds new ones from fullScreen
 * and rect, then adds the view.
 */
package app.reader

import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import viewutil.removeFromParent

object ViewLayoutHelper {
    private var pendingOffset: Int = 0
    fun setPendingOffset(offset: Int) {
        pendingOffset = offset
    }
    // 以屏幕宽高为上限（AT_MOST）测量 view
    fun measureToScreen(view: View) {
        // Display pixels with AT_MOST let the view pick any size up to the screen.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(view.resources.displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
    }
    /**
     * @param containerLayout 目标父容器
     * @param view            要添加的 View
     * @param rect            RectF包含布局信息，用于设置 topMargin（单位：px）
     * @param fullScreen      是否全屏（宽高都设为 MATCH_PARENT）
     * @param fixProgressBarBottom 是否特殊处理 progressbar 的 bottomMargin
     * @param progressBarBottom progressbar 的 bottomMargin（单位：px）
     */
    fun addViewToLayout(
        containerLayout: FrameLayout?,
        view: View?,
        rect: RectF,
        fullScreen: Boolean = true,
        fixProgressBarBottom: Boolean = false,
        progressBarBottom: Int = 0
    ) {
        if (view == null || containerLayout == null || view.parent === containerLayout) return
        view.removeFromParent()
        // Existing FrameLayout params are reused as they are, so rect.top and progressBarBottom
        // take no effect in that case.
        val lp = if (view.layoutParams is FrameLayout.LayoutParams) {
            view.layoutParams as FrameLayout.LayoutParams
        } else {
            (if (fullScreen) FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ) else FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )).apply {
                // Truncated toward zero, e.g. a top of 12.7f gives a 12 px margin.
                topMargin = rect.top.toInt()
                if (fixProgressBarBottom) {
                    bottomMargin = progressBarBottom
                }
            }
        }
        containerLayout.addView(view, lp)
    }
}
