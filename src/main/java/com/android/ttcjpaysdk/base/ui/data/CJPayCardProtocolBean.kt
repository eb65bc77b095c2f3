/*
 * Three serializable text fields, all empty by default; protocols sharing the same group string
 * are listed together.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/**
 * One protocol (agreement) link, listed under the group it belongs to.
 */
class CJPayCardProtocolBean : CJPayObject, Serializable {
    @JvmField
    var group: String = ""
    @JvmField
    var name: String = ""
    @JvmField
    var template_url: String = ""
}
