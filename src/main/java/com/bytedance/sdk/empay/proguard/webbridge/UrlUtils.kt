/*
 * Builds URLs with appended query parameters and checks a URL's host.
 */
package com.bytedance.sdk.empay.proguard.webbridge

import android.net.Uri
import android.text.TextUtils

import java.net.URLEncoder

object   UrlUtils {

    /**
     * 拼接参数
     * @return 拼接后的url
     */
    @JvmStatic
    fun appendParams(schema: String?,params: Map<String, String>): String {

        if (TextUtils.isEmpty(schema)) {
            return ""
        }
        val sb = StringBuilder(schema!!)
        if (schema.contains("?")) {
            sb.append("&")
        } else {
            sb.append("?")
        }
        try {
            for ((key, value) in params) {

                sb.append(key).append("=")
                    .append(URLEncoder.encode(value, "UTF-8")).append("&")
            }
            val result = sb.substring(0, sb.length - 1)

            return result
        } catch (e: Exception) {
        }
        return schema
    }

    @JvmStatic
    fun  isTenpayUrl(url: String?): Boolean {
        // Null or empty gives false; otherwise the parsed host must equal the literal exactly.
        if(url.isNullOrEmpty()){
            return false
        }
        val uri=Uri.parse(url)
        return uri?.host=="wx.tenpay.com"
    }

}
