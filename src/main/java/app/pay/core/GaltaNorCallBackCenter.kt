package app.pay.core

import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay
import org.json.JSONObject

/**
 * Holds what the host hands the cashier for one flow: its app id and its general pay entry.
 */
class GaltaNorCallBackCenter private constructor() {

    private var appId: String? = null

    private var generalPay: IGeneralPay? = null

    private var payResult: Int? = null

    private var trackInfo: JSONObject? = null

    fun setAppId(appId: String?) {
        this.appId = appId
    }

    fun getAppId(): String? = appId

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

    companion object {
        private val instance = GaltaNorCallBackCenter()

        @JvmStatic
        fun getInstance(): GaltaNorCallBackCenter = instance
    }
}
