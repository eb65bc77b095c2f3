/*
 * A process-wide singleton holding one cashier session's data: the opening counter answer, the
 * picked method, the confirm answer and the outer pay info. Pages read and write its fields
 * directly, and nothing here resets them, so each value lasts until it is overwritten.
 */
package cashdesk

import app.pay.core.AppConfig
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.TypeItems

/**
 * State of the open cashier shared by its pages.
 */
object CashdeskData {
    /** The host's settings for this flow. */
    @JvmField
    var hostInfo: AppConfig? = null

    /** The trade's settings (app id, merchant id, titles). */
    @JvmField
    var appConfig: AppConfig? = null

    /**
     * Null until set; checkoutResponseBean and payTypeItem both read it.
     */
    @JvmField
    var counterResponse: CounterResponseBean? = null

    /** The opening answer as the checkout pages read it (an empty one before it came). */
    @JvmStatic
    val checkoutResponseBean: CounterResponseBean
        get() = counterResponse ?: CounterResponseBean()

    /** The bytepay pay types of the opening answer; null before it came or without bytepay. */
    @JvmStatic
    fun payTypeItem(): TypeItems.PayTypeItem? =
        counterResponse?.data?.paytype_items?.firstOrNull { it.ptcode == "bytepay" }?.paytype_item

    /** The payment method the user picked on the counter pages. */
    @JvmField
    var selectedMethod: PaymentMethodInfo? = null

    /**
     * Null when no method has been picked.
     */
    @JvmStatic
    fun selectedPayType(): String? = selectedMethod?.paymentType

    /**
     * Null until set; nothing here reads it.
     */
    @JvmField
    var confirmResponse: CounterTradeConfirmResponseBean? = null

    /** The outside app that opened the Douyin pay page: its source, name and sign-and-pay flag. */
    @JvmField
    val outerPayInfo = OuterPayInfo()

    /**
     * A single instance, created with the object and changed in place; its fields start false and
     * empty.
     */
    class OuterPayInfo {
        @JvmField
        var isSignAndPay: Boolean = false
        @JvmField
        var source: String = ""
        @JvmField
        var hostAppName: String = ""
    }
}
