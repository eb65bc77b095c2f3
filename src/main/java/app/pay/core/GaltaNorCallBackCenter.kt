package app.pay.core

import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay

/**
 * Holds what the host hands the cashier for one flow: its app id and its general pay entry.
 */
class GaltaNorCallBackCenter private constructor() {

    private var appId: String? = null

    private var generalPay: IGeneralPay? = null

    private var payResult: Int? = null

    fun setAppId(appId: String?) {
        this.appId = appId
    }

    fun getAppId(): String? = appId

    /** The host's general pay entry; null when the host gave none. */
    fun getGeneralPay(): IGeneralPay? = generalPay

    fun setGeneralPay(generalPay: IGeneralPay?) {
        this.generalPay = generalPay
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
