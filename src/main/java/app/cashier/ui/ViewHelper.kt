/*
 * Gives amount text a bold style. Without a context, getTypeface returns null and styleAmountText
 * leaves the view as it is.
 */
package app.cashier.ui

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

object ViewHelper {

    /** The typeface of amounts. */
    @JvmStatic
    fun getTypeface(context: Context?): Typeface? =
        if (context == null) null else Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

    /** Amount digits and their unit are drawn bold. */
    @JvmStatic
    fun styleAmountText(context: Context?, view: TextView?) {
        if (context == null || view == null) return
        // Keeps the view's current typeface family and only adds bold.
        view.setTypeface(view.typeface, Typeface.BOLD)
    }
}
