/*
 * Converts dp to unrounded px: 8 dp at density 2.75 gives 22.0.
 */
package common

import android.content.Context

object DimensionUtils {

    /** dp to px with the context's display density. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}
