/*
 * Holds a trade's retain dialog content; every field starts empty or false, so a missing value
 * reads as absent. isNewStyle switches to the list fields when either list has an entry, so a
 * single bonus row is enough even when retain_msg_text is also set.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.CJPayObject

/** A trade's retain (keep) dialog messages, as text (old style) or as message lists (new style). */
class RetainInfo : CJPayObject {
    @JvmField
    var retain_msg_text: String = ""
    @JvmField
    var retain_msg_bonus: String = ""
    @JvmField
    var retain_msg_text_list: ArrayList<RetainMessageInfo> = ArrayList()
    @JvmField
    var retain_msg_bonus_list: ArrayList<RetainMessageInfo> = ArrayList()
    @JvmField
    var title: String = ""
    @JvmField
    var retain_button_text: String = ""
    @JvmField
    var choice_pwd_check_way_title: String = ""
    @JvmField
    var show_choice_pwd_check_way: Boolean = false
    @JvmField
    var show_retain_window: Boolean = false

    /** New style: the messages came as lists. */
    fun isNewStyle(): Boolean = retain_msg_text_list.isNotEmpty() || retain_msg_bonus_list.isNotEmpty()
}
