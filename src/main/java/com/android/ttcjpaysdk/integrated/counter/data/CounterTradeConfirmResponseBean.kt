/*
 * Wraps the trade confirm answer so trade_type is reached as data.pay_params.trade_type; both
 * levels default to empty objects, so that chain never meets null.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/** The trade confirm answer; pay_params.trade_type is the channel's trade type (e.g. "MWEB"). */
class CounterTradeConfirmResponseBean : CJPayObject, Serializable {
    @JvmField
    var data: Data = Data()

    class Data : CJPayObject, Serializable {
        @JvmField
        var pay_params: PayParams = PayParams()
    }

    class PayParams : CJPayObject, Serializable {
        @JvmField
        var trade_type: String = ""
    }
}
