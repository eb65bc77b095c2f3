/*
 * Keeps one shared holder, reached through getInstance, for the host's callbacks and per-flow
 * values. The cashier stores ids, the general pay entry, track info and the last result code here.
 * Every event method goes through onEvent to eventCallback, so events are lost while no callback
 * is set. Each value stays until someone sets it again.
 */
package app.pay.core

import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay
import com.android.ttcjpaysdk.ttcjpayapi.IOpenSchemeCallback
import com.android.ttcjpaysdk.ttcjpayapi.IOpenSchemeWithContextCallback
import org.json.JSONObject

/**
 * Holds what the host hands the cashier for one flow: its app id and its general pay entry.
 */
class CJPayCallBackCenter private constructor() {

    private var appId: String? = null

    private var generalPay: IGeneralPay? = null

    /**
     * Null until the first sendResult; after that it holds only the latest code.
     */
    private var payResult: Int? = null

    private var trackInfo: JSONObject? = null

    private var outerPayCallback: OuterPayCallback? = null

    /** The host's receiver of an outside app's pay result (a PayResultCodes JSON). */
    interface OuterPayCallback {
        fun onPayResult(result: String)
    }

    fun getOuterPayCallback(): OuterPayCallback? = outerPayCallback

    fun setOuterPayCallback(callback: OuterPayCallback?) {
        outerPayCallback = callback
    }

    fun setAppId(appId: String?) {
        this.appId = appId
    }

    fun getAppId(): String? = appId

    private var merchantId: String? = null

    private var serviceType: String? = null

    fun setMerchantId(merchantId: String?) {
        this.merchantId = merchantId
    }

    fun setServiceType(serviceType: String?) {
        this.serviceType = serviceType
    }

    /** The host's general pay entry; null when the host gave none. */
    fun getGeneralPay(): IGeneralPay? = generalPay

    fun setGeneralPay(generalPay: IGeneralPay?) {
        this.generalPay = generalPay
    }

    /** The host's track_info, sent along with the flow's events. */
    fun setTrackInfo(trackInfo: JSONObject?) {
        this.trackInfo = trackInfo
    }

    /** Records the flow's result code for the host (e.g. 108: the order was closed). */
    fun sendResult(code: Int) {
        payResult = code
    }

    /** The last result code sent, or null before any. */
    fun getPayResult(): Int? = payResult

    /** The host's track_info, or null when it gave none. */
    fun trackJson(): JSONObject? = trackInfo

    /** The host's receiver of the cashier's events (name, params); null drops them. */
    var eventCallback: ((String, JSONObject?) -> Unit)? = null

    /** The host's opener of schemes the cashier cannot open itself; null when it gave none. */
    var openSchemeCallback: IOpenSchemeCallback? = null

    var openSchemeWithContextCallback: IOpenSchemeWithContextCallback? = null

    fun onEvent(event: String, params: JSONObject?) {
        eventCallback?.invoke(event, params)
    }

    /** The event with the keys of the extra objects (e.g. track_info) added to its params. */
    fun onEvent(event: String, params: JSONObject?, vararg extras: JSONObject?) {
        // Copies params through its JSON text, so the caller's object is left unchanged; a null
        // params starts from an empty object.
        val merged = JSONObject(params?.toString() ?: "{}")
        // Later extras overwrite earlier keys of the same name, and extras overwrite params: with
        // params {a:1} and an extra {a:2}, the event carries a as 2.
        for (extra in extras) extra?.keys()?.forEach { merged.put(it, extra.get(it)) }
        onEvent(event, merged)
    }

    /**
     * sendEvent, trackEvent and onMonitorEvent all forward to onEvent, so all of them reach the
     * same eventCallback.
     */
    fun sendEvent(event: String, params: JSONObject?) = onEvent(event, params)

    fun trackEvent(event: String, params: JSONObject?) = onEvent(event, params)

    /** A page method's event: the page, its status, the button and the error code. */
    fun reportEvent(page: String, method: String, status: String?, buttonType: String, errorCode: String) =
        onEvent(method, JSONObject().put("page", page).put("status", status ?: "")
            .put("button_type", buttonType).put("error_code", errorCode))

    fun onMonitorEvent(event: String, params: JSONObject?) = onEvent(event, params)

    companion object {
        // Created when the companion loads, so every caller in the process shares one instance.
        private val instance = CJPayCallBackCenter()

        @JvmStatic
        fun getInstance(): CJPayCallBackCenter = instance
    }
}
