/*
 * Adds window flags null-safely; a null activity or window changes nothing.
 */
package statusbar

import android.app.Activity

/** Window flags of the cashier pages. */
object WindowFlagUtils {

    @JvmStatic
    fun addFlags(activity: Activity?, flags: Int) {
        activity?.window?.addFlags(flags)
    }
}
