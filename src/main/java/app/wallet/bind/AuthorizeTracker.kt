/*
 * Reports authorization-page analytics events. The three report methods each read the current app
 * config. They build base parameters carrying its appId and merchantId, add their own fields and
 * send a named event through the callback center's trackEvent. sendEvent instead forwards a
 * generic event tagged with activityName.
 */
package app.wallet.bind

import app.pay.core.CJPayCallBackCenter
import cashdesk.CashdeskData
import com.bytedance.sdk.empay.proguard.ui.JsonFactory
import tracker.Tracker

/**
 * 授权页（CJPayOuterAuthorizeActivity）埋点：
 *   - wallet_tixian_businesstopay_auth_show    授权页曝光
 *   - wallet_tixian_businesstopay_auth_click   授权页按钮点击
 *   - wallet_businesstopay_auth_result         授权结果
 *
 * 所有上报字段里都带 appId + merchantId。
 */
class AuthorizeTracker : Tracker {

    @JvmField
    val activityName = "GaltaNorOuterAuthorizeActivity"

    /** 授权页曝光 */
    fun reportAuthorizeShow() {
        val appConfig = CashdeskData.appConfig
        // When appConfig is null, both ids passed to createBaseJson are null rather than the call
        // throwing.
        val params = JsonFactory.createBaseJson(appConfig?.appId, appConfig?.merchantId)
        CJPayCallBackCenter.getInstance().trackEvent(
            "wallet_tixian_businesstopay_auth_show", params
        )
    }

    /** 授权页按钮点击（按钮名 + 自动带 appId + merchantId） */
    fun reportButtonClick(buttonName: String) {
        val appConfig = CashdeskData.appConfig
        val params = JsonFactory.createBaseJson(appConfig?.appId, appConfig?.merchantId)
        params.put("button_name", buttonName)
        CJPayCallBackCenter.getInstance().trackEvent(
            "wallet_tixian_businesstopay_auth_click", params
        )
    }

    /** 授权结果（附带 errorCode + errorMsg） */
    fun reportAuthResult(result: String, errorCode: String, errorMsg: String) {
        val appConfig = CashdeskData.appConfig
        val params = JsonFactory.createBaseJson(appConfig?.appId, appConfig?.merchantId)
        params.put("result", result)
        params.put("error_code", errorCode)
        params.put("error_message", errorMsg)
        CJPayCallBackCenter.getInstance().trackEvent(
            "wallet_businesstopay_auth_result", params
        )
    }

    /** 通用上报：带上 activityName，buttonType / errorCode 为 null 时传空串 */
    fun sendEvent(methodName: String, buttonType: String?, status: String?, errorCode: String? = "") {
        // Unlike the report methods, this uses reportEvent without appId or merchantId. A null
        // buttonType or errorCode becomes an empty string, while status is passed on as given,
        // null included.
        CJPayCallBackCenter.getInstance().reportEvent(
            activityName, methodName, status, buttonType ?: "", errorCode ?: ""
        )
    }
}
