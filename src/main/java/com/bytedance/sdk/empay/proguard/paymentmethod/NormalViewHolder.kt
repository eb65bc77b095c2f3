/*
 * Binds one payment-method row: icon, title with an optional recommend badge, subtitle or voucher
 * label, checked state, and a trailing arrow, checkbox or loading spinner. bind runs a fixed
 * sequence in which later steps overwrite visibilities set by earlier ones. bindVoucher follows
 * bindSubTitle and may hide the subtitle it filled, and the add-card loading switch follows
 * bindArrowAndCheckbox. isInteractable decides both the grey styling and whether click listeners
 * are attached. Subclasses change the icon through bindIcon and the tap behaviour through
 * createClickListener.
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
import cashdesk.CashdeskData
import checkout.counter.CashDeskStyleHelper
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.adapter.NormalMethodAdapter
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import counter.CardNoHelper
import app.counter.ui.PaymentMethodViewHelper
import kotlin.text.Regex

open class NormalViewHolder(itemView: View) : PaymentMethodViewHolder(itemView) {
    private val context: Context = itemView.context

    private val iconLayout: FrameLayout =
        itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    /**
     * Kept public so subclasses such as AddCardViewHolder can hand the icon and its mask to their
     * own icon binding.
     */
    val iconView: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_icon)
    val iconUnableMask: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    private val contentLayout: LinearLayout =
        itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    private val titleView: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_title)
    private val recommendIcon: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    private val subTitleView: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    private val subTitleIcon: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    private val arrowView: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    private val loadingView: ProgressBar =
        itemView.findViewById(R.id.cj_pay_payment_method_loading)
    private val checkBox: CJPayCircleCheckBox =
        itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    private val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    override fun bind(info: PaymentMethodInfo) {
        super.bind(info)

        // The icon box is sized to 24dp before bindIcon loads into it.
        PaymentMethodViewHelper.setIconSize(
            iconLayout,
            iconView,
            iconUnableMask,
            ScreenUtils.dp2px(context, 24f)
        )

        bindIcon(info)

        PaymentMethodViewHelper.applyIconMargins(context, info, iconLayout)

        // The returned flag drives two later steps: extracting a bank name for the subtitle, and
        // colouring the subtitle like the title in bindStyle.
        val bindTitleLayout = PaymentMethodViewHelper.bindTitleLayout(
            context,
            titleView,
            recommendIcon,
            info.title,
            info.mark,
            120f,
            "quickpay" == info.paymentType
        )

        PaymentMethodViewHelper.bindText(context, recommendIcon, info.mark)
        // Width left for the subtitle is the screen width minus 96dp; for example, a 1080px screen
        // at density 3 gives 1080 - 288 = 792px.
        val screenWidth: Int = ScreenUtils.screenWidth(context) - ScreenUtils.dp2px(context, 96f)
        val isBindCard: Boolean = CardNoHelper.isCardDisabled(info.card_no)
        var bankNameStr: String? = null


        if (bindTitleLayout) {
            // Text following the first bracket of the title
            bankNameStr =
                info.title.split(Regex("[（|）|(|)]")).toTypedArray()[1]
        }


        PaymentMethodViewHelper.bindSubTitle(
            context,
            subTitleView,
            subTitleIcon,
            info.sub_title_icon,
            info.sub_title,
            screenWidth,
            isBindCard,
            bankNameStr
        )

        bindVoucher(info)

        // The spinner starts hidden on every bind; only the add-card branch below can show it
        // again.
        checkBox.setChecked(info.isChecked)
        loadingView.setVisibility(View.GONE)

        bindStyle(info, bindTitleLayout)

        bindArrowAndCheckbox(info)

        // Runs after bindArrowAndCheckbox has made the arrow visible for these types, so while
        // loading the spinner takes the arrow's place.
        if (info.paymentType == "addnormalcard" || info.paymentType == "addspecificcard"
        ) {
            if (info.isShowLoading) {
                arrowView.setVisibility(View.GONE)
                loadingView.setVisibility(View.VISIBLE)
            } else {
                arrowView.setVisibility(View.VISIBLE)
                loadingView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Styles the row and wires or clears its taps according to isInteractable, so a recycled
     * holder never keeps a previous row's listeners.
     */
    fun bindStyle(info: PaymentMethodInfo, bindTitleLayout: Boolean) {
        val clickable: Boolean = isInteractable(info)
        CashDeskStyleHelper.applyStyleState(
            recommendIcon,
            context,
            clickable,
            5
        )
        CashDeskStyleHelper.applyStyleState(
            subTitleIcon,
            context,
            clickable,
            5
        )
        if (clickable) {
            val black34: Int = context.getResources().getColor(R.color.cj_pay_color_black_34)
            titleView.setTextColor(black34)
            // Any failure in reading the theme colour, including Color.parseColor rejecting a
            // malformed string, falls back to #999999.
            try {
                val responseBean: CounterResponseBean? = CashdeskData.counterResponse
                if (responseBean == null || TextUtils.isEmpty(responseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    // When the title layout is in use the subtitle gets the title's colour instead
                    // of the theme colour.
                    subTitleView.setTextColor(if (bindTitleLayout) black34 else Color.parseColor("#999999"))
                } else {
                    subTitleView.setTextColor(
                        if (bindTitleLayout) black34 else Color.parseColor(responseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)
                    )
                }
            } catch (e: Exception) {
                subTitleView.setTextColor(if (bindTitleLayout) black34 else Color.parseColor("#999999"))
            }
            checkBox.setEnabled(true)
            // The row and the checkbox each get their own listener, so a tap on either triggers
            // the same action.
            itemView.setOnClickListener(createClickListener(info))
            checkBox.setOnClickListener(createClickListener(info))
        } else {
            titleView.setTextColor(
                context.getResources().getColor(R.color.cj_pay_color_gray_202)
            )
            subTitleView.setTextColor(
                context.getResources().getColor(R.color.cj_pay_color_gray_202)
            )
            checkBox.setEnabled(false)
            // Listeners are cleared explicitly because a recycled holder would otherwise keep
            // those of an earlier, clickable row.
            itemView.setOnClickListener(null)
            checkBox.setOnClickListener(null)
        }
    }

    open fun bindIcon(info: PaymentMethodInfo) {
        PaymentMethodViewHelper.loadIconImage(
            iconView, iconUnableMask, info.icon_url, isInteractable(info)
        )
    }

    /**
     * Only quickpay rows, which open detail, and addspecificcard rows, which report selection,
     * react to taps. Other types, including addnormalcard, get a listener that does nothing unless
     * a subclass overrides this method. Calls are skipped while iconBinder is null.
     */
    open fun createClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            if (info.paymentType == "quickpay") {
                val callback: NormalMethodAdapter.NormalMethodListener? = iconBinder
                callback?.onMethodDetail(info)
            } else if (info.paymentType == "addspecificcard") {
                val callback: NormalMethodAdapter.NormalMethodListener? = iconBinder
                callback?.onMethodSelected(info)
            }
        }
    }

    /**
     * True only when the card reports itself available and CardNoHelper.isCardDisabled returns
     * false for its card number.
     */
    fun isInteractable(info: PaymentMethodInfo): Boolean {
        val isBindCard: Boolean = CardNoHelper.isCardDisabled(info.card_no)
        return info.isCardAvailable() && !isBindCard
    }

    /**
     * An empty voucher label hides the label and leaves the subtitle as bindSubTitle set it. A
     * non-empty label replaces the subtitle with the label text.
     */
    fun bindVoucher(info: PaymentMethodInfo?) {
        if (info == null) {
            return
        }
        if (TextUtils.isEmpty(info.voucher_info.vouchers_label)) {
            subTitleIcon.setVisibility(View.GONE)
        } else {
            subTitleView.setVisibility(View.GONE)
            subTitleIcon.setVisibility(View.VISIBLE)
            subTitleIcon.setText(info.voucher_info.vouchers_label)
        }
    }

    fun bindArrowAndCheckbox(info: PaymentMethodInfo) {
        // Quickpay rows never show an arrow; their checkbox appears only when the row is checked
        // and the card is not disabled. Add-card types show the arrow only, and every other type
        // shows the checkbox only.
        if (info.paymentType == "quickpay") {
            if (info.isChecked && !CardNoHelper.isCardDisabled(info.card_no)) {
                arrowView.setVisibility(View.GONE)
                checkBox.setVisibility(View.VISIBLE)
            } else {
                arrowView.setVisibility(View.GONE)
                checkBox.setVisibility(View.GONE)
            }
        } else if (info.paymentType == "addnormalcard" || info.paymentType == "addspecificcard"
        ) {
            arrowView.setVisibility(View.VISIBLE)
            checkBox.setVisibility(View.GONE)
        } else {
            arrowView.setVisibility(View.GONE)
            checkBox.setVisibility(View.VISIBLE)
        }


        // The cast requires the divider's parent to be a RelativeLayout; the margins indent the
        // divider 16dp from the left edge.
        val params: RelativeLayout.LayoutParams =
            bottomDivider.getLayoutParams() as RelativeLayout.LayoutParams
        params.setMargins(ScreenUtils.dp2px(context, 16f), 0, 0, 0)
    }
}
