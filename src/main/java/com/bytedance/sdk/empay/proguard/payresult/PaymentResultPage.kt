/*
 * Drives a payment result screen. The constructor binds every widget from the inflated content
 * view, and onBindView shows a vertically centred loading block. The base page's query callbacks
 * (onQueryResult, onError, showCompleteResult, showFailedResult, showTimeoutPage,
 * showTimeoutStatus) each choose one of five numbered statuses through setPageStatus, which swaps
 * loading for the status panel. refreshContent then redraws the amount and the payment breakdown
 * from the inherited queryResponseBean. Until requestPoller reports its limit, a result or error
 * only schedules the next query, and taps report to resultActionListener with the button text.
 */
package com.bytedance.sdk.empay.proguard.payresult

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean

import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import app.cashier.ui.ViewHelper
import app.pay.core.CJPayCallBackCenter
import app.pay.core.SessionManager
import settings.CJPaySettingsManager
import cashdesk.CashdeskData
import views.bindClick as bindSafeClick

/**
 * resId is kept as layoutResId, and contentView must be the view inflated from a layout that holds
 * each id looked up in init.
 */
class PaymentResultPage(contentView: View, resId: Int) : BaseCounterPage(contentView, resId) {
    val layoutResId: Int
    val rootView: LinearLayout
    val backView: ImageView
    val titleBarRootView: FrameLayout
    val middleTitle: TextView

    val statusLayout: LinearLayout
    val statusIconLayout: FrameLayout
    val statusIcon: ImageView
    val statusView: TextView
    val statusButton: TextView
    val statusButtonShadow: TextView

    val loadingOuterLayout: FrameLayout
    val loadingLayout: LinearLayout
    val totalUnit: TextView
    val totalValue: TextView
    val totalValueLayout: RelativeLayout
    val totalOriginalValueLayout: RelativeLayout
    val totalOriginalValue: TextView
    val couponAndPaymentLayout: LinearLayout
    val recommendFocusLayout: FrameLayout
    val recommendFocusIcon: ImageView
    val recommendFocusTitle: TextView
    val recommendFocusSubTitle: TextView
    val recommendFocusButton: TextView
    val bottomBannerTipLayout: LinearLayout
    val bottomBannerTip: TextView

    /**
     * Each widget reference is bound once here, so every later method assumes these views exist in
     * contentView.
     */
    init {
        this.layoutResId = resId
        rootView = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
        backView = contentView.findViewById(R.id.cj_pay_back_view)
        titleBarRootView = contentView.findViewById(R.id.cj_pay_titlebar_root_view)
        middleTitle = contentView.findViewById(R.id.cj_pay_middle_title)
        statusLayout = contentView.findViewById(R.id.cj_pay_status_layout)
        statusIconLayout = contentView.findViewById(R.id.cj_pay_status_icon_layout)
        statusIcon = contentView.findViewById(R.id.cj_pay_status_icon)
        statusView = contentView.findViewById(R.id.cj_pay_status_view)
        statusButton = contentView.findViewById(R.id.cj_pay_status_button)
        statusButtonShadow = contentView.findViewById(R.id.cj_pay_status_button_shadow)
        loadingOuterLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
        loadingLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
        totalUnit = contentView.findViewById(R.id.cj_pay_total_unit)
        totalValue = contentView.findViewById(R.id.cj_pay_total_value)
        totalValueLayout = contentView.findViewById(R.id.cj_pay_total_value_layout)
        totalOriginalValueLayout = contentView.findViewById(R.id.cj_pay_total_original_value_layout)
        totalOriginalValue = contentView.findViewById(R.id.cj_pay_total_original_value)
        couponAndPaymentLayout = contentView.findViewById(R.id.cj_pay_coupon_and_payment_content_layout)
        recommendFocusLayout = contentView.findViewById(R.id.cj_pay_recommend_focus_layout)
        recommendFocusIcon = contentView.findViewById(R.id.cj_pay_recommend_focus_icon)
        recommendFocusTitle = contentView.findViewById(R.id.cj_pay_recommend_focus_title)
        recommendFocusSubTitle = contentView.findViewById(R.id.cj_pay_recommend_focus_sub_title)
        recommendFocusButton = contentView.findViewById(R.id.cj_pay_recommend_focus_btn)
        bottomBannerTipLayout = contentView.findViewById(R.id.cj_pay_bottom_banner_tip_layout)
        bottomBannerTip = contentView.findViewById(R.id.cj_pay_bottom_banner_tip)
    }

    /**
     * The amount is shown only when query data exists and trade_info.amount is positive. For
     * example, an amount of 0 sets totalValueLayout to GONE, so it takes no space, while a
     * positive amount is formatted by ScreenUtils.formatAmount and made visible along with its
     * unit.
     */
    fun refreshTotalAmount() {
        if (this.queryResponseBean == null || totalValue == null || totalValueLayout == null) {
            return
        } else {
            if (this.queryResponseBean!!.data.trade_info.amount > 0) {
                totalValue.text = ScreenUtils.formatAmount(this.queryResponseBean!!.data.trade_info.amount)
                totalValue.visibility = View.VISIBLE
                totalUnit.visibility = View.VISIBLE
                totalValueLayout.visibility = View.VISIBLE
            } else {
                totalValueLayout.visibility = View.GONE
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing appConfig or title falls back to the
     * fixed result-title string resource.
     */
    fun refreshTitle() {
        middleTitle.text = if (!TextUtils.isEmpty(CashdeskData.appConfig?.title)) CashdeskData.appConfig?.title else {
            context.resources.getString(R.string.cj_pay_integrated_payment_result)
        }
    }

    /**
     * Status 3 is shown with its button, and then the amount and payment rows are redrawn from the
     * current query data.
     */
    override fun showTimeoutStatus() {
        setPageStatus(3, true, true)
        refreshContent()
    }


    /**
     * Sets the icon, the background colour of the icon area, the status text and the button label.
     * The click handler reads the button text at tap time, so the listener receives whatever label
     * the button carries when it is pressed.
     */
    fun showStatus(iconResId: Int, colorId: Int, contentText: String, isSuccess: Boolean, showStatusButton: Boolean) {
        statusIcon.setImageResource(iconResId)
        statusIconLayout.setBackgroundColor(context.resources.getColor(colorId))
        if (context == null) {
            return
        }
        statusView.text = contentText
        statusButton.text = context.resources.getString(R.string.cj_pay_i_know)
        statusButton.bindSafeClick {
            resultActionListener?.onResult(statusButton.text.toString())
        }

        if (showStatusButton) {
            statusButton.visibility = View.VISIBLE
            statusButtonShadow.visibility = View.VISIBLE
        } else {
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }

    // status: 1 succeeded, 2 processing, 3 timed out, 4 failed, 5 network timeout
    fun setPageStatus(status: Int, isSuccess: Boolean, showStatusButton: Boolean) {
        // && binds tighter than ||, so this reads (no query data and status is not 5) or no
        // context. Status 5 is the one case that may render without query data.
        if (this.queryResponseBean == null && status != 5 || context == null) {
            return
        }

        // Hides the loading container and shows the status panel before filling it in.
        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        when (status) {
            1 -> {
                showStatus(R.drawable.cj_pay_icon_pay_succeed, R.color.cj_pay_color_green, context.resources.getString(R.string.cj_pay_integrated_succeed), isSuccess, showStatusButton)

                // When the show_new_loading setting is true, the static success icon set by
                // showStatus is replaced with an animation and started. The cast requires that
                // drawable resource to inflate to an AnimationDrawable.
                if (CJPaySettingsManager.getInstance().getSettings().show_new_loading == true) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    (statusIcon.drawable as AnimationDrawable).start()
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_green))
                }
            }
            3 -> {
                showStatus(R.drawable.cj_pay_icon_pay_timeout, R.color.cj_pay_color_orange, context.resources.getString(R.string.cj_pay_integrated_timeout), isSuccess, showStatusButton)
            }
            4 -> {
                showStatus(R.drawable.cj_pay_icon_pay_failed, R.color.cj_pay_color_red, context.resources.getString(R.string.cj_pay_integrated_failed), isSuccess, showStatusButton)
            }
            2 -> {
                showStatus(R.drawable.cj_pay_icon_pay_processing, R.color.cj_pay_color_blue_4c99f3, context.resources.getString(R.string.cj_pay_integrated_processing), isSuccess, showStatusButton)
            }
            // Status 5 is filled in inline rather than through showStatus, so its button is made
            // visible whatever showStatusButton says. showTimeoutPage hides it again through
            // hideAllViews.
            5 -> {
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_orange))
                statusView.text = context.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                statusButton.visibility = View.VISIBLE
                statusButton.bindSafeClick {
                    resultActionListener?.onResult(statusButton.text.toString())
                }
            }
        }

        // After the base page's hideLoading, the back button is shown. showCompleteResult hides it
        // again after this call returns.
        hideLoading()
        backView.visibility = View.VISIBLE
    }

    /**
     * The close is posted on rootView, and when it fires it only calls onBackPressed if the
     * context, cast to Activity, is not already finishing. The context must be an Activity, or the
     * cast fails.
     */
    fun scheduleAutoClose(delayMillis: Long) {
        rootView.postDelayed({
            if (context != null && !(context as Activity).isFinishing) {
                (context as Activity?)?.onBackPressed()
            }
        }, delayMillis)
    }

    /**
     * Rows are rebuilt from scratch each call. removeAllViews runs first, so repeated refreshes do
     * not stack duplicate rows.
     */
    fun showPayInfoList(payInfoList: ArrayList<TradeQueryBean.PayInfo>) {
        if (context == null) {
            return
        }

        couponAndPaymentLayout.removeAllViews()

        if (payInfoList.size > 0) {
            for (i in payInfoList.indices) {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Each row is inflated with a null parent, so its width and height come from the
                // layoutParams passed to addView below.
                val itemView = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_coupon_and_payment_layout, null)
                val leftTextView: TextView = itemView.findViewById(R.id.cj_pay_left_title)
                val rightTextView: TextView = itemView.findViewById(R.id.cj_pay_right_title)
                // An empty or null name or desc hides that side of the row instead of showing
                // blank text.
                if (!TextUtils.isEmpty(payInfoList[i].name)) {
                    leftTextView.text = payInfoList[i].name
                    leftTextView.visibility = View.VISIBLE
                } else {
                    leftTextView.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(payInfoList[i].desc)) {
                    rightTextView.text = payInfoList[i].desc
                    rightTextView.visibility = View.VISIBLE
                } else {
                    rightTextView.visibility = View.GONE
                }

                // Only a color_type of exactly "1" turns the right text red. Any other value,
                // including null, gives black. The left text is gray in both cases.
                if ("1" == payInfoList[i].color_type) { //金额链接红，其他灰色
                    leftTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_153))
                    rightTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_red))
                } else {
                    leftTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_153))
                    rightTextView.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_34))
                }
                couponAndPaymentLayout.addView(itemView, layoutParams)
            }
        }
    }


    /**
     * Toggles the button's enabled state and switches its text colour between two fixed hex
     * colours. It also applies the ViewHelper typeface to the amount unit when one is returned.
     */
    fun setButtonEnabled(isEnabled: Boolean) {
        if (statusButton == null) {
            return
        }
        statusButton.isEnabled = isEnabled
        val typeface = ViewHelper.getTypeface(context)
        if (typeface != null) {
            totalUnit.typeface = typeface
        }
        statusButton.setTextColor(Color.parseColor(if (isEnabled) "#2a90d7" else "#999999"))
    }


    /**
     * Shows a short toast made of two joined strings. After 1500 ms it calls payCallback.onFinish,
     * but only if the activity is not finishing by then.
     */
    fun showNotSuccessToast() {
        ScreenUtils.showToast(context, context.resources.getString(R.string.cj_pay_query_result_not_success) + "，" + context.resources.getString(R.string.cj_pay_going_to_confirm), Toast.LENGTH_SHORT)
        rootView.postDelayed({
            if (context != null && !(context as Activity).isFinishing) {
                this@PaymentResultPage.payCallback?.onFinish()
            }
        }, 1500)
    }


    /**
     * Leaves only the status icon and text visible. It is used after status 5 and after status 2
     * on an error at the poll limit, undoing the button that setPageStatus just showed.
     */
    fun hideAllViews() {
        statusButton.visibility = View.GONE
        statusButtonShadow.visibility = View.GONE
        totalValueLayout.visibility = View.GONE
        totalOriginalValueLayout.visibility = View.GONE
        couponAndPaymentLayout.visibility = View.GONE
    }

    /**
     * The list is drawn only when payment_desc_infos has entries, and an empty list hides the
     * whole section.
     */
    fun refreshPayInfo() {
        if (couponAndPaymentLayout == null) return
        if (this.queryResponseBean != null && this.queryResponseBean!!.data.payment_desc_infos.size > 0) {
            this.queryResponseBean?.data?.payment_desc_infos?.let { showPayInfoList(it) }
            couponAndPaymentLayout.visibility = View.VISIBLE
        } else {
            couponAndPaymentLayout.visibility = View.GONE
        }
    }

    /**
     * Amount first, then the payment breakdown, both read from queryResponseBean.
     */
    fun refreshContent() {
        refreshTotalAmount()
        refreshPayInfo()
    }

    /**
     * Pushes the title bar below the status bar by setting its top margin to the status bar
     * height. The cast requires titleBarRootView's parent to be a LinearLayout.
     */
    fun adjustTitleBarMargin() {
        val layoutParams = titleBarRootView.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this.context)
        titleBarRootView.layoutParams = layoutParams
    }

    fun showLoading() {

        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        // The top padding is (screen height − 153 dp) / 2, which centres a 153 dp block. For
        // example, a 2000 px screen at density 3 gives 153 dp = 459 px, so (2000 − 459) / 2 = 770
        // px.
        loadingOuterLayout.setPadding(0, (ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 153f)) / 2, 0, 0)
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onNetworkChange(toActive: Boolean) {}

    /**
     * Sets the close icon, enables the button, shows loading and offsets the title bar, so the
     * page starts in its loading state before any query result arrives.
     */
    override fun onBindView() {
        backView.setImageResource((R.drawable.cj_pay_icon_titlebar_left_close))
        setButtonEnabled(true)
        showLoading()
        adjustTitleBarMargin()
    }

    override fun onTitleReady() {
        refreshTitle()
    }

    /**
     * The back tap reports a fixed label string to resultActionListener, not the status button's
     * text.
     */
    override fun bindCloseButton() {
        backView.bindSafeClick {
            resultActionListener?.onResult("返回")
        }
    }

    override fun showTimeoutPage() {
        setPageStatus(5, false, false)
        hideAllViews()
    }

    /**
     * The one error code checked here ends the flow: loading is hidden, result 108 is sent through
     * CJPayCallBackCenter and the session is cleared, without showing a status panel. Other errors
     * either show processing once the poll limit is reached or schedule another query.
     */
    override fun onError(errorCode: String) {
        if (errorCode == "GW400008") {
            hideLoading()
            CJPayCallBackCenter.getInstance().sendResult(108)
            SessionManager.clearSession()
        } else if (this.requestPoller != null && this.requestPoller!!.isLimitReached()) {
            setPageStatus(2, false, true)
            hideAllViews()
        } else {
            this.requestPoller?.scheduleNext()
        }
    }

    override fun onQueryResult() {
        // Nothing is rendered while polling can continue. Only when the limit is reached does the
        // page settle on processing or take the special toast path.
        if (this.requestPoller != null && this.requestPoller!!.isLimitReached()) {
            // For this ptcode and trade_type combination, the processing panel is skipped. The
            // toast and its delayed finish are shown instead.
            if (context != null && queryResponseBean?.data?.trade_info?.ptcode == "wx" && CashdeskData.confirmResponse?.data?.pay_params?.trade_type == "MWEB") {//h5微信渠道特殊处理
                showNotSuccessToast()
                return
            }
            setPageStatus(2, false, false)
            refreshContent()
        } else {
            this.requestPoller?.scheduleNext()
        }
    }

    /**
     * Success hides the back button, so the relabelled status button is the way out. It is rebound
     * so that taps report the new label.
     */
    override fun showCompleteResult() {
        setPageStatus(1, false, false)

        backView.visibility = View.GONE
        statusButton.visibility = View.VISIBLE
        if (context != null) {
            statusButton.text = context.resources.getString(R.string.cj_pay_integrated_result_completed_tip)
        }
        statusButton.bindSafeClick {
            resultActionListener?.onResult(statusButton.text.toString())
        }

        refreshContent()

        // remain_time_s is read as seconds. For example, 3 schedules a close after 3000 ms, and 0
        // closes at once. A missing counterResponse yields −1, and any negative value leaves the
        // page open.
        val remainTimeS = CashdeskData.counterResponse?.let { it.data.cashdesk_show_conf.remain_time_s.toInt() } ?: -1
        if (remainTimeS > 0) {
            scheduleAutoClose((remainTimeS * 1000).toLong())
        } else if (remainTimeS == 0 && context != null) {
            (context as Activity?)?.onBackPressed()
        }
    }

    /**
     * Status 4 is shown without a button, and then the amount and payment rows are redrawn.
     */
    override fun showFailedResult() {
        setPageStatus(4, false, false)
        refreshContent()
    }
}
