/*
 * Defaults mean no degrade, with both ids null until set.
 */
package com.android.ttcjpaysdk.base.settings.bean

/** Whether a merchant's flow opens as an H5 page, with the ids it opens with. */
class DegradeResultBean {
    @JvmField var merchantId: String? = null
    @JvmField var appId: String? = null
    @JvmField var isNeedDegrade: Boolean = false
}
