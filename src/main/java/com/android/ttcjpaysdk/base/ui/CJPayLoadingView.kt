package com.android.ttcjpaysdk.base.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The full-page loading view of the cashier's counter pages. */
class CJPayLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle)
