/*
 * A list of per-merchant entries, each pairing two merchant and app id sets with five H5 flags,
 * one per flow.
 */
package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.CJPayObject

/** The "galtanor_degrade" setting: per merchant, which flows open as H5 pages. */
class CJPayDegradeBean : CJPayObject {
    /**
     * Starts empty rather than null.
     */
    @JvmField
    var degrade_infos: ArrayList<DegradeInfo> = ArrayList()

    class DegradeInfo : CJPayObject {
        @JvmField var galtanor_merchant_id: String = ""
        @JvmField var galtanor_app_id: String = ""
        @JvmField var bdpay_merchant_id: String = ""
        @JvmField var bdpay_app_id: String = ""
        // Every flag defaults to false, so an absent flag leaves that flow off H5.
        @JvmField var is_pay_use_h5: Boolean = false
        @JvmField var is_bdpay_use_h5: Boolean = false
        @JvmField var is_card_list_use_h5: Boolean = false
        @JvmField var is_balance_withdraw_use_h5: Boolean = false
        @JvmField var is_balance_recharge_use_h5: Boolean = false
    }
}
