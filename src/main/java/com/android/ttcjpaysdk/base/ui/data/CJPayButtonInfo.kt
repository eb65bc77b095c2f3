/*
 * Serializable bean of three text fields, all empty by default, so it can be passed in a Bundle or
 * Intent.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/**
 * A server's dialog for a failed step: a title or description and one button.
 */
class CJPayButtonInfo : CJPayObject, Serializable {
    @JvmField
    var main_title: String = ""
    @JvmField
    var page_desc: String = ""
    @JvmField
    var button_desc: String = ""
}
