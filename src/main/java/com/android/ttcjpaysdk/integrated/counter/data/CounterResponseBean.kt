package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/** The cashier's opening answer; cashdesk_show_conf.remain_time_s is how long a result page stays. */
class CounterResponseBean : CJPayObject, Serializable {
    @JvmField
    var data: Data = Data()

    class Data : CJPayObject, Serializable {
        @JvmField
        var cashdesk_show_conf: ShowConf = ShowConf()
    }

    class ShowConf : CJPayObject, Serializable {
        @JvmField
        var remain_time_s: Long = -1
    }
}
