/*
 * Mirrors the answer's nesting down to the sub pay types. A channel's list sits at
 * paytype_item.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list, and every level defaults
 * to an empty object, so that chain always ends at a list, which is empty when absent.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/** One pay channel of the cashier's opening answer (ptcode "bytepay", ...) with its pay types. */
class TypeItems : CJPayObject, Serializable {
    @JvmField
    var ptcode: String = ""
    @JvmField
    var paytype_item: PayTypeItem = PayTypeItem()

    class PayTypeItem : CJPayObject, Serializable {
        @JvmField
        var paytype_info: PayTypeInfo = PayTypeInfo()
    }

    class PayTypeInfo : CJPayObject, Serializable {
        @JvmField
        var sub_pay_type_sum_info: SumInfo = SumInfo()
    }

    class SumInfo : CJPayObject, Serializable {
        @JvmField
        var sub_pay_type_info_list: ArrayList<SubPayTypeInfo> = ArrayList()
    }
}
