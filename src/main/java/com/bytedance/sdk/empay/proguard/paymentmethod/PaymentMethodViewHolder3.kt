/*
 * Renders one payment method row: an icon, a title with an optional mark, a subtitle, and a
 * checkbox, arrow or spinner on the right. Everything flows through bind, which sizes and loads
 * the icon, sets margins, lays out the text, then derives selection state, indicator visibility
 * and loading state from the same PaymentMethodInfo. The steps share one rule: a row is selectable
 * only when isSelectable says so, and that decision sets text colors, click listeners and the
 * checkbox. setLoading reads the arrow visibility that updateIndicators has just written, so those
 * two calls must keep their order.
 */
package com.bytedance.sdk.empay.proguard.paymentmethod

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.alralin.empay.R

import counter.CardNoHelper
import app.counter.ui.PaymentMethodViewHelper
import checkout.counter.CashDeskStyleHelper
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import cashdesk.CashdeskData

open class PaymentMethodViewHolder3(itemView: View) : PaymentMethodViewHolder(itemView) {
    val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    val iconView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    val iconMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    val recommendIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    val subtitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    val subtitleIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    val loadingView: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    val checkboxView: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    val bottomDividerView: View = itemView.findViewById(R.id.cj_pay_bottom_divider)
    val context: Context = itemView.context;

    override
    /**
     * Every view property is set on every call, so a recycled holder carries no state over from
     * its previous row.
     */
    fun bind(info: PaymentMethodInfo) {
        super.bind(info)
        PaymentMethodViewHelper.setIconSize(iconLayout, iconView, iconMask, ScreenUtils.dp2px(context, 24f))
        bindIcon(info)

        // Rows with both a title or mark and a subtitle or subtitle icon get 18dp top and bottom
        // icon margins to fit two lines of text; all other rows get 16dp on every side.
        if ((!TextUtils.isEmpty(info.title) || !TextUtils.isEmpty(info.mark)) && (!TextUtils.isEmpty(info.sub_title) || !TextUtils.isEmpty(info.sub_title_icon))) {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(ScreenUtils.dp2px(context, 16f), ScreenUtils.dp2px(context, 18f),
                    ScreenUtils.dp2px(context, 16f), ScreenUtils.dp2px(context, 18f))
        } else {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(ScreenUtils.dp2px(context, 16f), ScreenUtils.dp2px(context, 16f),
                ScreenUtils.dp2px(context, 16f), ScreenUtils.dp2px(context, 16f))
        }
        val viewHelper = PaymentMethodViewHelper.Companion
        // The returned flag says whether the title was laid out on two lines. It later picks the
        // subtitle argument below and makes the subtitle use the enabled title color.
        val isTwoLineTitle = viewHelper.bindTitleLayout(context, titleView, recommendIconView, info.title, info.mark, 120f, "quickpay" == info.paymentType)

        PaymentMethodViewHelper.bindText(context, recommendIconView, info.mark)
        PaymentMethodViewHelper.bindSubTitle(context, subtitleView, subtitleIconView, info.sub_title_icon,
                info.sub_title,
                ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 108f),
                isBlankCardNo(info.card_no),
                if (isTwoLineTitle) {
                    // split the title into single characters and take the element at index 1
                    info.title.split(Regex("")).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                } else {
                    null
                })
        // Runs after the text is bound, so its colors override whatever the helpers set.
        applyCheckState(info, isTwoLineTitle)
        updateIndicators(info)
        bottomDividerView.setVisibility(View.VISIBLE)
        // Must follow updateIndicators, because setLoading only shows the spinner when the arrow
        // was made visible.
        setLoading(info.isLoading)

        // Comparing with true treats a null flag the same as false. A signed withholding row has
        // its mark text replaced with the signed label and restyled after the normal binding.
        if (true == info.is_sign_withholding) {
            PaymentMethodViewHelper.bindText(context, recommendIconView, context.resources.getString(R.string.cj_pay_counter_outer_pay_signed))
            CashDeskStyleHelper.applyTextStyle(recommendIconView, context, "", "", "", 2F)
            checkboxView.a()
        }
    }

    /**
     * A card number rejected by CardNoHelper.isCardDisabled counts as blank, which makes the row
     * unselectable and hides the quickpay checkbox.
     */
    fun isBlankCardNo(cardNo: String?): Boolean {
        return CardNoHelper.isCardDisabled(cardNo)
    }

    open fun bindIcon(info: PaymentMethodInfo) {
        PaymentMethodViewHelper.loadIconImage(iconView, iconMask, info.icon_url, isSelectable(info))
    }

    /**
     * A row is selectable only when its card number is not rejected and the card is either
     * available or inactive.
     */
    fun isSelectable(info: PaymentMethodInfo): Boolean {
        val isBlankCardNo = isBlankCardNo(info.card_no)
        return !isBlankCardNo && (info.isCardAvailable() || info.isCardInactive())
    }

    open fun createClickListener(paymentMethodInfo: PaymentMethodInfo): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                // 已签约按钮没有点击事件
                if (true == paymentMethodInfo.is_sign_withholding) {
                    return
                }
                // The property is copied into a local so the null check and the call see the same
                // reference.
                val methodPanel = methodPanel
                if (methodPanel != null) {
                    methodPanel.onMethodDetail(paymentMethodInfo)
                }
            }
        }
    }

    /**
     * Selectable rows get enabled colors, click listeners on both the row and the checkbox, and a
     * checkbox that shows info.isChecked. Other rows get the unavailable color, lose both
     * listeners and always show unchecked.
     */
    fun applyCheckState(info: PaymentMethodInfo, twoLineTitle: Boolean) {
        val isSelectable = isSelectable(info)
        CashDeskStyleHelper.applyStyleState(recommendIconView, context, isSelectable, 5)
        CashDeskStyleHelper.applyStyleState(subtitleIconView, context, isSelectable, 5)

        if (isSelectable) {
            val subTextColor = getSubTextColor()
            val enabledTextColor = getEnabledTextColor()
            titleView.setTextColor(enabledTextColor)

            // Color.parseColor throws on a malformed theme color, and any failure reading the
            // response chain also lands in the catch. In each failure case the subtitle falls back
            // to the default sub text color.
            try {
                val cashdeskData = CashdeskData.counterResponse
                if (cashdeskData != null) {
                    if (!TextUtils.isEmpty(cashdeskData.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                        // A two-line title forces the enabled color; otherwise the server theme
                        // color wins when it is present.
                        subtitleView.setTextColor(if (twoLineTitle) enabledTextColor else Color.parseColor(cashdeskData.data.cashdesk_show_conf.theme.pay_type_msg_color))
                    } else {
                        subtitleView.setTextColor(if (twoLineTitle) enabledTextColor else subTextColor)
                    }
                } else {
                    subtitleView.setTextColor(if (twoLineTitle) enabledTextColor else subTextColor)
                }
            } catch (e: Exception) {
                subtitleView.setTextColor(if (twoLineTitle) enabledTextColor else subTextColor)
            }

            checkboxView.setEnabled(true)
            itemView.setOnClickListener(createClickListener(info))
            checkboxView.setOnClickListener(createClickListener(info))
            checkboxView.setWithCircleWhenUnchecked(true)
            checkboxView.setChecked(info.isChecked)
        } else {
            val unavailableTextColor = getUnavailableTextColor()
            titleView.setTextColor(unavailableTextColor)
            subtitleView.setTextColor(unavailableTextColor)
            checkboxView.setEnabled(false)
            // Clearing the listeners leaves disabled rows with no tap handling at all.
            itemView.setOnClickListener(null as? View.OnClickListener)
            checkboxView.setOnClickListener(null as? View.OnClickListener)
            checkboxView.setWithCircleWhenUnchecked(false)
            checkboxView.setChecked(false)
        }
    }

    /**
     * Open so subclasses can restyle the row. Each color getter reads a color resource on every
     * bind.
     */
    open fun getSubTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_gray_153)
    }

    open fun getEnabledTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_34)
    }

    open fun getUnavailableTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_gray_202)
    }

    /**
     * Balance rows show only a checkbox, and only when the card is available. Quickpay rows show
     * an arrow when inactive and a checkbox when available and not blank, otherwise nothing.
     * Qrcode rows always show an arrow. Any other type always shows a checkbox.
     */
    fun updateIndicators(info: PaymentMethodInfo) {
        if ("balance" == info.paymentType) {
            arrowView.setVisibility(View.GONE)
            if (info.isCardAvailable()) {
                checkboxView.setVisibility(View.VISIBLE)
            } else {
                checkboxView.setVisibility(View.GONE)
            }
        } else if ("quickpay" == info.paymentType) {
            if (info.isCardInactive()) {
                arrowView.setVisibility(View.VISIBLE)
                checkboxView.setVisibility(View.GONE)
            } else if (info.isCardAvailable() && !isBlankCardNo(info.card_no)) {
                arrowView.setVisibility(View.GONE)
                checkboxView.setVisibility(View.VISIBLE)
            } else {
                arrowView.setVisibility(View.GONE)
                checkboxView.setVisibility(View.GONE)
            }
        } else if ("qrcode" == info.paymentType) {
            arrowView.setVisibility(View.VISIBLE)
            checkboxView.setVisibility(View.GONE)
        } else {
            arrowView.setVisibility(View.GONE)
            checkboxView.setVisibility(View.VISIBLE)
        }

        (bottomDividerView.getLayoutParams() as RelativeLayout.LayoutParams).setMargins(ScreenUtils.dp2px(context, 16f), 0, 0, 0)
    }

    fun setLoading(isLoading: Boolean) {
        // The spinner takes the arrow's place only on rows that show an arrow. On checkbox rows it
        // stays hidden even while loading.
        if (arrowView.getVisibility() == View.VISIBLE) {
            if (isLoading) {
                arrowView.setVisibility(View.GONE)
                loadingView.setVisibility(View.VISIBLE)
            } else {
                arrowView.setVisibility(View.VISIBLE)
                loadingView.setVisibility(View.GONE)
            }
        } else {
            loadingView.setVisibility(View.GONE)
        }
    }
}
