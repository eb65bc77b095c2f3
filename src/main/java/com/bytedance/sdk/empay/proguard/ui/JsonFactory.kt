/*
 * Builds the shared maps the cashier sends. These are the merchant and app ids of every event, the
 * gateway form fields stamped in seconds, and request headers carrying the WebView cookies for a
 * url. It also reads two settings: the trusted page from AppConfig and the server base from a
 * system property, with any trailing slashes removed.
 */
package com.bytedance.sdk.empay.proguard.ui

import android.webkit.CookieManager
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

    /**
     * Gives the same result as getCommonLogParams, but takes appId first, the reverse of that
     * method.
     */
    @JvmStatic
    fun createBaseJson(appId: String?, merchantId: String?): JSONObject = getCommonLogParams(merchantId, appId)

    /** Whether the host set a trusted page, whose domain the H5 pages then trust too. */
    @JvmStatic
    fun isTrustedUrlEnabled(): Boolean = AppConfig.trustedUrl.isNotEmpty()

    /** The cashier server (requests and H5 pages), from the "cashier.url" setting. */
    @JvmStatic
    fun getBaseUrl(): String = System.getProperty("cashier.url", "https://cashier.backend.example").trimEnd('/')

    /** The form fields of a gateway request: the method, its business JSON and whom it is for. */
    @JvmStatic
    fun buildRequestParams(method: String, bizContent: String, merchantId: String?, appId: String?): Map<String, String> =
        hashMapOf("method" to method, "biz_content" to bizContent, "merchant_id" to (merchantId ?: ""),
            "app_id" to (appId ?: ""), "timestamp" to (System.currentTimeMillis() / 1000).toString())

    /** The headers of a request to url: extra plus the cookies the pages hold for it. */
    @JvmStatic
    fun buildRequestHeaders(url: String, method: String, extra: Map<String, String>?): Map<String, String> {
        // Copies extra into a new map so that adding the cookie never changes the caller's map. A
        // null extra starts the map empty.
        val headers = HashMap(extra ?: emptyMap())
        // A Cookie header is added only when CookieManager holds cookies for url, and it replaces
        // any Cookie entry from extra.
        CookieManager.getInstance().getCookie(url)?.let { headers["Cookie"] = it }
        return headers
    }
}
