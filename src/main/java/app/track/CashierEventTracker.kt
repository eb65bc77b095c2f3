/*
 * Builds analytics payloads for cashier events and hands them to CJPayCallBackCenter.onEvent. Most
 * reporters start from JsonFactory.getCommonLogParams and add event-specific fields. If building
 * fails, they fall back to an empty JSONObject, so the event is still sent. The risk-warning
 * reporters read track_info from a JSON string and translate its pay_type through mapPreMethod.
 * reportSdkParams also stores the app id, merchant id and service type on the callback center
 * before reporting.
 */
package app.track

import app.pay.core.CJPayCallBackCenter
import com.bytedance.sdk.empay.proguard.ui.JsonFactory
import org.json.JSONObject

object CashierEventTracker {

    /**
     * wallet_cashier_by_sdk
     * jsonStr -> JSONObject
     */
    fun reportSdkParams(jsonStr: String?, payParams: String?, service: Int): String? {
        // These start empty so that onEvent gets objects, not nulls, when jsonStr is null, empty
        // or not valid JSON. In those cases the input string is returned unchanged.
        var json = JSONObject()
        var result = JSONObject()
        var track = JSONObject()
        var newJsonStr = jsonStr
        try {
            if (!jsonStr.isNullOrEmpty()) {
                result = JSONObject(jsonStr)
                track = result.optJSONObject("track_info") ?: JSONObject()
            }
            val appId = track.optString("app_id")
            val merchantId = track.optString("merchant_id")

            // The ids come from optString, so a missing track_info or missing key does not throw
            // here. If parsing jsonStr threw earlier, these setters are skipped.
            CJPayCallBackCenter.getInstance().setAppId(appId)
            CJPayCallBackCenter.getInstance().setMerchantId(merchantId)
            CJPayCallBackCenter.getInstance().setServiceType(service.toString())

            // For service 10 the ids are removed from track_info and the string is re-serialized.
            // For example, {"track_info":{"app_id":"a","pay_type":"1"}} comes back as
            // {"track_info":{"pay_type":"1"}}. onEvent receives this same stripped track object.
            if (service == 10) {
                track.remove("app_id")
                track.remove("merchant_id")
                result.remove("track_info")
                result.put("track_info", track)
                newJsonStr = result.toString()
            }

            json = JsonFactory.getCommonLogParams(merchantId, appId)
            try {
                json.put("service", service)
                json.put("pay_params", payParams ?: "")
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            // Any failure here drops all common fields, but the event is still sent.
            json = JSONObject()
        }
        CJPayCallBackCenter.getInstance().onEvent("wallet_cashier_by_sdk", json, track)
        return newJsonStr
    }

    /**
     * wallet_rd_illegal_execute_params
     */
    fun reportIllegalExecuteParams() {
        val json = JSONObject()
        try {
            json.put("params_for_special", "tppp")
        } catch (e: Exception) {
        }
        CJPayCallBackCenter.getInstance().onEvent("wallet_rd_illegal_execute_params", json)
    }

    /**
     * wallet_rd_cashier_imp_failed
     */
    fun reportImpFailed(errorCode: String, errorMessage: String) {
        var json = JSONObject()
        try {
            json = JsonFactory.getCommonLogParams("", "")
            try {
                json.put("error_code", errorCode)
                json.put("error_msg", errorMessage)
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            json = JSONObject()
        }
        CJPayCallBackCenter.getInstance().onEvent("wallet_rd_cashier_imp_failed", json)
    }

    /**
     * Generic event reporter by event name
     */
    fun reportEvent(eventName: String, merchantId: String?, appId: String?) {
        // Unlike the other reporters, this one catches nothing, so a failure in getCommonLogParams
        // reaches the caller.
        val json = JsonFactory.getCommonLogParams(merchantId, appId)
        CJPayCallBackCenter.getInstance().onEvent(eventName, json)
    }

    /**
     * wallet_cashier_riskwarn_pop_click
     */
    fun reportRiskWarnClick(jsonStr: String?, merchantId: String, appId: String, buttonDesc: String) {
        var json = JSONObject()
        var trackInfoJson = JSONObject()
        try {
            json = JsonFactory.getCommonLogParams(merchantId, appId)
            try {
                json.put("button_name", buttonDesc)
                // jsonStr is parsed only after button_name is set. A null or malformed string
                // therefore still reports button_name, but leaves pre_method out and sends an
                // empty trackInfoJson.
                val jsonObj = JSONObject(jsonStr)
                trackInfoJson = jsonObj.optJSONObject("track_info") ?: JSONObject()
                val payType = trackInfoJson.optString("pay_type")
                val primary = trackInfoJson.optString("primary_pay_type")
                json.put("pre_method", mapPreMethod(payType, primary))
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            json = JSONObject()
        }
        CJPayCallBackCenter.getInstance().onEvent("wallet_cashier_riskwarn_pop_click", json, trackInfoJson)
    }

    /**
     * Maps a pay_type code to a pre_method label. For example, pay_type "13" with primary_pay_type
     * "13_4" gives Pre_Pay_Balance_Bankcard, and any other primary gives Pre_Pay_Balance_Newcard.
     * An unlisted code gives an empty string.
     */
    private fun mapPreMethod(payType: String, primary: String): String {
        return when (payType) {
            "1" -> "wx"
            "2" -> "alipay"
            "5" -> "Pre_Pay_Balance"
            "14" -> "Pre_Pay_SuperPay"
            "8" -> "Pre_Pay_Credit"
            "12" -> "Pre_Pay_PayAfterUse"
            "4" -> "Pre_Pay_BankCard"
            "13" -> if (primary == "13_4") "Pre_Pay_Balance_Bankcard" else "Pre_Pay_Balance_Newcard"
            else -> ""
        }
    }

    /**
     * Reports the given event with error info
     */
    fun reportErrorEvent(eventName: String, errorCode: String, errorMessage: String) {
        // No common log params are added, so only these three fields are sent.
        val json = JSONObject()
        try {
            json.put("params_for_special", "tppp")
            json.put("error_code", errorCode)
            json.put("error_msg", errorMessage)
        } catch (e: Exception) {
        }
        CJPayCallBackCenter.getInstance().onEvent(eventName, json)
    }

    /**
     * wallet_rd_h5_illegal_from_deep_link
     */
    fun reportDeepLinkIllegal(merchantId: String?, appId: String?, url: String?) {
        // Building and sending share one try, so if anything throws, no event is sent at all.
        try {
            val json = JsonFactory.getCommonLogParams(merchantId, appId)
            json.put("url", url)
            CJPayCallBackCenter.getInstance().onEvent("wallet_rd_h5_illegal_from_deep_link", json)
        } catch (e: Exception) {
        }
    }

    /**
     * wallet_cashier_riskwarn_pop_imp
     */
    fun reportRiskWarnImp(jsonStr: String?, merchantId: String, appId: String) {
        var json = JSONObject()
        var trackInfoJson = JSONObject()
        try {
            json = JsonFactory.getCommonLogParams(merchantId, appId)
            try {
                // A null or malformed jsonStr leaves pre_method unset and trackInfoJson empty, but
                // the event is still sent.
                val jsonObj = JSONObject(jsonStr)
                trackInfoJson = jsonObj.optJSONObject("track_info") ?: JSONObject()
                val payType = trackInfoJson.optString("pay_type")
                val primary = trackInfoJson.optString("primary_pay_type")
                json.put("pre_method", mapPreMethod(payType, primary))
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            json = JSONObject()
        }
        CJPayCallBackCenter.getInstance().onEvent("wallet_cashier_riskwarn_pop_imp", json, trackInfoJson)
    }
    /**
     * Sends the event with two extra objects: trackInfoStr parsed whole, and the track_info object
     * nested inside ext. If ext has no track_info, getJSONObject throws and eventDetail stays
     * empty. Both parses share one try, so a malformed trackInfoStr also skips the ext parse.
     */
    fun reportEventWithExt(event: String, trackInfoStr: String?, ext: String?) {
        var json = JSONObject()
        var trackInfo = JSONObject()
        var eventDetail = JSONObject()
        try {
            json = JsonFactory.getCommonLogParams("", "")
            try {
                if (!trackInfoStr.isNullOrEmpty()) {
                    trackInfo = JSONObject(trackInfoStr)
                }
                if (!ext.isNullOrEmpty()) {
                    eventDetail = JSONObject(ext).getJSONObject("track_info")
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            json = JSONObject()
        }
        CJPayCallBackCenter.getInstance().onEvent(event, json, eventDetail, trackInfo)
    }
}
