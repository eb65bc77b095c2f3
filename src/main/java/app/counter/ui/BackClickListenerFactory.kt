/*
 * Builds click listeners that close a cashier flow: each click notifies the close callback, may
 * dismiss the dialog, then acts on the activity according to an integer flag, sometimes reporting
 * a result code first.
 */
package app.counter.ui

import android.app.Activity
import android.view.View
import app.cashier.ui.H5Navigator
import app.pay.core.AppConfig
import app.pay.core.CJPayCallBackCenter
import com.bytedance.sdk.empay.proguard.dialog.CashierDialog

internal object BackClickListenerFactory {

    interface CloseCallback {
        fun onClose()
    }

    @JvmStatic
    fun createBackClickListener(
        flag: Int,
        dialog: CashierDialog?,
        activity: Activity?,
        callback: CloseCallback?
    ): View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            callback?.onClose()
            if (H5Navigator.isNotCodeThirteen(flag)) {
                dialog?.dismiss()
            }
            // With no activity, the click ends after the callback and the dismissal.
            activity ?: return
            when (flag) {
                5 -> activity.onBackPressed()
                13 -> H5Navigator.openLinkChat(activity, AppConfig())
                1 -> {
                    CJPayCallBackCenter.getInstance().sendResult(104)
                    activity.onBackPressed()
                }
                3 -> {
                    CJPayCallBackCenter.getInstance().sendResult(113)
                    activity.onBackPressed()
                }
                2 -> activity.onBackPressed()
                // Flags 4 and 6 do nothing further; any unlisted flag, say 7, sends 104 and goes
                // back like flag 1.
                4, 6 -> Unit
                else -> {
                    CJPayCallBackCenter.getInstance().sendResult(104)
                    activity.onBackPressed()
                }
            }
        }
    }
}
