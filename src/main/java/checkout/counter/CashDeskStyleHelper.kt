/*
 * Forwards view styling to CashierViewBinder and answers style questions from the shared
 * CashdeskData.counterResponse. Every style check reads cashdesk_show_conf through a null-safe
 * chain, so a missing response, data or config gives false rather than an exception.
 * isQrCodeAvailable combines the selected pay type with those checks.
 */
package checkout.counter

import android.content.Context
import android.widget.TextView

import app.cashier.ui.CashierViewBinder
import cashdesk.CashdeskData

internal class CashDeskStyleHelper {

    companion object {
        /**
         * Pure pass-through; colors stay strings and are handed to CashierViewBinder unparsed.
         */
        fun applyTextStyle(
            view: TextView?,
            context: Context?,
            textColor: String,
            strokeColor: String,
            bgColor: String,
            cornerRadius: Float
        ) {
            CashierViewBinder.applyColorStyle(
                view,
                context,
                textColor,
                strokeColor,
                bgColor,
                cornerRadius
            )
        }

        fun applyStyleState(view: TextView?, context: Context?, isActive: Boolean, styleType: Int) {
            CashierViewBinder.applyStyle(view, context, isActive, styleType)
        }

        /**
         * result_page_show_style and show_style are separate fields, so a result page style check
         * and a show style check with the same number can disagree.
         */
        fun isResultPageStyle1(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.result_page_show_style == 1
        }

        fun isShowStyle1(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.show_style == 1
        }

        fun isShowStyle6(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.show_style == 6
        }

        fun isShowStyle3(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.show_style == 3
        }

        fun isShowStyle2(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.show_style == 2
        }

        fun isResultPageStyle3(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.result_page_show_style == 3
        }

        fun isResultPageStyle5(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.result_page_show_style == 5
        }

        fun isResultPageStyle2(): Boolean {
            return CashdeskData.counterResponse?.data?.cashdesk_show_conf?.result_page_show_style == 2
        }

        // Third-party pay types qualify under the special result/show styles or with no remaining time;
        // "qrcode" only qualifies with result page style 2.
        fun isQrCodeAvailable(): Boolean {
            // No selected pay type means false before the config is read at all.
            val type = CashdeskData.selectedPayType() ?: return false
            val counterResponse = CashdeskData.counterResponse
            if (counterResponse == null || counterResponse.data.cashdesk_show_conf == null) {
                return false
            }
            // Trace: type "alipay" with remain_time_s 0 skips this branch and returns true; "wx"
            // with result page style 1, show style 1 and remain_time_s 30 enters it and returns
            // false. A null remain_time_s is not equal to 0L, so it counts as time left.
            if ((type != "wx" && type != "alipay" && type != "dypay") || !isResultPageStyle2() && !isResultPageStyle3() && !isResultPageStyle5() && !isShowStyle6() && CashdeskData.counterResponse?.data?.cashdesk_show_conf?.remain_time_s != 0L) {
                return type == "qrcode" && isResultPageStyle2()
            }
            return true
        }
    }
}
