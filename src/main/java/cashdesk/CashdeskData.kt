package cashdesk

import app.pay.core.AppConfig
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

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

    @JvmField
    var counterResponse: CounterResponseBean? = null

    /** The opening answer as the checkout pages read it (an empty one before it came). */
    @JvmStatic
    val checkoutResponseBean: CounterResponseBean
        get() = counterResponse ?: CounterResponseBean()

    /** The payment method the user picked on the counter pages. */
    @JvmField
    var selectedMethod: PaymentMethodInfo? = null

    @JvmStatic
    fun selectedPayType(): String? = selectedMethod?.paymentType

    @JvmField
    var confirmResponse: CounterTradeConfirmResponseBean? = null

    /** The outside app that opened the Douyin pay page: its source, name and sign-and-pay flag. */
    @JvmField
    val outerPayInfo = OuterPayInfo()

    class OuterPayInfo {
        @JvmField
        var isSignAndPay: Boolean = false
        @JvmField
        var source: String = ""
        @JvmField
        var hostAppName: String = ""
    }
}
