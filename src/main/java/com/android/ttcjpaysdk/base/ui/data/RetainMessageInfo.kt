/*
 * Holds one retain row; its text fields start null and its type fields start at 0, so readers must
 * null-check.
 */
package com.android.ttcjpaysdk.base.ui.data

/**
 * One row of the keep (retain) dialog: left_msg is an amount unless left_msg_type is 2.
 */
class RetainMessageInfo {
    @JvmField
    var top_left_msg: String? = null
    @JvmField
    var left_msg_type: Int = 0
    @JvmField
    var left_msg: String? = null
    @JvmField
    var right_msg: String? = null
    @JvmField
    var voucher_type: Int = 0
}
