/*
 * Shows the payment result screen: it starts in a loading layout, then switches to a status block
 * whose icon, background colour, text, button and amount depend on a numeric status code.
 * Callbacks inherited from BaseCounterPage (success, error, failure, timeouts, retry) all pass
 * through setPayStatus with codes 1 to 5. They share tradeQueryBean, context, requestPoller,
 * resultActionListener and payCallback. setPayStatus does nothing unless a trade query result is
 * present, except for code 5. Delayed work is posted on rootView and checks that the activity is
 * still alive before it acts.
 */
package com.bytedance.sdk.empay.proguard.payresult

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cashdesk.CashdeskData
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import app.pay.core.CJPayCallBackCenter
import app.pay.core.SessionManager
import app.cashier.ui.ViewHelper
import settings.CJPaySettingsManager
import views.bindClick

/**
 * All views are looked up once, at construction, from contentView. layoutId keeps the resource id
 * that was passed in.
 */
open class PayResultPage(contentView: View, resId: Int) : BaseCounterPage(contentView, resId) {

    @JvmField val layoutId: Int = resId
    @JvmField var rootView: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
    @JvmField var backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    @JvmField var titleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    @JvmField var statusLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_layout)
    @JvmField var statusIconLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_status_icon_layout)
    @JvmField var statusIcon: ImageView = contentView.findViewById(R.id.cj_pay_status_icon)
    @JvmField var statusTextLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_text_layout)
    @JvmField var statusText: TextView = contentView.findViewById(R.id.cj_pay_status_view)
    @JvmField var statusButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_status_button)
    @JvmField var statusButtonShadow: TextView = contentView.findViewById(R.id.cj_pay_status_button_shadow)
    @JvmField var loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    @JvmField var loadingLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
    @JvmField var totalUnit: TextView = contentView.findViewById(R.id.cj_pay_total_unit)
    @JvmField var totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    @JvmField var detailInfo: TextView = contentView.findViewById(R.id.cj_pay_detail_info)

    /**
     * Sets the close icon and enables the button, then shows the loading layout, so the page stays
     * in a loading state until setPayStatus hides it.
     */
    override fun onShowTitleBar() {
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        statusButton.isEnabled = true
        setConfirmEnabled(true)
        showLoadingLayout()
    }

    override fun onRefreshTitle() {
        refreshTitle()
    }

    override fun bindBackClick() {
        // A click passes a fixed label to resultActionListener; if no listener is set, the click
        // has no effect.
        backView.bindClick {
            resultActionListener?.onAction("返回")
        }
    }

    /**
     * Applies the typeface from ViewHelper to the amount unit when one is returned, then sets the
     * button's enabled state. The button is made visible even when enabled is false.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        if (statusButton == null) return
        val typeface: Typeface? = ViewHelper.getTypeface(context)
        if (typeface != null) {
            totalUnit.typeface = typeface
        }
        statusButton.isEnabled = enabled
        statusButton.visibility = View.VISIBLE
    }

    /**
     * Sets the icon and its background colour first, then the status text. The button label comes
     * from R.string.cj_pay_i_know, and a click reports the button's current text as the action.
     * showButton shows or hides the button and its shadow together.
     */
    open fun showStatus(iconRes: Int, colorRes: Int, defaultStatusStr: String, animate: Boolean, showButton: Boolean) {
        statusIcon.setImageResource(iconRes)
        statusIconLayout.setBackgroundColor(context!!.resources.getColor(colorRes))

        if (context == null) return

        statusText.text = defaultStatusStr
        statusButton.text = context!!.resources.getString(R.string.cj_pay_i_know)
        statusButton.bindClick {
            resultActionListener?.onAction(statusButton.text.toString())
        }
        if (showButton) {
            statusButton.visibility = View.VISIBLE
            statusButtonShadow.visibility = View.VISIBLE
        } else {
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }

    override fun onLoadingChanged(loading: Boolean) {}

    override fun onPaySuccess() {
        // After showing success, the page closes itself based on remain_time_s. For example, 3
        // gives goBackDelayed(3000), and 0 goes back at once. A missing counter response yields
        // -1, and the page stays open.
        setPayStatus(1, false, false)
        val remainSeconds: Int = CashdeskData.counterResponse?.let { it.data.cashdesk_show_conf.remain_time_s.toInt() } ?: -1
        if (remainSeconds > 0) {
            goBackDelayed((remainSeconds * 1000).toLong())
        } else if (remainSeconds == 0) {
            if (context != null) {
                (context as Activity).onBackPressed()
            }
        }
    }

    override fun onPayError(errorCode: String) {
        // Error code GW400008 hides the loading layout, sends result 108 through
        // CJPayCallBackCenter and clears the session, without changing the status block. Any other
        // code either schedules another query, or shows status 2 with a button once the poller
        // reports its limit is reached. With no poller, nothing happens.
        when (errorCode) {
            "GW400008" -> {
                hideLoadingLayout()
                CJPayCallBackCenter.getInstance().sendResult(108)
                SessionManager.clearSession()
            }
            else -> {
                if (requestPoller != null && requestPoller!!.isLimitReached()) {
                    setPayStatus(2, false, true)
                } else {
                    requestPoller?.scheduleNext()
                }
            }
        }
    }

    fun goBackDelayed(delay: Long) {
        // Runs later on the view's message queue, so it checks context and isFinishing again when
        // it fires, because the activity may be closing by then.
        rootView.postDelayed(Runnable {
            if (context == null || (context as Activity).isFinishing) return@Runnable
            if (context != null) {
                (context as Activity).onBackPressed()
            }
        }, delay)
    }

    override fun showPayFailed() {
        setPayStatus(4, false, false)
    }

    override fun showTimeoutStatus() {
        // A timeout is the only status here that passes animate as true; it also shows the button.
        setPayStatus(3, true, true)
    }

    override fun showNetworkTimeout() {
        setPayStatus(5, false, false)
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onRetryQuery() {
        // Uses the same poll-or-give-up rule as the non-GW400008 branch of onPayError.
        if (requestPoller != null && requestPoller!!.isLimitReached()) {
            setPayStatus(2, false, true)
        } else {
            requestPoller?.scheduleNext()
        }
    }

    open fun refreshTitle() {
        // Uses the title from the app config when it is non-empty; otherwise it uses the default
        // result title string.
        titleView.text = if (!TextUtils.isEmpty(CashdeskData.appConfig?.title)) {
            CashdeskData.appConfig?.title
        } else {
            context!!.resources.getString(R.string.cj_pay_integrated_payment_result)
        }
    }

    /**
     * Shows the result for [status]: 1 succeeded, 2 processing, 3 timed out, 4 failed, 5 network timeout.
     */
    fun setPayStatus(status: Int, animate: Boolean, showButton: Boolean) {
        // && binds tighter than ||, so a null context always returns, and a missing tradeQueryBean
        // returns for every code except 5. For example, status 5 with a null bean continues, while
        // status 1 with a null bean returns.
        if (tradeQueryBean == null && status != 5 || context == null) return

        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE

        when (status) {
            1 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_succeed,
                    R.color.cj_pay_color_green,
                    context!!.resources.getString(R.string.cj_pay_integrated_succeed),
                    animate, showButton
                )
                // With show_new_loading set, the icon becomes an animation drawable and starts
                // playing. Otherwise it puts back the static success icon and the green background
                // that showStatus already applied.
                if (CJPaySettingsManager.getInstance().getSettings().show_new_loading) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    (statusIcon.drawable as AnimationDrawable).start()
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_green))
                }
                // The amount and its unit appear only for a positive amount, formatted by
                // ScreenUtils.formatAmount. A zero or negative amount hides both.
                if (tradeQueryBean!!.data.trade_info.amount > 0L) {
                    totalValue.text = ScreenUtils.formatAmount(tradeQueryBean!!.data.trade_info.amount)
                    totalValue.visibility = View.VISIBLE
                    totalUnit.visibility = View.VISIBLE
                } else {
                    totalValue.visibility = View.GONE
                    totalUnit.visibility = View.GONE
                }
            }
            2 -> {
                // WeChat H5 (MWEB) payments show a hint and hand over to the query callback
                val intent = tradeQueryBean?.data?.trade_info?.ptcode
                if ("wx" == intent) {
                    val wxPayParams = CashdeskData.confirmResponse?.data?.pay_params
                    // In the MWEB case, showStatus is skipped: the hint and the delayed query
                    // callback replace the processing status. The method returns early, so it
                    // hides the loading layout and shows the back view itself.
                    if ("MWEB" == wxPayParams?.trade_type) {
                        showQueryFailedHint()
                        scheduleQueryCallback()
                        hideLoadingLayout()
                        backView.visibility = View.VISIBLE
                        return
                    }
                }
                showStatus(
                    R.drawable.cj_pay_icon_pay_processing,
                    R.color.cj_pay_color_blue_4c99f3,
                    context!!.resources.getString(R.string.cj_pay_integrated_processing),
                    animate, showButton
                )
                updateDetailInfo()
            }
            3 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_timeout,
                    R.color.cj_pay_color_orange,
                    context!!.resources.getString(R.string.cj_pay_integrated_timeout),
                    animate, showButton
                )
                updateDetailInfo()
            }
            4 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_failed,
                    R.color.cj_pay_color_red,
                    context!!.resources.getString(R.string.cj_pay_integrated_failed),
                    animate, showButton
                )
                updateDetailInfo()
            }
            // Network timeout sets the views directly instead of calling showStatus, so its button
            // is always shown.
            5 -> {
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_orange))
                statusText.text = context!!.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                statusButton.visibility = View.VISIBLE
                statusButton.bindClick {
                    resultActionListener?.onAction(statusButton.text.toString())
                }
                updateDetailInfo()
            }
        }

        // Every path that reaches here, which is all statuses except the MWEB early return, ends
        // with the loading layout hidden and the back button visible.
        hideLoadingLayout()
        backView.visibility = View.VISIBLE
    }

    fun showLoadingLayout() {
        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        // The top padding of 100 dp is converted to pixels for the current screen.
        loadingOuterLayout.setPadding(0, ScreenUtils.dpToPx(context, 100.0f), 0, 0)
    }

    fun updateDetailInfo() {
        // The amount is always hidden. The detail line shows trade_status_desc_msg in gray when
        // that message is non-empty and is hidden otherwise. With no tradeQueryBean, the detail
        // line is left unchanged.
        totalValue.visibility = View.GONE
        totalUnit.visibility = View.GONE
        if (detailInfo != null && tradeQueryBean != null) {
            if (!TextUtils.isEmpty(tradeQueryBean!!.data.trade_info.trade_status_desc_msg)) {
                detailInfo.text = tradeQueryBean!!.data.trade_info.trade_status_desc_msg
                detailInfo.setTextColor(detailInfo.context.resources.getColor(R.color.cj_pay_color_gray_153))
                detailInfo.visibility = View.VISIBLE
            } else {
                detailInfo.visibility = View.GONE
            }
        }
    }

    fun showQueryFailedHint() {
        // Replaces the status text and button with the cry-face icon and a two-line gray message
        // joined by a newline.
        statusIcon.setImageResource(R.drawable.cj_pay_cry_face_icon)
        statusTextLayout.visibility = View.GONE
        statusButton.visibility = View.GONE
        statusButtonShadow.visibility = View.GONE

        val detailView = detailInfo
        if (detailView.context != null) {
            val ctx = detailView.context
            detailView.text = ctx.resources.getString(R.string.cj_pay_query_result_not_success) +
                    "\n" +
                    detailView.context.resources.getString(R.string.cj_pay_going_to_confirm)
            detailView.setTextColor(
                detailView.context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75)
            )
            detailView.visibility = View.VISIBLE
        }
    }

    fun scheduleQueryCallback() {
        // After 1500 ms, notifies payCallback that the query finished, unless the activity is null
        // or finishing by then.
        rootView.postDelayed(Runnable {
            if (context == null || (context as Activity).isFinishing) return@Runnable
            payCallback?.onQueryComplete()
        }, 1500L)
    }
}
