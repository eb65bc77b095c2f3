/*
 * Binds the parts of a payment-method row: icon margins and size, a title sized around an optional
 * recommendation mark, and a subtitle line chosen from several sources. Text and image loading go
 * to CashierViewBinder, while the layout helpers change layout params and view properties
 * directly. The title width is the screen width minus the measured mark and a padding the caller
 * passes in. The subtitle binder returns true when it had nothing to show.
 */
package app.counter.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.cashier.ui.CashierViewBinder
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R

class PaymentMethodViewHelper {

    companion object {
        fun bindText(context: Context, view: TextView, text: String?) {
            CashierViewBinder.bindTruncatedText(context, view, text)
        }

        fun applyIconMargins(context: Context, paymentMethodInfo: PaymentMethodInfo, iconLayout: ViewGroup) {
            // The cast throws unless the icon layout's params are RelativeLayout params; the
            // params object is changed in place.
            val params = iconLayout.layoutParams as RelativeLayout.LayoutParams
            // Rows with both a first line (title or mark) and a second line (subtitle or subtitle
            // icon) get 18dp top and bottom margins; single-line rows keep 16dp on every side.
            if ((!TextUtils.isEmpty(paymentMethodInfo.title) || !TextUtils.isEmpty(paymentMethodInfo.mark))
                && (!TextUtils.isEmpty(paymentMethodInfo.sub_title) || !TextUtils.isEmpty(paymentMethodInfo.sub_title_icon))
            ) {
                params.setMargins(ScreenUtils.dpToPx(context, 16f), ScreenUtils.dpToPx(context, 18f), ScreenUtils.dpToPx(context, 16f), ScreenUtils.dpToPx(context, 18f))
            } else {
                params.setMargins(ScreenUtils.dpToPx(context, 16f), ScreenUtils.dpToPx(context, 16f), ScreenUtils.dpToPx(context, 16f), ScreenUtils.dpToPx(context, 16f))
            }
        }

        fun setIconSize(iconLayout: ViewGroup, iconView: View, iconMaskView: View, iconSize: Int) {
            // A zero or negative size leaves all three views untouched; otherwise the container,
            // icon and mask all become the same square of iconSize pixels.
            if (iconSize <= 0) return
            iconLayout.let {
                val layoutParams = it.layoutParams
                layoutParams.height = iconSize
                layoutParams.width = iconSize
            }
            iconView.let {
                val layoutParams = it.layoutParams
                layoutParams.height = iconSize
                layoutParams.width = iconSize
            }
            iconMaskView.let {
                val layoutParams = it.layoutParams
                layoutParams.height = iconSize
                layoutParams.width = iconSize
            }
        }

        fun loadIconImage(iconView: ImageView, iconMaskView: ImageView, url: String?, isSelf: Boolean) {
            CashierViewBinder.bindIconWithMask(iconView, iconMaskView, url, isSelf)
        }

        fun loadIconWithMask(title: String?, view: ImageView, maskView: ImageView, bgImage: Boolean) {
            CashierViewBinder.loadIcon(title, view, maskView, bgImage)
        }

        fun bindTitleLayout(
            context: Context,
            titleView: TextView,
            recommendView: TextView,
            title: String?,
            mark: String?,
            maxPaddingDp: Float,
            equalLength: Boolean,
        ): Boolean {
            if (!TextUtils.isEmpty(title)) {
                val availableWidth: Int
                var measuredWidth: Int
                // Mark width is measured with the recommend view's paint, capped at 120dp and
                // padded by 8dp. Example at density 2: a 300px mark is capped to 240, plus 16
                // gives 256; on a 1080px screen with maxPaddingDp 40 (80px) the title may use 1080
                // - 256 - 80 = 744px.
                if (!TextUtils.isEmpty(mark)) {
                    measuredWidth = recommendView.paint.measureText(mark).toInt()
                    val maxMarkWidth = ScreenUtils.dpToPx(context, 120f)
                    if (measuredWidth > maxMarkWidth) {
                        measuredWidth = maxMarkWidth
                    }
                    measuredWidth += ScreenUtils.dpToPx(context, 8f)
                } else {
                    measuredWidth = 0
                }
                availableWidth = ScreenUtils.screenWidth(context) - measuredWidth - ScreenUtils.dpToPx(context, maxPaddingDp)
                titleView.text = title
                titleView.visibility = View.VISIBLE
                titleView.maxWidth = availableWidth
                // equalLength trims from the middle so both ends of the title stay visible;
                // otherwise the title is cut at the end.
                titleView.ellipsize = if (equalLength) TextUtils.TruncateAt.MIDDLE else TextUtils.TruncateAt.END
                titleView.setSingleLine(true)
            } else {
                // An empty title hides the view; the mark is never placed by this method, it only
                // reserves the mark's width.
                titleView.visibility = View.GONE
            }
            return false
        }

        fun bindSubTitle(context: Context, subTitleView: TextView, subTitleIconView: TextView, subTitleIcon: String?, mark: String?, maxTextWidth: Int, insufficientBalance: Boolean, subTitle: String?): Boolean {
            var rawSubTitleAvailable = false
            // Sources are tried in a fixed order: insufficient balance, subtitle, subtitle icon
            // text, then mark; the first that applies wins and the other view is hidden.
            if (insufficientBalance) {
                subTitleIconView.visibility = View.GONE
                subTitleView.visibility = View.VISIBLE
                subTitleView.maxWidth = maxTextWidth
                subTitleView.ellipsize = TextUtils.TruncateAt.END
                subTitleView.setSingleLine(true)
                // The balance warning replaces any subtitle text passed in.
                subTitleView.text = context.getResources().getString(R.string.cj_pay_card_insufficient)
            } else if (!TextUtils.isEmpty(subTitle)) {
                subTitleIconView.visibility = View.GONE
                subTitleView.visibility = View.VISIBLE
                subTitleView.maxWidth = maxTextWidth
                subTitleView.ellipsize = TextUtils.TruncateAt.END
                subTitleView.setSingleLine(true)
                subTitleView.text = subTitle
            } else if (!TextUtils.isEmpty(subTitleIcon)) {
                subTitleView.visibility = View.GONE
                subTitleIconView.visibility = View.VISIBLE
                subTitleIconView.maxWidth = maxTextWidth
                // Only the icon-text branch uses subTitleIconView, and it trims from the middle
                // rather than the end.
                subTitleIconView.ellipsize = TextUtils.TruncateAt.MIDDLE
                subTitleIconView.setSingleLine(true)
                subTitleIconView.text = subTitleIcon
            } else if (!TextUtils.isEmpty(mark)) {
                subTitleIconView.visibility = View.GONE
                subTitleView.visibility = View.VISIBLE
                subTitleView.maxWidth = maxTextWidth
                subTitleView.ellipsize = TextUtils.TruncateAt.END
                subTitleView.setSingleLine(true)
                subTitleView.text = mark
            } else {
                // Nothing to show: both subtitle views are hidden and true is returned.
                subTitleView.visibility = View.GONE
                subTitleIconView.visibility = View.GONE
                rawSubTitleAvailable = true
            }
            return rawSubTitleAvailable
        }
    }
}
