/*
 * Binds one payment-method row of a checkout list to a PaymentMethodInfo, filling two layouts from
 * the same data: a merged header built from the tt_* fields and a detail row built from the plain
 * fields. bind drives everything. It delegates text, icon and style work to the shared helpers,
 * then uses their results (the title flag and the compact-subtitle flag) to pick colors, a card
 * name and margins. Shared state is read from CashdeskData.counterResponse and from
 * MethodListAdapter's loading and confirming flags, so rows reflect global list state at bind
 * time. Clicks are routed to methodPanel as detail, confirm or select events.
 */
package com.bytedance.sdk.empay.proguard.paymentmethod

import checkout.counter.CashDeskStyleHelper

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.alralin.empay.R

import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.bytedance.sdk.empay.proguard.ui.SafeClickListener
import com.bytedance.sdk.empay.proguard.adapter.MethodListAdapter

import app.counter.ui.PaymentMethodViewHelper
import counter.CardNoHelper
import helper.PromotionHelper

import cashdesk.CashdeskData

/**
 * Open so subclasses can override textColor. All view lookups happen once per holder, so every
 * field below refers to the same recycled row.
 */
internal open class PaymentMethodViewHolder2(itemView: View) : PaymentMethodViewHolder(itemView) {
    val context: Context = itemView.context

    val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    val iconImage: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    val iconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    val titleText: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    val recommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    val subTitleText: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    val subTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    val arrowIcon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    val arrowLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    val checkBox: CJPayCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    val mergeIconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_layout)
    val mergeIcon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon)
    val mergeIconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_unable_mask)
    val guideSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_guide_section)
    val middleDivider: View = itemView.findViewById(R.id.cj_pay_middle_divider)
    val detailSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_detail_section)
    val mergeTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_title)
    val mergeRecommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_recommend_icon)
    val mergeSubTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title)
    val mergeSubTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title_icon)
    val discountMoreLayout: ViewGroup = itemView.findViewById(R.id.cj_pay_discount_more_layout)
    val discountMoreArrow: View = itemView.findViewById(R.id.cj_pay_icon_discount_more_arrow)
    val discountMoreText: TextView = itemView.findViewById(R.id.cj_pay_discount_more_tv)
    val discountMoreButton: TextView = itemView.findViewById(R.id.cj_pay_discount_more_btn)
    val discountMoreLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_discount_more_loading)

    /**
     * Result of the last bindSubTitle call. When true, the arrow and its spinner get 11dp vertical
     * margins instead of 16dp.
     */
    var compactLayout: Boolean = false

    /**
     * Order matters here: bindVoucher runs after bindSubTitle because it may overwrite subtitle
     * text and visibility. bindDiscountMore's result must be known before updateBottomDivider.
     */
    override fun bind(info: PaymentMethodInfo) {
        super.bind(info)

        // 拼接版标题、子标题
        PaymentMethodViewHelper.setIconSize(
            mergeIconLayout,
            mergeIcon,
            mergeIconUnableMask,
            ScreenUtils.dpToPx(context, 24f)
        )
        PaymentMethodViewHelper.loadIconImage(mergeIcon, mergeIconUnableMask, info.tt_icon_url, true)

        PaymentMethodViewHelper.bindTitleLayout(
            context,
            mergeTitle,
            mergeRecommendIcon,
            info.tt_title,
            info.tt_mark,
            120f,
            false
        )
        CashDeskStyleHelper.applyStyleState(
            mergeRecommendIcon, context,
            isAvailable(info),
            5
        )
        PaymentMethodViewHelper.bindText(context, mergeRecommendIcon, info.tt_mark)

        PaymentMethodViewHelper.bindSubTitle(
            context,
            mergeSubTitle,
            mergeSubTitleIcon,
            info.tt_sub_title_icon,
            info.tt_sub_title,
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 96f),
            false,
            null
        )
        CashDeskStyleHelper.applyStyleState(
            mergeSubTitleIcon, context,
            isAvailable(info),
            5
        )

        // 拼接版Icon边距
        if ((!TextUtils.isEmpty(info.tt_title) || !TextUtils.isEmpty(info.tt_mark)) &&
            (!TextUtils.isEmpty(info.tt_sub_title) || !TextUtils.isEmpty(info.tt_sub_title_icon))
        ) {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 18f),
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 18f)
            )
        } else {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 16f)
            )
        }

        // 支付方式Icon
        PaymentMethodViewHelper.setIconSize(iconLayout, iconImage, iconUnableMask, ScreenUtils.dpToPx(context, 24f))
        // The add-card row shows a fixed plus drawable, indents the content by 30dp, and later
        // gets wider title (130f) and subtitle (122dp reserved) budgets.
        if ("addcard" == info.paymentType) {
            // 「+」加号
            iconImage.tag = null
            // Tags are cleared here because the URL branch stores the icon URL in them, and a
            // recycled holder would otherwise keep the previous row's URL.
            iconUnableMask.tag = null
            iconImage.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            iconUnableMask.visibility = View.GONE
            iconLayout.visibility = View.VISIBLE

            contentLayout.setPadding(ScreenUtils.dpToPx(context, 30f), 0, 0, 0)
        } else if (!TextUtils.isEmpty(info.icon_url)) {
            iconImage.tag = info.icon_url
            iconUnableMask.tag = info.icon_url
            PaymentMethodViewHelper.loadIconWithMask(
                info.icon_url,
                iconImage,
                iconUnableMask,
                isAvailable(info)
            )

            iconLayout.visibility = View.GONE
            contentLayout.setPadding(0, 0, 0, 0)
        } else {
            // With no icon URL, the bitmap is cleared and the mask hidden so a reused row shows no
            // leftover image.
            iconImage.tag = null
            iconUnableMask.tag = null
            iconImage.setImageBitmap(null)
            iconUnableMask.visibility = View.GONE

            iconLayout.visibility = View.GONE
            contentLayout.setPadding(0, 0, 0, 0)
        }

        // 标题、子标题
        val needRemoveGiveName = PaymentMethodViewHelper.bindTitleLayout(
            context, titleText, recommendIcon,
            info.title, info.mark,
            if ("addcard" == info.paymentType) 130f else 120f,
            "quickpay" == info.paymentType
        )
        // The returned needRemoveGiveName flag later selects the subtitle color and whether a card
        // name is cut from the title.
        PaymentMethodViewHelper.bindText(context, recommendIcon, info.mark)
        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.setChecked(info.isChecked)

        // The merged title is always black_34, whatever the availability; only the detail title
        // and subtitle turn gray when unavailable.
        mergeTitle.setTextColor(
            context.resources.getColor(
                R.color.cj_pay_color_black_34,
            )
        )

        applyTextColors(info, needRemoveGiveName)

        // Arrow
        if (MethodListAdapter.getLoading()) {
            arrowIcon.visibility = View.GONE
            arrowLoading.visibility = View.VISIBLE
        } else {
            arrowIcon.visibility = View.VISIBLE
            arrowLoading.visibility = View.GONE
        }

        // Width left for the subtitle. For example, on a 1080px screen at density 3, 96dp is
        // 288px, leaving 792px; add-card reserves 122dp (366px), leaving 714px.
        val availableWidth =
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, if ("addcard" == info.paymentType) 122f else 96f)
        // 子标题
        val cardNoInvalid = isCardNoInvalid(info.card_no)
        var cardName: String? = null
        // The regex character class splits on full-width or ASCII parentheses (and on '|'), and
        // dropLastWhile removes the empty piece after a closing bracket. "Bank(Debit)" becomes
        // ["Bank", "Debit"], so cardName is "Debit". A title with no bracket has no element at
        // index 1 and throws IndexOutOfBoundsException.
        if (needRemoveGiveName) {
            // 取标题括号内的部分
            val tmpTitle = info.title.split("[（|）|(|)]".toRegex()).dropLastWhile { it.isEmpty() }
            cardName = tmpTitle[1]
        }
        compactLayout = PaymentMethodViewHelper.bindSubTitle(
            context,
            subTitleText,
            subTitleIcon,
            info.sub_title_icon,
            info.sub_title,
            availableWidth,
            cardNoInvalid,
            cardName
        )

        bindVoucher(info)

        // 更多活动 banner
        val bindDiscountMore = bindDiscountMore(info)

        // Both the detail area and the arrow report onMethodSelected through a SafeClickListener.
        // A fresh listener is made on each bind so it captures the current info.
        detailSection.setOnClickListener(createArrowClickListener(info))
        arrowIcon.setOnClickListener(createArrowClickListener(info))

        // Only add-card rows can hide the guide section; every other type shows it.
        if ("addcard" == (info.paymentType)) {
            if (info.is_hide_merge_guide_section) {
                guideSection.visibility = View.GONE
            } else {
                guideSection.visibility = View.VISIBLE
            }
        } else {
            guideSection.visibility = View.VISIBLE
        }

        if (compactLayout) {
            (arrowIcon.layoutParams as FrameLayout.LayoutParams).setMargins(
                0,
                ScreenUtils.dpToPx(context, 11f),
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 11f)
            )
            (arrowLoading.layoutParams as FrameLayout.LayoutParams).setMargins(
                0,
                ScreenUtils.dpToPx(context, 11f),
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 11f)
            )
        } else {
            (arrowIcon.layoutParams as FrameLayout.LayoutParams).setMargins(
                0,
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 16f)
            )
            (arrowLoading.layoutParams as FrameLayout.LayoutParams).setMargins(
                0,
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 16f),
                ScreenUtils.dpToPx(context, 16f)
            )
        }
        // Must run after bindDiscountMore, since a visible discount banner hides the divider.
        updateBottomDivider(info, bindDiscountMore)
    }

    /**
     * Chooses whether a label sits next to the title or on a second line. The title is measured
     * without constraints, and the label is measured with titleIcon's paint. Space is the screen
     * width minus 160dp minus the title width. Example: a 1080px screen at density 3 loses 480px,
     * and a 300px title leaves 300px, so a 250px label stays on the title line while a 350px label
     * moves below. In the second case, subTitle is hidden to free the line.
     */
    fun layoutSubTitle(
        title: TextView, titleIcon: TextView, subTitle: TextView,
        subTitleIcon: TextView, text: String
    ) {
        title.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val recommendIconWidth = titleIcon.paint.measureText(text).toInt()
        val width =
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 160f) - title.measuredWidth
        if (recommendIconWidth > width) {
            // 放到第二行
            subTitle.visibility = View.GONE
            subTitleIcon.visibility = View.VISIBLE
            subTitleIcon.text = text
        } else {
            subTitleIcon.visibility = View.GONE
            titleIcon.visibility = View.VISIBLE
            titleIcon.text = text
        }
    }

    /**
     * Because && binds tighter than ||, this reads (info present and unavailable) or hasDiscount.
     * A null info with no discount keeps the divider visible.
     */
    fun updateBottomDivider(info: PaymentMethodInfo?, hasDiscount: Boolean) {
        if (info != null && !isAvailable(info) || hasDiscount) {
            bottomDivider.visibility = View.GONE
        } else {
            bottomDivider.visibility = View.VISIBLE
        }
    }

    /**
     * Delegates to CardNoHelper. isAvailable also relies on it, so availability and the
     * bindSubTitle invalid flag share one rule.
     */
    fun isCardNoInvalid(cardNo: String?): Boolean {
        return CardNoHelper.isCardDisabled(cardNo)
    }

    /**
     * Only the colors depend on availability. Both branches enable the checkbox and attach the
     * same detail listener to the row and checkbox, so unavailable methods stay clickable.
     */
    fun applyTextColors(info: PaymentMethodInfo, ttNeedRemoveGivingName: Boolean) {
        val isAvailable = isAvailable(info)

        CashDeskStyleHelper.applyStyleState(
            recommendIcon, context,
            isAvailable,
            5
        )
        CashDeskStyleHelper.applyStyleState(
            subTitleIcon, context,
            isAvailable,
            5
        )

        if (isAvailable) {
            titleText.setTextColor(
                textColor
            )
            // Color.parseColor throws IllegalArgumentException on a malformed server color. The
            // catch falls back to the #999999 default, or to textColor when a card name was cut
            // from the title.
            try {
                val response = CashdeskData.counterResponse
                // A configured pay_type_msg_color applies only when ttNeedRemoveGivingName is
                // false. Otherwise the subtitle matches the title color.
                if (response != null && !TextUtils.isEmpty(response.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    subTitleText.setTextColor(
                        if (ttNeedRemoveGivingName) textColor else Color.parseColor(
                            response.data.cashdesk_show_conf.theme.pay_type_msg_color
                        )
                    )
                } else {
                    subTitleText.setTextColor(
                        if (!ttNeedRemoveGivingName) Color.parseColor("#999999") else textColor
                    )
                }
            } catch (e: Exception) {
                subTitleText.setTextColor(
                    if (!ttNeedRemoveGivingName) Color.parseColor("#999999") else textColor
                )
            }

            checkBox.isEnabled = true
            itemView.setOnClickListener(createItemClickListener(info))
            checkBox.setOnClickListener(createItemClickListener(info))
        } else {
            titleText.setTextColor(
                context.resources.getColor(
                    R.color.cj_pay_color_gray_202,
                )
            )
            subTitleText.setTextColor(
                context.resources.getColor(
                    R.color.cj_pay_color_gray_202,
                )
            )
            checkBox.isEnabled = true
            itemView.setOnClickListener(createItemClickListener(info))
            checkBox.setOnClickListener(createItemClickListener(info))
        }
    }

    /**
     * Shows the "more discounts" banner only when the method has no voucher label and the
     * promotion has both banner text and a button label. The result drives the bottom divider.
     * With no counter response or no info, it returns false and leaves the views untouched.
     */
    fun bindDiscountMore(info: PaymentMethodInfo?): Boolean {
        val response = CashdeskData.counterResponse
        if (response == null || info == null) {
            return false
        }
        val promotionInfo = PromotionHelper.getPromotionInfo(response)
        // 有券label时，不展示
        val hasDiscountMore =
            TextUtils.isEmpty(info.voucher_info.vouchers_label) && !TextUtils.isEmpty(promotionInfo.card_banner) && !TextUtils.isEmpty(
                promotionInfo.card_banner_button_label
            )
        if (hasDiscountMore) {
            discountMoreLayout.visibility = View.VISIBLE
            discountMoreArrow.visibility = View.VISIBLE
            discountMoreText.text = promotionInfo.card_banner
            discountMoreButton.text = promotionInfo.card_banner_button_label
            discountMoreLayout.setOnClickListener(createDiscountClickListener(info))
        } else {
            discountMoreLayout.visibility = View.GONE
            discountMoreArrow.visibility = View.GONE
            discountMoreLayout.setOnClickListener(null)
        }

        // The confirming state applies even when the banner is hidden. The button text is blanked
        // while the spinner shows, and restored when confirming ends.
        if (MethodListAdapter.getConfirming()) {
            discountMoreLoading.visibility = View.VISIBLE
            discountMoreButton.text = ""
        } else {
            discountMoreLoading.visibility = View.GONE
            discountMoreButton.text =
                promotionInfo.card_banner_button_label
        }
        return hasDiscountMore
    }

    /**
     * Used for available titles and for subtitles that share the title color; subclasses may
     * override it to restyle both.
     */
    open val textColor: Int
        get() = context.resources.getColor(
            R.color.cj_pay_color_black_34,
        )


    /**
     * No-op without a voucher label, which leaves bindSubTitle's result in place.
     */
    fun bindVoucher(info: PaymentMethodInfo?) {
        if (info == null) {
            return
        }
        if (TextUtils.isEmpty(info.voucher_info.vouchers_label)) {
            return
        }
        // When a mark already occupies recommendIcon, the label only replaces subTitleIcon's text
        // without touching its visibility. Otherwise layoutSubTitle decides between the title line
        // and the second line.
        if (!TextUtils.isEmpty(info.mark)) {
            subTitleIcon.text = info.voucher_info.vouchers_label
        } else {
            layoutSubTitle(
                titleText,
                recommendIcon,
                subTitleText,
                subTitleIcon,
                info.voucher_info.vouchers_label
            )
        }
    }

    /**
     * Row and checkbox taps report onMethodDetail. If methodPanel is null, the tap does nothing.
     */
    fun createItemClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                methodPanel?.onMethodDetail(info)
            }
        }
    }

    /**
     * Banner taps report onMethodConfirm for this method.
     */
    fun createDiscountClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                methodPanel?.onMethodConfirm(info)
            }
        }
    }

    /**
     * Unlike the other two factories, this one builds a SafeClickListener and handles taps in
     * doClick.
     */
    fun createArrowClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return object : SafeClickListener() {
            override fun doClick(v: View?) {
                methodPanel?.onMethodSelected(info)
            }
        }
    }

    /**
     * A method counts as available only when isCardAvailable is true and its card number is not
     * disabled. For example, an available card whose number CardNoHelper marks disabled is shown
     * grayed out.
     */
    fun isAvailable(info: PaymentMethodInfo): Boolean {
        val cardNoInvalid = isCardNoInvalid(info.card_no)
        return info.isCardAvailable && !cardNoInvalid
    }
}
