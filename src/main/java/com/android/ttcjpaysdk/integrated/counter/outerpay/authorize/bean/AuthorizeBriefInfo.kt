/*
 * Carries the short description text and icon URL shown on the authorization panel; both default
 * to empty strings.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

class AuthorizeBriefInfo(
        /**
         * 授权面板简短描述
         */
        @JvmField
        var display_desc: String = "",
        /**
         * 授权面板简短icon url
         */
        @JvmField
        var display_url: String = ""
) : CJPayObject, Serializable
