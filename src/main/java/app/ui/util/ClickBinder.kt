package app.ui.util

import android.annotation.SuppressLint
import android.view.View

/**
 * setOnClickListener 三件套：
 *   1. 防抖（默认 500ms）
 *   2. doClick 直接拿到 View 的具体类型 T
 *   3. view null 安全
 *
 * 用法：
 *   ClickBinder.setSafeOnClick(binding.iconClose) { dismiss() }
 */
object ClickBinder {

    /** 默认 500ms 防抖 */
    fun <T : View> setSafeOnClick(view: T?, doClick: (T) -> Unit) {
        view?.let { setDelayedOnClick(it, doClick, 500L) }
    }

    @SuppressLint("CJPostDelayLeakDetector")
    fun <T : View> setDelayedOnClick(view: T?, doClick: (T) -> Unit, delayMillis: Long) {
        if (view == null) return
        view.setOnClickListener {
            // The flag is global, so one click blocks every view bound here until the reset runs,
            // not just this view.
            if (ClickThrottle.isClickEnabled) {
                ClickThrottle.isClickEnabled = false
                // The reset is scheduled before doClick, so clicks are re-enabled even if doClick
                // throws.
                ClickThrottle.mainHandler.postDelayed(ClickThrottle.resetTask, delayMillis)
                doClick(view)
            }
        }
    }
}
