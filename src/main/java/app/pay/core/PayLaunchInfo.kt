/*
 * Holds the parameters a payment was launched with and works out the launch type and value lookups
 * from them. A non-empty payInfo string marks a launch from a third-party app and is parsed as
 * JSON when needed. A non-empty token without payInfo marks a browser launch, which reads its
 * values from extraParams.
 */
package app.pay.core

import app.ui.util.JsonUtils
import java.io.Serializable
import org.json.JSONObject

class PayLaunchInfo(
    @JvmField var extraParams: Map<String, String>? = HashMap(),
    @JvmField var hostInfo: AppConfig = AppConfig(),
    @JvmField var cacheVersion: Int = 0,
    @JvmField var rooter_create_time: String = "",
    @JvmField var cold_start: String = "",
    @JvmField var nickName: String = "",
    @JvmField var avatar: String = "",
    @JvmField var bindPhone: String = "",
    @JvmField var dypay_version: String = "",
    @JvmField var token: String = "",
    @JvmField var pay_source: String = "",
    @JvmField var payInfo: String = ""
) : Serializable {

    private var cachedThirdAppInfo: PayParams? = null

    private var payInfoJson: JSONObject? = null

    /**
     * Copies seven fields by name; with org.json's optString a missing key yields an empty string,
     * not null.
     */
    private fun parseThirdAppInfo(jsonThirdAppInfo: JSONObject?): PayParams? {
        if (jsonThirdAppInfo == null) {
            return null
        }
        val payParams = PayParams()
        payParams.pay_source = jsonThirdAppInfo.optString("pay_source")
        payParams.token = jsonThirdAppInfo.optString("token")
        payParams.dypay_version = jsonThirdAppInfo.optString("dypay_version")
        payParams.version = jsonThirdAppInfo.optString("version")
        payParams.appName = jsonThirdAppInfo.optString("appName")
        payParams.pkgName = jsonThirdAppInfo.optString("pkgName")
        payParams.appId = jsonThirdAppInfo.optString("appId")
        return payParams
    }

    private fun thirdAppInfo(): PayParams? {
        // Parses payInfo again whenever the cached value is null.
        return cachedThirdAppInfo ?: parseThirdAppInfo(payInfoJson())
    }

    private fun payInfoJson(): JSONObject? {
        return payInfoJson ?: JsonUtils.parseJsonOrEmpty(payInfo)
    }

    fun getPayType(): LaunchType {
        // payInfo takes precedence: with both payInfo and token set the type is third-app; with
        // both empty it is unknown.
        when {
            payInfo.isNotEmpty() -> return LaunchType.TYPE_THIRD_APP
            token.isNotEmpty() -> return LaunchType.TYPE_BROWSER
        }
        return LaunchType.TYPE_UNKNOWN
    }

    fun getAppId(): String {
        if (getPayType() == LaunchType.TYPE_THIRD_APP) {
            val payAppInfo = thirdAppInfo()
            if (payAppInfo != null && payAppInfo.appId != null) {
                return payAppInfo.appId as String
            }
            return ""
        }
        // Browser and unknown launches both report "browser".
        return "browser"
    }

    fun getPayInfoValue(key: String): String? {
        if (getPayType() == LaunchType.TYPE_THIRD_APP) {
            val json = payInfoJson()
            if (null != json) {
                // In the third-app case a missing key gives an empty string from optString; in the
                // other cases it gives null.
                return json.optString(key)
            }
            return null
        } else if (null != extraParams) {
            return extraParams!![key]
        } else {
            return null
        }
    }

}
