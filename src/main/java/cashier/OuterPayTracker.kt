/*
 * Sends outer-pay analytics events. setOuterInfo stores the outer app id and cold-start flag in
 * shared mutable fields, and trackOuterPay builds a payload from them plus the caller's source,
 * duration and optional result. Each event goes through trackEvent, which adds the fixed common
 * fields before passing it to CJPayCallBackCenter. Call setOuterInfo first, or both fields are
 * sent with their initial values.
 */
package cashier

import app.pay.core.CJPayCallBackCenter
import org.json.JSONObject
import app.ui.util.JsonUtils

object OuterPayTracker {
    var outerAppId = ""
    var coldStart = ""

    /**
     * Mutates and returns the same object. A failing put is swallowed, so any fields put before
     * the failure stay.
     */
    fun addCommonParams(jsonObject: JSONObject): JSONObject {
        try {
            jsonObject.put("os_name", "android")
            jsonObject.put("app_platform", "native")
            jsonObject.put("params_for_special", "tppp")
            jsonObject.put("is_chaselight", 1)
        } catch (ignored: Exception) {
        }
        return jsonObject
    }

    fun trackOuterPay(from: String, duration: Long, result: Int?) {
        val params = JSONObject()
        JsonUtils.putSafely(params, "outer_aid", outerAppId)
        JsonUtils.putSafely(params, "cold_start", coldStart)
        JsonUtils.putSafely(params, "from", from)
        JsonUtils.putSafely(params, "duration", duration)
        // A null result leaves the key out of the payload instead of sending it as null.
        if (result != null) {
            JsonUtils.putSafely(params, "result", result)
        }
        trackEvent("wallet_cashier_outerpay_track_event", params)
    }

    fun setOuterInfo(outerAppId: String, coldStart: String) {
        this.outerAppId = outerAppId
        this.coldStart = coldStart
    }

    fun trackEvent(event: String, params: JSONObject) {
        addCommonParams(params)

        CJPayCallBackCenter.getInstance().onEvent(event, params)
    }

}
