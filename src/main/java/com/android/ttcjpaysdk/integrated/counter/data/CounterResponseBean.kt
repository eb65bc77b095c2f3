/*
 * Models the cashier's opening answer as nested Serializable objects. Every field starts with an
 * empty default, so a missing key never leaves a null. data carries the display settings, the
 * trade, the promotion and the list of pay channels.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/**
 * The cashier's opening answer; cashdesk_show_conf.remain_time_s is how long a result page stays,
 * confirm_btn_desc labels the confirm button and theme.amount_color colours the amount.
 */
class CounterResponseBean : CJPayObject, Serializable {
    @JvmField
    var data: Data = Data()

    class Data : CJPayObject, Serializable {
        @JvmField
        var cashdesk_show_conf: ShowConf = ShowConf()
        @JvmField
        var trade_info: TradeInfo = TradeInfo()
        @JvmField
        var pay_source: String = ""
        @JvmField
        var promotion_info: PromotionInfo = PromotionInfo()
        // Starts empty; each entry is one pay channel, and its sub pay types sit three levels down
        // inside TypeItems.
        @JvmField
        var paytype_items: ArrayList<TypeItems> = ArrayList()

        // Exact, case-sensitive match; an empty pay_source gives false.
        fun isSignAndPay(): Boolean = "sign_and_pay" == pay_source
    }

    class TradeInfo : CJPayObject, Serializable {
        @JvmField
        var trade_name: String = ""
        /**
         * A Long that reads 0 when the answer has no amount.
         */
        @JvmField
        var amount: Long = 0
    }

    class Theme : CJPayObject, Serializable {
        @JvmField
        var amount_color: String = ""
        @JvmField
        var pay_type_msg_color: String = ""
    }

    class ShowConf : CJPayObject, Serializable {
        /**
         * Defaults to -1 rather than 0, so an answer without remain_time_s can be told apart from
         * a zero time.
         */
        @JvmField
        var remain_time_s: Long = -1
        @JvmField
        var confirm_btn_desc: String = ""
        @JvmField
        var theme: Theme = Theme()
        @JvmField
        var show_style: Int = 0
        @JvmField
        var result_page_show_style: Int = 0
    }

    class PromotionInfo : CJPayObject, Serializable {
        @JvmField
        var card_banner: String = ""
        @JvmField
        var card_banner_button_label: String = ""
    }
}
