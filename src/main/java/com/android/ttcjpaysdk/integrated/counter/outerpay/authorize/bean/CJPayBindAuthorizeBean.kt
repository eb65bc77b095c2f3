/*
 * Holds the authorize info answer: a result code and message, plus the brief info and protocol
 * groups. The authorize activity hands the whole bean to AuthorizeView. Every field defaults to an
 * empty value, and isResponseOK checks only code.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

class CJPayBindAuthorizeBean(
        @JvmField
        var code: String = "",
        @JvmField
        var msg: String = "",
        @JvmField
        var authorize_brief_info: AuthorizeBriefInfo = AuthorizeBriefInfo(),
        @JvmField
        var protocol_group_contents: ProtocolGroupContents = ProtocolGroupContents()
) : CJPayObject, Serializable {
    /**
     * The call succeeded only when code is exactly "UM0000". An empty code, a null code or any
     * other code counts as failure.
     */
    fun isResponseOK(): Boolean {
        return TextUtils.equals("UM0000", code)
    }
}
