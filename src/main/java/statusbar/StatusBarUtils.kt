/*
 * Puts the page's content behind a transparent status bar and, when asked, switches to dark icons.
 */
package statusbar

import android.graphics.Color
import android.view.View
import android.view.Window

/** The cashier pages' status bar. */
object StatusBarUtils {

    /** Draws the page under a transparent status bar; lightBar asks for dark status bar icons. */
    @JvmStatic
    fun setImmersive(window: Window?, view: View?, lightBar: Boolean) {
        if (window == null) return
        window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN draws the content under the status bar, and LAYOUT_STABLE keeps the
        // insets it reports fixed.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (lightBar) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Assigning replaces all earlier visibility flags; for example, a call with lightBar false
        // clears a light bar set before.
        window.decorView.systemUiVisibility = flags
        // Asks for insets to be applied again, so the view can pad itself below the status bar.
        view?.requestApplyInsets()
    }
}
