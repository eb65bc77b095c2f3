/*
 * Nests the trade query answer as data.trade_info and data.payment_desc_infos. Each defaults to an
 * empty object or list, so lookups never hit null, and a missing amount reads as 0.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/** The trade query answer: the trade's amount (in fen), pay channel code, status message and paid-with rows. */
class TradeQueryBean : CJPayObject, Serializable {
    @JvmField
    var data: Data = Data()

    class Data : CJPayObject, Serializable {
        @JvmField
        var trade_info: TradeInfo = TradeInfo()
        @JvmField
        var payment_desc_infos: ArrayList<PayInfo> = ArrayList()
    }

    /** One row of the paid-with list: name, description (the amount) and its colour type ("1": red). */
    class PayInfo : CJPayObject, Serializable {
        @JvmField
        var name: String = ""
        @JvmField
        var desc: String = ""
        /**
         * Kept as a String, so "1" must be matched as text rather than as a number.
         */
        @JvmField
        var color_type: String = ""
    }

    class TradeInfo : CJPayObject, Serializable {
        @JvmField
        var amount: Long = 0
        @JvmField
        var ptcode: String = ""
        @JvmField
        var trade_status_desc_msg: String = ""
    }
}
