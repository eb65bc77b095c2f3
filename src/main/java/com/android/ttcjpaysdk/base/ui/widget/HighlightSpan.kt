package com.android.ttcjpaysdk.base.ui.widget

import android.text.style.ForegroundColorSpan

/**
 * Colours the marked part of a retain message.
 */
class HighlightSpan(val color: Int) : ForegroundColorSpan(color)
