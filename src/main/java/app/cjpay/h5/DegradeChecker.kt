/*
 * Decides whether a merchant's flow should fall back to H5. It reads the galtanor_degrade setting
 * as a JSON array, wraps it as an object under degrade_infos, and parses that into
 * CJPayDegradeBean. resolveDegrade picks a branch by comparing key with the five key properties,
 * scans degrade_infos for a matching merchant id, and copies ids plus that key's flag into a fresh
 * DegradeResultBean. Each parse overwrites the shared degradeBean property, and any exception is
 * printed, with the result built so far returned.
 */
package app.cjpay.h5

import com.android.ttcjpaysdk.base.settings.bean.CJPayDegradeBean
import com.android.ttcjpaysdk.base.settings.bean.DegradeResultBean
import org.json.JSONArray
import org.json.JSONObject
import jsonutil.CJPayJsonParser
import settings.CJPaySettingsManager

object DegradeChecker {
    /**
     * Holds the most recent parse; resolveDegrade replaces it whenever the setting is present,
     * including with null if parsing yields none.
     */
    var degradeBean: CJPayDegradeBean? = null
    /**
     * These key names are vars, so reassigning one changes which key string selects its branch in
     * resolveDegrade.
     */
    var payH5Key = "is_pay_use_h5"
    var bdpayH5Key = "is_bdpay_use_h5"
    var balanceWithdrawH5Key = "is_balance_withdraw_use_h5"
    var cardListH5Key = "is_card_list_use_h5"
    var balanceRechargeH5Key = "is_balance_recharge_use_h5"

    /**
     * 降级描述
     */
    fun resolveDegrade(
        merchantId: String?,
        appId: String?,
        key: String?
    ): DegradeResultBean {
        // Returned as constructed when the setting is absent, the key matches no branch, or no
        // entry matches.
        val degradeBean = DegradeResultBean()
        val jsonDegrades = CJPaySettingsManager.getInstance().getSettingValue("galtanor_degrade")
        try {
            if (jsonDegrades != null) {
                val jsonArray = JSONArray(jsonDegrades)
                val tempJson = JSONObject()
                tempJson.put("degrade_infos", jsonArray)
                // The object name is needed because the local degradeBean shadows this property.
                DegradeChecker.degradeBean = CJPayJsonParser.fromJson(tempJson, CJPayDegradeBean::class.java)
                if (DegradeChecker.degradeBean != null) {
                    // Keys are compared with ==, so a null or unknown key selects no branch and
                    // leaves the result untouched.
                    if (payH5Key == key) {
                        for(degrade in DegradeChecker.degradeBean!!.degrade_infos){
                            // Pay matches on galtanor_merchant_id; every other key below matches on
                            // bdpay_merchant_id.
                            if (merchantId == degrade.galtanor_merchant_id) {
                                degradeBean.merchantId = degrade.galtanor_merchant_id
                                degradeBean.appId = degrade.galtanor_app_id
                                degradeBean.isNeedDegrade = degrade.is_pay_use_h5
                                break
                            }
                        }
                    } else if (cardListH5Key == key) {
                        for(degrade in DegradeChecker.degradeBean!!.degrade_infos){
                            if (merchantId == degrade.bdpay_merchant_id) {
                                // Card list copies the caller's merchantId and appId rather than
                                // the entry's own ids.
                                degradeBean.merchantId = merchantId
                                degradeBean.appId = appId
                                degradeBean.isNeedDegrade = degrade.is_card_list_use_h5
                                break
                            }
                        }
                    } else if (balanceWithdrawH5Key == key) {
                        for(degrade in DegradeChecker.degradeBean!!.degrade_infos){
                            if (merchantId == degrade.bdpay_merchant_id) {
                                // Only an entry whose flag is true ends the scan; for entries
                                // [A:false, A:true] and merchant A, the second entry's galtanor
                                // ids and true are returned.
                                if (degrade.is_balance_withdraw_use_h5) {
                                    degradeBean.merchantId = degrade.galtanor_merchant_id
                                    degradeBean.appId = degrade.galtanor_app_id
                                    degradeBean.isNeedDegrade = degrade.is_balance_withdraw_use_h5
                                    break
                                }
                            }
                        }
                    } else if (balanceRechargeH5Key == key) {
                        for(degrade in DegradeChecker.degradeBean!!.degrade_infos){
                            if (merchantId == degrade.bdpay_merchant_id) {
                                // Same rule as withdraw, keyed on the recharge flag.
                                if (degrade.is_balance_recharge_use_h5) {
                                    degradeBean.merchantId = degrade.galtanor_merchant_id
                                    degradeBean.appId = degrade.galtanor_app_id
                                    degradeBean.isNeedDegrade = degrade.is_balance_recharge_use_h5
                                    break
                                }
                            }
                        }
                    } else if (bdpayH5Key == key) {
                        for(degrade in DegradeChecker.degradeBean!!.degrade_infos){
                            if (merchantId == degrade.bdpay_merchant_id) {
                                // The first matching entry wins whatever its flag, returning its
                                // own bdpay ids.
                                degradeBean.merchantId = degrade.bdpay_merchant_id
                                degradeBean.appId = degrade.bdpay_app_id
                                degradeBean.isNeedDegrade = degrade.is_bdpay_use_h5
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from JSONArray or the parser are only printed, so callers cannot tell a
            // failure from a non-match.
            e.printStackTrace()
        }
        return degradeBean
    }
}
