/*
 * A plain holder, neither CJPayObject nor Serializable; the list starts empty and each item's
 * fields default to empty strings.
 */
package com.android.ttcjpaysdk.base.ui.data

/**
 * Tips shown by TipsDialog: a title over a list of sub-title/sub-content items.
 */
class IconTips {
    @JvmField
    var title: String = ""
    @JvmField
    var content_list: ArrayList<ContentItem> = ArrayList()

    class ContentItem {
        @JvmField
        var sub_title: String = ""
        @JvmField
        var sub_content: String = ""
    }
}
