/*
 * Colors the first occurrence of params inside source with a color resource and returns the
 * result. If params is not found, or any step throws, the text comes back uncolored.
 */
package app.cashier.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

internal object TextHighlighter {

    @JvmStatic
    fun highlightText(
        context: Context?,
        source: String?,
        params: String,
        @ColorRes colorRes: Int,
    ): SpannableString {
        // A null source becomes the literal text "null" here, not an empty string.
        val spannable = SpannableString(source.toString())
        try {
            val index = spannable.toString().indexOf(params)
            if (index >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context!!, colorRes)),
                    index,
                    index + params.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        } catch (_: Exception) {
        }
        return spannable
    }
}
