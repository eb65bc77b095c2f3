/*
 * Runs the payment-result page and turns each way of leaving it into an integer code sent to
 * CJPayCallBackCenter. Back press, cancel and retry go through exitWithCode, which stops the
 * request poller. For trades whose ptcode is "wx" and whose confirm response has trade type
 * "MWEB", it shows a confirmation dialog instead of leaving; otherwise it reports the code and
 * calls the activity's onBackPressed. onShowDialog must run first, because showDialog does nothing
 * while the dialog is null. Failures and network errors keep polling until the poller's limit is
 * reached.
 */
package com.bytedance.sdk.empay.proguard.payresult

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.bytedance.sdk.empay.proguard.dialog.CashierDialog
import com.bytedance.sdk.empay.proguard.dialog.DialogFactory
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import app.pay.core.CJPayCallBackCenter
import cashdesk.CashdeskData
import com.alralin.empay.R

class PaymentCompleteDialog(contentView: View, val layoutResId: Int) : BaseCounterPage(contentView, layoutResId) {
    private var dialog: CashierDialog? = null
    /**
     * Starts at 101 and is overwritten with the pending exit code each time showDialog runs while
     * a dialog exists.
     */
    private var resultCode: Int = 101
    private val completeRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
    private val dialogRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view)

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Back press reports 101, cancel reports 103 and retry reports 102, all through exitWithCode.
     */
    override fun onBackPress() {
        exitWithCode(101)
    }

    override fun onCancel() {
        exitWithCode(103)
    }

    override fun onRetry() {
        exitWithCode(102)
    }

    override fun onDestroyView() {
        dialog?.let { dialog?.dismiss() }
        super.onDestroyView()
    }

    private fun showDialog(code: Int) {
        // Needs both a context and an already built dialog. The code is recorded even when the
        // dialog is already showing, and the return@let skips show() once the activity is
        // finishing.
        context?.let {
            dialog?.let {
                resultCode = code
                if (!it.isShowing) {
                    if ((context as Activity).isFinishing) {
                        return@let
                    }
                    dialog?.show()
                }
            }
        }
    }

    override fun onShowDialog() {
        createDialog()
    }

    /**
     * The y offset moves the bottom-anchored window up by half of the given height minus 107dp.
     * For example, with a height of 1000 px and 107dp being 321 px, y = (1000 - 321) / 2 = 339.
     */
    private fun placeWindowAtBottom(height: Int, window: Window) {
        window.attributes = window.attributes.apply {
            x = 0
            y = (height - ScreenUtils.dpToPx(context, 107f)) / 2
        }
        window.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
    }

    private fun updateWindowLayout(configuration: Configuration?) {
        if (dialog == null) {
            return
        }
        if (context == null) {
            return
        }
        val window = dialog?.window as Window
        // Set navigation bar color by setting color via activity's window
        (context as Activity).window.navigationBarColor = Color.TRANSPARENT

        // Uses the navigation bar height when it is positive. Otherwise it takes the smaller of
        // the screen height and the content height.
        val navigationBarHeight = if (ScreenUtils.navigationBarHeight(context) > 0) {
            ScreenUtils.navigationBarHeight(context)
        } else if (ScreenUtils.screenHeightPx(context) <= ScreenUtils.contentHeightPx(context)) {
            ScreenUtils.screenHeightPx(context)
        } else {
            ScreenUtils.contentHeightPx(context)
        }

        // Landscape places the window at the bottom using that height; any other orientation
        // centers it.
        if (ScreenUtils.isLandscape(configuration, context)) {
            placeWindowAtBottom(navigationBarHeight, window)
        } else {
            centerWindow(window)
        }
    }

    private fun centerWindow(window: Window) {
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
        }
        window.setGravity(Gravity.CENTER)
    }

    private fun exitWithCode(code: Int) {
        // The root view is hidden and the poller stopped before the dialog-or-exit decision, so
        // both paths leave polling halted.
        dialogRootView.visibility = View.GONE
        requestPoller()?.stop()
        if (context != null &&
            tradeQuery()?.data?.trade_info?.ptcode == "wx" &&
            CashdeskData.confirmResponse?.data?.pay_params?.trade_type == "MWEB"
        ) {
            showDialog(code)
            return
        }
        counterPageListener()?.setLoading(false)
        CJPayCallBackCenter.getInstance().sendResult(code)
        // Casts the context to Activity, so this page must be hosted by an Activity.
        context?.let { (context as Activity).onBackPressed() }
    }

    /**
     * Success is reported as 0 before the page leaves.
     */
    override fun onPayFinished() {
        CJPayCallBackCenter.getInstance().sendResult(0)
        counterPageListener()?.setLoading(false)
        // When only one request has been made, leaving is delayed 200 ms. At that point the check
        // is repeated, so a finishing or detached activity is not sent a second back press.
        if (requestPoller()?.getRequestCount() == 1) {
            completeRootView.postDelayed({
                if (context == null || ((context as? Activity)?.isFinishing ?: false)) {
                    return@postDelayed
                }
                (context as Activity).onBackPressed()
            }, 200)
        } else {
            context?.let { (context as Activity).onBackPressed() }
        }
        // The poller is stopped after the back press is scheduled or run, so it does not wait for
        // the delayed exit.
        requestPoller()?.stop()
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (context == null) {
            return
        }
        // When visible is true, the change is posted to completeRootView's message queue. When it
        // is false, the activity is switched to full screen first.
        if (visible) {
            completeRootView.post {
                dialogRootView.visibility = View.VISIBLE
            }
        } else {
            ScreenUtils.setFullScreen(context as Activity)
            dialogRootView.visibility = View.VISIBLE
        }
    }

    override fun onPayFailed(errorCode: String) {
        // The error code is ignored. Like onNetworkError, this retries until the poller's limit is
        // reached and then exits with 101.
        if (requestPoller()?.isLimitReached() == true) {
            exitWithCode(101)
        } else {
            requestPoller()?.scheduleNext()
        }
    }

    override fun onNetworkError() {
        if (requestPoller()?.isLimitReached() == true) {
            exitWithCode(101)
        } else {
            requestPoller()?.scheduleNext()
        }
    }

    private fun createDialog() {
        // Early return if context is null
        context ?: return

        // Built only once; later calls keep the existing dialog.
        if (dialog == null) {
            val builder = DialogFactory.newBuilder(context as Activity).apply {
                setTitle(context.resources.getString(R.string.cj_pay_is_return))
                setRightButtonText(context.resources.getString(R.string.cj_pay_retry))
                setLeftButtonText(context.resources.getString(R.string.cj_pay_return))
                // The right button dismisses the dialog, reports 104 and notifies payCallback
                // through onPayClosed, without a back press.
                setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog?.dismiss()
                        CJPayCallBackCenter.getInstance().sendResult(104)
                        payCallback()?.onPayClosed()
                    }
                })
                // The left button dismisses the dialog, reports 101 and leaves the activity.
                setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog?.dismiss()
                        CJPayCallBackCenter.getInstance().sendResult(101)
                        (context as Activity).onBackPressed()
                    }
                })
                setWidth(270)
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            updateWindowLayout(null)
            dialog = DialogFactory.create(builder)?.apply {
                // Touches outside the dialog and the back key cannot dismiss it, so one of the two
                // buttons must be used.
                setCanceledOnTouchOutside(false)
                setOnKeyListener(BackKeyListener.instance)
            }
        }
    }

    /**
     * Holds no state, so a single shared instance serves every dialog. Back events with
     * repeatCount 0 are consumed. Repeated back events and all other keys return false and fall
     * through to the dialog's default handling.
     */
    class BackKeyListener : DialogInterface.OnKeyListener {
        companion object {
            val instance = BackKeyListener()
        }

        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.repeatCount == 0) {
                    return true
                }
            }
            return false
        }
    }
}
