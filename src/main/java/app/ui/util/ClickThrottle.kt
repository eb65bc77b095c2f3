/*
 * Holds process-wide click-throttle state: an enable flag, a Runnable that turns it back on, and a
 * main-looper Handler to post it.
 */
package app.ui.util

import android.os.Handler
import android.os.Looper

class ClickThrottle {
    companion object {

        /** 全局点击开关：点击后关闭，由 resetTask 延迟恢复 */
        var isClickEnabled = true

        @JvmField
        var clickDelayMs = 500L

        val resetTask = Runnable { isClickEnabled = true }

        val mainHandler = Handler(Looper.getMainLooper())
    }
}
