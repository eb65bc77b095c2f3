package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/** The trade query answer: the trade's amount (in fen), pay channel code and status message. */
class TradeQueryBean : CJPayObject, Serializable {
    @JvmField
    var data: Data = Data()

    class Data : CJPayObject, Serializable {
        @JvmField
        var trade_info: TradeInfo = TradeInfo()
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
