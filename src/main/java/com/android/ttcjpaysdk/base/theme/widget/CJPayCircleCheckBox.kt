/*
 * Two flags pick one of three images; setChecked and setWithCircleWhenUnchecked each store a flag
 * and redraw through refresh.
 */
package com.android.ttcjpaysdk.base.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.alralin.empay.R

/**
 * The cashier's round check box: a filled circle when checked, a ring (or nothing) when not;
 * a() shows it checked in grey, for a method already signed.
 */
class CJPayCircleCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Nothing redraws at construction, so until a setter runs the view shows whatever the layout
     * set.
     */
    private var checked = false
    private var withCircleWhenUnchecked = true

    fun setChecked(checked: Boolean) {
        this.checked = checked
        refresh()
    }

    fun setWithCircleWhenUnchecked(withCircle: Boolean) {
        withCircleWhenUnchecked = withCircle
        refresh()
    }

    fun a() {
        // a() skips refresh, so the signed image stays until the next setter redraws.
        checked = true
        setImageResource(R.drawable.cj_pay_circle_check_box_signed)
    }

    private fun refresh() {
        when {
            // Checked wins over the circle flag; unchecked with the flag off clears the image.
            checked -> setImageResource(R.drawable.cj_pay_circle_check_box_checked)
            withCircleWhenUnchecked -> setImageResource(R.drawable.cj_pay_circle_check_box_unchecked)
            else -> setImageDrawable(null)
        }
    }
}
