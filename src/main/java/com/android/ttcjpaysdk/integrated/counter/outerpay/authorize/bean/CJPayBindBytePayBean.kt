/*
 * Holds the bind answer that decides the authorize activity's next step. On success, is_complete
 * ends the flow; otherwise redirect_url is opened, as Lynx when is_redirect_url_lynx is set. On
 * failure, button_info, the only nullable field, drives an error dialog.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.CJPayObject
import com.android.ttcjpaysdk.base.ui.data.CJPayButtonInfo
import java.io.Serializable

class CJPayBindBytePayBean(
        @JvmField
        var code: String = "",
        @JvmField
        var msg: String = "",
        @JvmField
        var button_info: CJPayButtonInfo? = null,
        @JvmField
        var is_complete: Boolean = false,
        @JvmField
        var is_redirect_url_lynx: Boolean = false,
        @JvmField
        var redirect_url:String = ""
) : CJPayObject, Serializable {

    /**
     * Success requires code to equal "UM0000" exactly. is_complete and the redirect fields are
     * read separately, because this check does not look at them.
     */
    fun isResponseOK(): Boolean {
        return TextUtils.equals("UM0000", code)
    }
}
