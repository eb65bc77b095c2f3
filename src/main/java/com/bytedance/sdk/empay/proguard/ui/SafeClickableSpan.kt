/*
 * Throttles span clicks: onSafeClick fires only when at least 500 ms have passed since the last
 * accepted click, or when the clock reads non-positive or has gone backwards. The timestamp starts
 * at 0, so the first click passes.
 */
package com.bytedance.sdk.empay.proguard.ui

import android.text.style.ClickableSpan
import android.view.View

/**
 * 防快速点击的 ClickableSpan，避免 Span 文本被重复命中
 */
abstract class SafeClickableSpan : ClickableSpan() {

    private val intervalMillis: Int = 500
    private var lastClickTimestamp: Long = 0L

    override fun onClick(widget: View) {
        val currentTimestamp = System.currentTimeMillis()
        if (currentTimestamp <= 0 || lastClickTimestamp < 0 ||
            currentTimestamp - lastClickTimestamp < 0 ||
            currentTimestamp - lastClickTimestamp >= intervalMillis) {
            lastClickTimestamp = currentTimestamp
            onSafeClick(widget)
        }
    }

    /**
     * 子类实现具体的点击逻辑
     */
    abstract fun onSafeClick(widget: View)
}
