/*
 * Builds analytics payloads about third-party payments. reportFailure sends a short failure event
 * through the callback center. reportPayResult builds a fixed result record, adds the center's
 * tracking fields and passes it to the caller's callback as a JSON string.
 */
package app.counter.track

import app.pay.core.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService
import org.json.JSONObject

class PayEventReporter {

    companion object {
        fun reportFailure(payType: String?, errorInfo: String) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("pay_type", payType)
                jsonObject.put("failure_reason", errorInfo)
                // Any exception while building or sending is swallowed, so a reporting failure
                // never reaches the payment flow.
                CJPayCallBackCenter.getInstance().sendEvent("wallet_rd_thirdpartypay_failure_reason", jsonObject)
            } catch (ignored: Exception) {
            }
        }

        public fun reportPayResult(
            method: String?,
            resMsg: String,
            callback: ICJPayBasisPaymentService.OnPayResultCallback?
        ) {
            var jsonObject: JSONObject = JSONObject()
            try {
                jsonObject.put("method", method)
                jsonObject.put("error_code", 1)
                jsonObject.put("error_message", resMsg)
                jsonObject.put("is_install", 1)
                jsonObject.put("other_sdk_version", "")
                val trackJson = CJPayCallBackCenter.getInstance().trackJson()
                if (trackJson != null) {
                    // Tracking fields are copied last, so a key matching one set above, such as
                    // method, replaces that value.
                    val keys: Iterator<String> = trackJson.keys()
                    while (keys.hasNext()) {
                        val key: String = keys.next()
                        jsonObject.put(key, trackJson.optString(key) ?: "")
                    }
                }
            } catch (ignored: Exception) {
            }
            // Runs even after an exception, sending whatever fields were added before it; with a
            // null callback nothing is sent.
            callback?.onEvent("wallet_pay_callback", jsonObject.toString())
        }
    }
}
