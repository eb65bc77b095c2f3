/*
 * Drives a payment confirmation screen. The child views are looked up once from the given content
 * view, and bindData fills in the product name, title, amount and confirm button from the counter
 * response it stores in the inherited counterResponseBean. Later calls from the base class toggle
 * the back icon, the loading overlay and the confirm button's text, enabled state and spinner.
 * updateAmountView and updateConfirmButton read the stored response, so they do nothing until
 * bindData has run. showTime replaces the centered title with a left-aligned countdown, and
 * initTitle puts the centered form back.
 */
package com.bytedance.sdk.empay.proguard.counter

import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.CJPayLoadingView
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.bytedance.sdk.empay.proguard.payresult.PayResultPageView
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import com.bytedance.sdk.empay.proguard.ui.ActivityUtils
import app.ui.util.ClickBinder
import loading.LoadingIndicator
import app.cashier.ui.CashierTitle
import app.cashier.ui.ViewHelper
import cashdesk.CashdeskData

class ConfirmPageView(contentView: View) : PayResultPageView(contentView) {

    /**
     * Each view is looked up once, at construction; because the properties are declared non-null,
     * a layout lacking any of these ids makes construction fail.
     */
    private val rootView: RelativeLayout = contentView.findViewById(R.id.cj_pay_payment_confirm_root_view)
    private val loadingView: CJPayLoadingView = contentView.findViewById(R.id.cj_pay_activity_loading_view)
    private val loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private val unitView: TextView = contentView.findViewById(R.id.cj_pay_unit)
    private val rightTextView: TextView = contentView.findViewById(R.id.cj_pay_right_text_view)
    private val totalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_value_layout)
    private val confirmButton: CJPayCustomButton = contentView.findViewById(R.id.cj_pay_confirm)
    private val paymentListView: RecyclerView = contentView.findViewById(R.id.cj_pay_payment_list_view)
    private val confirmLoading: ProgressBar = contentView.findViewById(R.id.cj_pay_confirm_loading)
    private val productName: TextView = contentView.findViewById(R.id.cj_pay_product_name)

    override fun getRootView(): View = rootView

    override fun getLayoutId(): Int = R.layout.cj_pay_view_integrated_confirm_normal

    override fun getPaymentListView(): RecyclerView = paymentListView

    override fun shouldShowTitle(): Boolean = true

    /**
     * The response is stored first because the helper calls below read counterResponseBean and
     * return early while it is null. A null data argument throws at the !! on the next line, and
     * the button starts with its non-loading label.
     */
    override fun bindData(data: CounterResponseBean?) {
        counterResponseBean = data
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        productName.text = data!!.data.trade_info?.trade_name
        initTitle()
        updateAmountView()
        updateConfirmButton(false)
        LoadingIndicator(loadingOuterLayout)
    }

    /**
     * The back click marks the press as coming from this view, then forwards it to the hosting
     * activity's onBackPressed; if context is null or no activity is found, the click is ignored.
     */
    public override fun initListeners() {
        ClickBinder.setSafeOnClick(backView) {
            context?.let {
                this.backPressedBySelf = true
                ActivityUtils.findActivity(it)?.onBackPressed()
            }
        }
        // Confirm is handed to the listener, and nothing happens when no listener is set.
        ClickBinder.setSafeOnClick(confirmButton) { listener?.onConfirm() }
    }

    /**
     * Puts the page back to idle: the overlay and button spinner are hidden, the back icon is
     * shown and the button label is rebuilt.
     */
    public override fun resetState() {
        loadingOuterLayout.visibility = View.GONE
        backView.visibility = View.VISIBLE
        confirmLoading.visibility = View.GONE
        updateConfirmButton(false)
    }

    override fun showTime(time: String) {
        renderTime(time)
    }

    override fun setLoadingVisible(isLoading: Boolean) {
        if (isLoading) {
            loadingOuterLayout.visibility = View.VISIBLE
        } else {
            loadingOuterLayout.visibility = View.GONE
        }
    }

    /**
     * While loading, the label is blanked. Otherwise methodType 3 or 4 shows the add-bank-card
     * string, and any other value uses the server's confirm_btn_desc, falling back to the default
     * confirm string when that is null or empty. For example, methodType 1 with an empty
     * description gives the cj_pay_confirm text.
     */
    override fun updateConfirmButton(isLoading: Boolean) {
        val ctx = context ?: return
        val data = counterResponseBean ?: return
        if (isLoading) {
            confirmButton.text = ""
        } else {
            val typeName = when (methodType) {
                3, 4 -> ctx.resources.getString(R.string.cj_pay_add_bank_card)
                else -> {
                    if (TextUtils.isEmpty(data.data.cashdesk_show_conf.confirm_btn_desc)) {
                        ctx.resources.getString(R.string.cj_pay_confirm)
                    } else {
                        data.data.cashdesk_show_conf.confirm_btn_desc
                    }
                }
            }
            confirmButton.text = typeName
            // A sign-and-pay checkout from the shared CashdeskData overrides whichever label was
            // set above, so this check must stay after that assignment.
            val checkoutResponse = CashdeskData.checkoutResponseBean.data
            if (checkoutResponse.isSignAndPay()) {
                confirmButton.text = ctx.resources.getString(R.string.cj_pay_integrated_counter_confirm_pay_signed)
            }
        }
    }

    override fun setBackVisible(isVisible: Boolean) {
        if (isVisible) {
            backView.visibility = View.VISIBLE
        } else {
            backView.visibility = View.GONE
        }
    }

    /**
     * Left empty, so configuration changes do not alter this page.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    /**
     * Resets the title to centered, zero-margin, 17dp text, undoing the left margin and gravity
     * that renderTime sets. A non-empty cashierTitle from the app config wins; otherwise
     * CashierTitle supplies a title, with the cj_pay_payment string as its default.
     */
    public override fun initTitle() {
        val nowLp = middleTitle.layoutParams as FrameLayout.LayoutParams
        nowLp.setMargins(0, 0, 0, 0)
        nowLp.gravity = Gravity.CENTER
        middleTitle.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        val appConfig = CashdeskData.appConfig
        if (!TextUtils.isEmpty(appConfig?.cashierTitle)) {
            middleTitle.text = appConfig?.cashierTitle
        } else {
            middleTitle.text = CashierTitle.getCashierTitleOrDefault(context.resources.getString(R.string.cj_pay_payment))
        }
    }

    /**
     * Centers the countdown by hand: the left margin is half of the screen width minus the text's
     * measured width, with left gravity. For example, a 1080px screen and 200px of text give a
     * 440px margin. The text size is set before measuring so the width matches the drawn size, and
     * an empty string measures as 0, which gives half the screen width.
     */
    private fun renderTime(timeStr: String) {
        middleTitle.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_gray_153))
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val timeWidth = if (!TextUtils.isEmpty(timeStr)) middleTitle.paint.measureText(timeStr) else 0f
        val centerLeft = (ScreenUtils.getScreenWidth(context) - timeWidth).toInt()
        val margin = centerLeft / 2
        val nowLp = middleTitle.layoutParams as FrameLayout.LayoutParams
        nowLp.setMargins(margin, 0, 0, 0)
        nowLp.gravity = Gravity.LEFT or Gravity.CENTER
        middleTitle.text = timeStr
    }

    private fun updateAmountView() {
        val data = counterResponseBean ?: return
        // The theme's amount_color colors both the amount and the unit. A missing color, or any
        // exception such as Color.parseColor rejecting a malformed string, falls back to the fixed
        // default color.
        try {
            if (!TextUtils.isEmpty(data.data.cashdesk_show_conf.theme.amount_color)) {
                totalValue.setTextColor(Color.parseColor(data.data.cashdesk_show_conf.theme.amount_color))
                unitView.setTextColor(Color.parseColor(data.data.cashdesk_show_conf.theme.amount_color))
            } else {
                totalValue.setTextColor(Color.parseColor("#222222"))
                unitView.setTextColor(Color.parseColor("#222222"))
            }
        } catch (e: Exception) {
            totalValue.setTextColor(Color.parseColor("#222222"))
            unitView.setTextColor(Color.parseColor("#222222"))
        }
        // The custom typeface is applied to the unit only when ViewHelper returns one.
        ViewHelper.getTypeface(context)?.let { unitView.typeface = it }
        // The amount is shown only when trade_info exists and its amount is positive; zero, a
        // negative value or missing trade info hides both the amount and the unit.
        if (data.data.trade_info != null && data.data.trade_info.amount > 0) {
            totalValue.text = ScreenUtils.formatAmount(data.data.trade_info.amount)
            totalValue.visibility = View.VISIBLE
            unitView.visibility = View.VISIBLE
        } else {
            totalValue.visibility = View.GONE
            unitView.visibility = View.GONE
        }
    }

    override fun setConfirmEnabled(enable: Boolean) {
        confirmButton.isEnabled = enable
    }

    /**
     * This spinner is separate from the button label, which updateConfirmButton(true) blanks.
     */
    override fun setConfirmLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            confirmLoading.visibility = View.VISIBLE
        } else {
            confirmLoading.visibility = View.GONE
        }
    }
}
