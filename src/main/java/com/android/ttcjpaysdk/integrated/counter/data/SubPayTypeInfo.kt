/*
 * Holds one sub pay type of a pay channel, with its card data nested in pay_type_data. The
 * defaults are empty strings, false and 0, so a sparse entry reads as unusable and not shown on
 * the home page. Its voucher_info uses the same VoucherInfo type as PaymentMethodInfo, so one
 * voucher object fits both row kinds.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/**
 * One pay type of the cashier's bytepay item: sub_pay_type names it ("balance", "bank_card",
 * "new_bank_card", "income", "credit_pay"); status "1" is usable; home_page_show puts it on the home page.
 */
class SubPayTypeInfo : CJPayObject, Serializable {
    @JvmField
    var sub_pay_type: String = ""
    @JvmField
    var status: String = ""
    @JvmField
    var index: Int = 0
    @JvmField
    var icon_url: String = ""
    @JvmField
    var title: String = ""
    @JvmField
    var sub_title: String = ""
    @JvmField
    var mark: String = ""
    @JvmField
    var identity_verify_way: String = ""
    @JvmField
    var home_page_show: Boolean = false
    /**
     * Always present with empty defaults, so non-card types such as balance simply leave these
     * fields blank.
     */
    @JvmField
    var pay_type_data: PayTypeData = PayTypeData()

    class PayTypeData : CJPayObject, Serializable {
        @JvmField
        var bank_code: String = ""
        @JvmField
        var card_type: String = ""
        @JvmField
        var card_add_ext: String = ""
        @JvmField
        var voucher_info: PaymentMethodInfo.VoucherInfo = PaymentMethodInfo.VoucherInfo()
        @JvmField
        var voucher_msg_list: ArrayList<String> = ArrayList()
        @JvmField
        var standard_rec_desc: String = ""
        @JvmField
        var standard_show_amount: String = ""
        // Defaults to false, so combined payment stays off unless the answer sets it.
        @JvmField
        var show_combine_pay: Boolean = false
    }
}
