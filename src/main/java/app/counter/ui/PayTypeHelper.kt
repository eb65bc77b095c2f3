/*
 * Reads the cashier's pay type list from CashdeskData.payTypeItem() to answer questions about its
 * sub pay types, and builds a new-card payment entry. Each query filters sub_pay_type_info_list by
 * its sub_pay_type string. When no pay type item exists, the queries return zero, false or an
 * empty string. The enabled and combine-pay checks look only at the first matching entry.
 */
package app.counter.ui

import android.text.TextUtils
import cashdesk.CashdeskData
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.SubPayTypeInfo

internal class PayTypeHelper {

    companion object {
        /**
         * The bean is only checked for null; the count comes from the shared pay type item, so
         * entries [bank_card, balance, bank_card] give 2.
         */
        fun countBankCards(bean: CounterResponseBean?): Int {
            if (bean == null) return 0
            val payTypeItem = CashdeskData.payTypeItem() ?: return 0
            return payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.count {
                it.sub_pay_type == "bank_card"
            }
        }

        /**
         * Copies display, voucher and verification fields from the sub pay type and its
         * pay_type_data into an entry whose card_no and paymentType are both "addcard", the same
         * key buildHomePayTypeKeys uses for new_bank_card; checked becomes isChecked.
         */
        fun buildAddCardInfo(subPayTypeInfo: SubPayTypeInfo, checked: Boolean): PaymentMethodInfo {
            val info = PaymentMethodInfo()
            info.index = subPayTypeInfo.index
            info.icon_url = subPayTypeInfo.icon_url
            info.status = subPayTypeInfo.status
            info.title = subPayTypeInfo.title
            info.sub_title = subPayTypeInfo.sub_title
            info.mark = subPayTypeInfo.mark
            info.card_no = "addcard"
            info.isChecked = checked
            info.paymentType = "addcard"
            val payTypeData = subPayTypeInfo.pay_type_data
            info.front_bank_code = payTypeData.bank_code
            info.voucher_info = payTypeData.voucher_info
            info.identity_verify_way = subPayTypeInfo.identity_verify_way
            info.card_add_ext = payTypeData.card_add_ext
            info.card_type_name = payTypeData.card_type
            info.voucher_msg_list = payTypeData.voucher_msg_list
            info.standardRecDesc = payTypeData.standard_rec_desc
            info.standardShowAmount = payTypeData.standard_show_amount
            return info
        }

        /**
         * Only the first balance entry counts; with none, the null status differs from "1" and the
         * result is false.
         */
        fun isBalanceEnabled(): Boolean {
            val payTypeItem = CashdeskData.payTypeItem() ?: return false
            return payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.firstOrNull {
                it.sub_pay_type == "balance"
            }?.status == "1"
        }

        /**
         * Unlike isBalanceEnabled, any balance entry shown on the home page qualifies.
         */
        fun hasHomeBalance(): Boolean {
            val payTypeItem = CashdeskData.payTypeItem() ?: return false
            return payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.any {
                it.sub_pay_type == "balance" && it.home_page_show
            }
        }

        /**
         * Joins the home-shown types with commas, renaming bank_card to quickpay, new_bank_card to
         * addcard and credit_pay to creditpay; unknown or null types are skipped. For example,
         * [balance, bank_card, other] gives "balance,quickpay,", which is trimmed to
         * "balance,quickpay"; no matches give an empty string.
         */
        fun buildHomePayTypeKeys(): String {
            var result = ""
            CashdeskData.payTypeItem()?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.let { list ->
                list.filter { it.home_page_show }.forEach { subPayTypeInfo ->
                    subPayTypeInfo.sub_pay_type?.let { type ->
                        when (type) {
                            "balance" -> result = "$result" + "balance" + ","
                            "bank_card" -> result = "$result" + "quickpay" + ","
                            "new_bank_card" -> result = "$result" + "addcard" + ","
                            "income" -> result = "$result" + "income" + ","
                            "credit_pay" -> result = "$result" + "creditpay" + ","
                        }
                    }
                }
            }
            // Drop the trailing separator
            var trimmed = ""
            if (!TextUtils.isEmpty(result)) {
                trimmed = result.substring(0, result.length - 1)
            }
            return trimmed
        }

        fun isBalanceCombinePay(): Boolean {
            val payTypeItem = CashdeskData.payTypeItem() ?: return false
            val subPayTypeInfo = payTypeItem.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.firstOrNull {
                it.sub_pay_type == "balance"
            }
            // A missing pay_type_data or no balance entry yields false.
            return subPayTypeInfo?.pay_type_data?.show_combine_pay ?: false
        }

        fun isIncomeCombinePay(): Boolean {
            val payTypeItem = CashdeskData.payTypeItem() ?: return false
            val subPayTypeInfo = payTypeItem.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list?.firstOrNull {
                it.sub_pay_type == "income"
            }
            return subPayTypeInfo?.pay_type_data?.show_combine_pay ?: false
        }

        /**
         * Same first-entry rule as isBalanceEnabled, applied to income.
         */
        fun isIncomeEnabled(): Boolean {
            val payTypeItem = CashdeskData.payTypeItem() ?: return false
            return payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.firstOrNull {
                it.sub_pay_type == "income"
            }?.status == "1"
        }
    }
}
