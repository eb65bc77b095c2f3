/*
 * Shows the outcome of a payment on one screen, taking its views from the layout once at
 * construction. applyStyles puts the page in a loading state with the root hidden. showSuccess,
 * showFailed, showPayTimeout and showTimeoutState then pass a numeric state to showResultState,
 * which fills the status panel through showStatus. On success it shows the trade amount; the other
 * states show the trade status message instead. Poll retries and most error codes go back to the
 * base page's query poller, and once its limit is reached the page settles on the processing
 * state.
 */
package com.bytedance.sdk.empay.proguard.payresult

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cashdesk.CashdeskData
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.bytedance.sdk.empay.proguard.ui.TextViewUtils
import com.alralin.empay.R
import app.pay.core.CJPayCallBackCenter
import app.pay.core.SessionManager
import settings.CJPaySettingsManager
import views.bindClick
import app.cashier.ui.ViewHelper

/**
 * Every view field is looked up in contentView when the object is built, so the layout passed in
 * must contain each of these ids.
 */
open class ResultPage(contentView: View, resultType: Int) : BaseCounterPage(contentView, resultType) {
    val resultType: Int
    var rootLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
    var backButton: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    var titleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    var statusLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_layout)
    var statusIconLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_status_icon_layout)
    var statusIcon: ImageView = contentView.findViewById(R.id.cj_pay_status_icon)
    var statusTextView: TextView = contentView.findViewById(R.id.cj_pay_status_view)
    var confirmButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_status_button)
    var buttonShadow: TextView = contentView.findViewById(R.id.cj_pay_status_button_shadow)
    var loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    var loadingLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
    var totalUnitView: TextView = contentView.findViewById(R.id.cj_pay_total_unit)
    var totalValueView: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    var detailInfoView: TextView = contentView.findViewById(R.id.cj_pay_detail_info)

    init {
        this.resultType = resultType
    }

    override fun onPageStart() {
    }

    override fun onPageStop() {
    }

    open fun showStatus(
        statusIconId: Int,
        statusIconBg: Int,
        defaultStatusStr: String,
        isDetailShown: Boolean,
        isButtonShown: Boolean
    ) {
        statusIcon.setImageResource(statusIconId)
        statusIconLayout.setBackgroundColor(getContext()!!.resources.getColor(statusIconBg))
        if (getContext() == null) {
            return
        }
        statusTextView.text = defaultStatusStr
        confirmButton.text = getContext()!!.resources.getString(
            R.string.cj_pay_i_know
        )
        // The label is read when the click happens, not when the handler is bound, so the listener
        // receives whatever text the button shows at that moment.
        confirmButton.bindClick {
            getActionListener()?.onActionClick(confirmButton.text.toString())
        }
        if (isButtonShown) {
            confirmButton.visibility = View.VISIBLE
            buttonShadow.visibility = View.VISIBLE
        } else {
            confirmButton.visibility = View.GONE
            buttonShadow.visibility = View.GONE
        }
    }


    // 1 succeed, 2 processing, 3 timeout, 4 failed, 5 network timeout
    fun showResultState(buttonType: Int, isLoading: Boolean, loading: Boolean) {
        // && binds tighter than ||, so the method returns when there is no context, or when there
        // is no trade query bean and the state is not 5. For example, state 1 with a null bean
        // returns here, while state 5 with a null bean goes on.
        if (getTradeQueryBean() == null && buttonType != 5 || getContext() == null) {
            return
        }
        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        // States 2, 3 and 4 each call showStatus and then updateDetailInfo. State 1 calls
        // showStatus and then sets the amount. State 5 sets its views directly. Any other value
        // changes no status views but still hides the loading area below.
        when (buttonType) {
            1 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_succeed, R.color.cj_pay_color_pay_result_green,
                    getContext()!!.resources.getString(R.string.cj_pay_integrated_succeed),
                    isLoading,
                    loading
                )
                val sp = CJPaySettingsManager.getInstance()
                val cMSettingModel = sp.getSettings()
                val showNewLoading = cMSettingModel.show_new_loading
                // When the show_new_loading setting is on, the success icon is replaced by a frame
                // animation and started; the cast requires that drawable to be an
                // AnimationDrawable. Otherwise the icon and green background that showStatus
                // already set are applied again.
                if (showNewLoading) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    (statusIcon.drawable as AnimationDrawable).start()
                } else {
                    statusIcon.setImageResource((R.drawable.cj_pay_icon_pay_succeed))
                    statusIconLayout.setBackgroundColor(getContext()!!.resources.getColor((R.color.cj_pay_color_pay_result_green)))
                }
                // A positive amount is formatted and shown with its unit. An amount of zero or
                // less hides both views.
                if (getTradeQueryBean()!!.data.trade_info.amount > 0) {
                    totalValueView.text = ScreenUtils.formatAmount(getTradeQueryBean()!!.data.trade_info.amount)
                    totalValueView.visibility = View.VISIBLE
                    totalUnitView.visibility = View.VISIBLE
                } else {
                    totalValueView.visibility = View.GONE
                    totalUnitView.visibility = View.GONE
                }
            }

            // Unlike showStatus, this branch always shows the button and its shadow, whatever
            // flags were passed.
            5 -> {
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(
                    getContext()!!.resources.getColor(
                        R.color.cj_pay_color_pay_result_red
                    )
                )
                statusTextView.text =
                    getContext()!!.resources.getString(R.string.cj_pay_integrated_network_timeout)
                buttonShadow.visibility = View.VISIBLE
                confirmButton.text = confirmButton.context.resources.getString(R.string.cj_pay_i_know)
                confirmButton.visibility = View.VISIBLE
                confirmButton.bindClick( {
                    getActionListener()?.onActionClick(confirmButton.text.toString())
                })
                // This branch can run without a trade query bean. In that case updateDetailInfo
                // still hides the amount but leaves the detail text untouched.
                updateDetailInfo()
            }

            4 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_failed, R.color.cj_pay_color_pay_result_red,
                    getContext()!!.resources.getString(
                        R.string.cj_pay_integrated_failed
                    ),
                    isLoading,
                    loading
                )
                updateDetailInfo()
            }
            3 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_timeout, R.color.cj_pay_color_pay_result_red,
                    getContext()!!.resources.getString(
                        R.string.cj_pay_integrated_timeout
                    ),
                    isLoading,
                    loading
                )
                updateDetailInfo()
            }

            2 -> {
                showStatus(
                    R.drawable.cj_pay_icon_pay_processing, R.color.cj_pay_color_pay_result_red,
                    getContext()!!.resources.getString(R.string.cj_pay_integrated_processing),
                    isLoading, loading
                )
                updateDetailInfo()
            }
        }
        // hideLoading comes from the base page. Every path that gets past the early return ends by
        // making the root and the back button visible, which undoes the hidden root left by
        // applyStyles.
        hideLoading()
        rootLayout.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE
    }

    /**
     * The callback is posted on rootLayout and checks the context only when it fires. It does
     * nothing if the Activity is already finishing; otherwise it triggers a back press. The cast
     * requires the context to be an Activity.
     */
    fun finishAfterDelay(delayTime: Long) {
        rootLayout.postDelayed({
            if (getContext() != null && (getContext() as Activity).isFinishing) {
                return@postDelayed
            }
            if (getContext() != null) {
                (getContext() as Activity).onBackPressed()
            }
        }, delayTime)
    }

    /**
     * Restyles both amount views on every call, then enables or disables the button and makes it
     * visible.
     */
    fun setConfirmEnabled(enable: Boolean) {
        if (confirmButton == null) {
            return
        }
        for (view in listOf(totalUnitView, totalValueView)) {
            ViewHelper.styleAmountText(getContext(), view)
        }
        confirmButton.isEnabled = enable
        confirmButton.visibility = View.VISIBLE
    }


    override fun applyStyles() {
        // The root, loading area with it, stays hidden after styling until showResultState shows
        // a result.
        rootLayout.visibility = View.GONE
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction)
        TextViewUtils.applyFakeBold(titleView)
        confirmButton.isEnabled = true
        setConfirmEnabled(true)
        showLoading()
        totalUnitView.textSize = 17f
        totalValueView.textSize = 17f
        statusTextView.textSize = 17f
        val buttonLayoutParams = confirmButton.layoutParams
        // Sets the button to 231 by 44 dp, converted to pixels for the screen through ScreenUtils.
        buttonLayoutParams.width = ScreenUtils.dipToPx(getContext(), 231f)
        buttonLayoutParams.height = ScreenUtils.dipToPx(getContext(), 44f)
        confirmButton.layoutParams = buttonLayoutParams
        confirmButton.setBackgroundDrawable(
            getContext()!!.resources.getDrawable(
                R.drawable.cj_pay_bg_round_corner_btn
            )
        )
        confirmButton.setTextColor(
            getContext()!!.resources.getColor(
                R.color.cj_pay_color_cashdesk_text_black
            )
        )
        detailInfoView.setTextColor(getContext()!!.resources.getColor(R.color.cj_pay_color_gray_light))
    }

    override fun onTitleRefresh() {
        updateTitle()
    }

    override fun bindBackClick() {
        backButton.bindClick({
            // Back clicks report this fixed label to the action listener, unlike the confirm
            // button, which reports its current text.
            getActionListener()?.onActionClick("返回")
        })
    }

    /**
     * Shows the success state, then decides whether to close the page from remain_time_s in the
     * counter response. A missing response counts as -1, and so does any negative value: the page
     * stays open. A value of 0 triggers an immediate back press. A value of 3 closes the page
     * after 3000 ms.
     */
    override fun showSuccess() {
        showResultState(1, false, false)
        val counter_response_bean: CounterResponseBean? = CashdeskData.counterResponse
        val remain_time_s = if (null == counter_response_bean) -1 else
            counter_response_bean.data.cashdesk_show_conf.remain_time_s.toInt()

        if (remain_time_s > 0) {
            // The multiplication happens in Int and only the product is converted to Long.
            finishAfterDelay((remain_time_s * 1000).toLong())
        } else if (remain_time_s == 0 && getContext() != null) {
            (getContext() as Activity).onBackPressed()
        }
    }

    override fun showPayTimeout() {
        showResultState(5, false, false)
    }

    override fun showFailed() {
        showResultState(4, false, false)
    }

    /**
     * The only entry point that passes true for both flags, so the timeout state keeps its button
     * visible.
     */
    override fun showTimeoutState() {
        showResultState(3, true, true)
    }

    fun showLoading() {
        loadingOuterLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
        // Adds 100 dp of top padding so the loading content sits below the title area.
        loadingOuterLayout.setPadding(0, ScreenUtils.dipToPx(getContext(), 100f), 0, 0)
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    /**
     * Once the poller reports its limit reached, it shows the processing state with the button
     * visible instead of scheduling another query. With no poller, nothing happens.
     */
    override fun onRetryPoll() {
        if (getQueryPoller() != null && getQueryPoller()!!.isLimitReached()) {
            showResultState(2, false, true)
            return
        }
        if (getQueryPoller() != null) getQueryPoller()!!.scheduleNext()
    }

    /**
     * Always hides the amount views, because only the success state shows an amount. Detail text
     * appears only when trade_status_desc_msg is non-empty; an empty or null message hides it.
     * When the trade query bean is null, the view is left as it was.
     */
    fun updateDetailInfo() {
        totalValueView.visibility = View.GONE
        totalUnitView.visibility = View.GONE
        if (detailInfoView != null && getTradeQueryBean() != null) {
            if (!TextUtils.isEmpty(getTradeQueryBean()!!.data.trade_info.trade_status_desc_msg)) {
                detailInfoView.text = getTradeQueryBean()!!.data.trade_info.trade_status_desc_msg
                detailInfoView.setTextColor(
                    detailInfoView.context.resources
                        .getColor(R.color.cj_pay_color_gray_153)
                )
                detailInfoView.visibility = View.VISIBLE
            } else {
                detailInfoView.visibility = View.GONE
            }
        }
        // The cast requires detailInfoView's parent to be a LinearLayout. The margins are changed
        // on the existing params object.
        val detailLayoutParams: LinearLayout.LayoutParams =
            detailInfoView.getLayoutParams() as LinearLayout.LayoutParams
        detailLayoutParams.topMargin = ScreenUtils.dipToPx(getContext(), 8f)
        detailLayoutParams.bottomMargin = ScreenUtils.dipToPx(getContext(), 4f)
    }

    override fun handleErrorCode(code: String) {
        // One specific gateway code hides the loading area, sends result 108 to the callback
        // center and clears the session, with no further polling. Every other code follows the
        // same limit-or-schedule rule as onRetryPoll.
        when (code) {
            "GW400008" -> {
                hideLoading()
                CJPayCallBackCenter.getInstance()
                    .sendResult(108)
                SessionManager.clearSession()
            }
            else -> {
                if (getQueryPoller() != null && getQueryPoller()!!.isLimitReached()) {
                    showResultState(2, false, true)
                    return
                }
                if (getQueryPoller() != null) getQueryPoller()?.scheduleNext()
            }
        }
    }

    /**
     * Uses the title from appConfig when it is non-empty. A null appConfig or a null or empty
     * title falls back to the default payment-result string.
     */
    open fun updateTitle() {
        var textFromServer =
            if (TextUtils.isEmpty(CashdeskData.appConfig?.title)) getContext()!!.resources.getString(R.string.cj_pay_integrated_payment_result) else CashdeskData.appConfig?.title
        titleView.text =textFromServer
    }
}
