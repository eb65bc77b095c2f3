package com.bytedance.sdk.empay.proguard.ui

import app.pay.core.AppConfig
import org.json.JSONObject

/**
 * Common parameters of the cashier's events.
 */
object JsonFactory {

    /** The params every event carries: the merchant and the app it pays for. */
    @JvmStatic
    fun getCommonLogParams(merchantId: String?, appId: String?): JSONObject =
        JSONObject().put("merchant_id", merchantId ?: "").put("app_id", appId ?: "")

    @JvmStatic
    fun createBaseJson(appId: String?, merchantId: String?): JSONObject = getCommonLogParams(merchantId, appId)

    /** Whether the host set a trusted page, whose domain the H5 pages then trust too. */
    @JvmStatic
    fun isTrustedUrlEnabled(): Boolean = AppConfig.trustedUrl.isNotEmpty()
}
