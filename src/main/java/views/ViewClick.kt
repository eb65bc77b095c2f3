/*
 * Kotlin extension that passes the receiver and the action to ClickBinder.setSafeOnClick.
 */
package views

import android.view.View
import app.ui.util.ClickBinder

/** A click listener with the cashier's 500ms debounce. */
fun <T : View> T.bindClick(action: (T) -> Unit) {
    ClickBinder.setSafeOnClick(this, action)
}
