/*
 * Binds cashier row views: single-line truncated text, payment icons loaded asynchronously
 * alongside a mask view, and stroke and fill styling on a TextView's GradientDrawable background.
 * Icon binding writes the url into the tag of both views before loading starts. The load callback
 * compares its url against those tags, so a late result for a view that has since been rebound is
 * dropped. Backgrounds are restyled only when they are already a GradientDrawable.
 */
package app.cashier.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import image.ImageLoader

internal class CashierViewBinder {

    companion object {

        fun bindTruncatedText(context: Context?, view: TextView, text: String?) {
            // Null or empty text hides the view with GONE. Any other text is shown on one line
            // capped at 120 dip, with the ellipsis in the middle so both ends stay readable.
            if (text.isNullOrEmpty()) {
                view.visibility = View.GONE
                return
            }

            view.maxWidth = ScreenUtils.dipToPx(context, 120f)
            view.ellipsize = TextUtils.TruncateAt.MIDDLE
            view.setSingleLine(true)
            view.visibility = View.VISIBLE
            view.text = text
        }

        fun bindIconWithMask(iconView: ImageView, iconMaskView: ImageView, url: String?, tag: Boolean) {
            // An empty url clears both tags, so any load still pending for these views fails the
            // tag check. It also removes the bitmap and hides the mask; the icon's own visibility
            // is left as it is.
            if (url.isNullOrEmpty()) {
                iconView.tag = null
                iconMaskView.tag = null
                iconView.setImageBitmap(null)
                iconMaskView.visibility = View.GONE
                return
            }

            // Both tags must be set before loadIcon, because the callback applies a result only
            // while its url still equals these tags.
            iconView.tag = url
            iconMaskView.tag = url
            loadIcon(url, iconView, iconMaskView, tag)
        }

        fun applyStyle(textView: TextView?, context: Context?, tag: Boolean, imageResId: Int) {
            // A true tag gives the red-on-white tag look; false gives grey text, stroke and fill
            // with 2dp corners.
            if (tag) {
                applyTagStyle(textView, context)
            } else {
                applyColorStyle(
                    textView = textView,
                    context = context,
                    textColor = "#57404040",
                    strokeColor = "#57c8cad0",
                    bgColor = "#57c8cad0",
                    cornerRadiusDp = 2f,
                )
            }
        }

        fun applyColorStyle(
            textView: TextView?,
            context: Context?,
            textColor: String,
            strokeColor: String,
            bgColor: String,
            cornerRadiusDp: Float,
        ) {
            // Both the view and the context are required; if either is null, nothing changes.
            if (textView == null || context == null) {
                return
            }

            // Each color string goes through Color.parseColor, so a malformed value throws. Stroke
            // width stays at 0.5dp, and only the colors and the corner radius vary per call.
            val background = textView.background as? GradientDrawable
            textView.setTextColor(Color.parseColor(textColor))
            background?.apply {
                setStroke(ScreenUtils.dp2px(context, 0.5f), Color.parseColor(strokeColor))
                setColor(Color.parseColor(bgColor))
                cornerRadius = ScreenUtils.dp2px(context, cornerRadiusDp).toFloat()
            }
        }

        fun applyTagStyle(textView: TextView?, context: Context?) {
            if (textView == null) {
                return
            }

            // Unlike applyColorStyle, this keeps going when the context is null and hands it on to
            // ScreenUtils.
            val radiusPx = ScreenUtils.dp2px(context, 2f)
            val drawable = textView.background as? GradientDrawable
            textView.gravity = Gravity.CENTER_VERTICAL
            val sidePadding = ScreenUtils.dp2px(context, 4f)
            textView.setPadding(sidePadding, 0, sidePadding, 0)
            // This writes into the existing layoutParams, so the view must already have layout
            // params or this line throws.
            textView.layoutParams.height = ScreenUtils.dp2px(context, 16f)
            // Text color, stroke and corner radius are set only inside this block, so a background
            // that is not a GradientDrawable keeps its current text color.
            drawable?.apply {
                setColor(Color.parseColor("#ffffff"))
                try {
                    textView.setTextColor(Color.parseColor("#FE2C55"))
                    setStroke(ScreenUtils.dp2px(context, 0.5f), Color.parseColor("#80FE2C55"))
                    setCornerRadius(radiusPx.toFloat())
                } catch (_: Exception) {
                    textView.setTextColor(Color.parseColor("#FE2C55"))
                    setStroke(ScreenUtils.dp2px(context, 0.5f), Color.parseColor("#80FE2C55"))
                    setCornerRadius(radiusPx.toFloat())
                }
            }
        }

        /**
         * The unable-state drawable acts as the placeholder until the callback replaces it with
         * the loaded bitmap.
         */
        fun loadIcon(url: String?, view: ImageView, maskView: ImageView, tag: Boolean) {
            view.setImageBitmap(null)
            view.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable)
            ImageLoader.getInstance().loadImage(url, IconLoadCallback(url, view, maskView, tag))
        }

        /**
         * Keeps the requested url so each result can be checked against the views' current tags.
         */
        private class IconLoadCallback(
            private val url: String?,
            private val iconView: ImageView,
            private val maskView: ImageView,
            private val tag: Boolean,
        ) : ImageLoader.OnImageLoadListener {
            override fun onSuccess(bitmap: Bitmap?) {
                // The view may have been rebound to another url meanwhile
                if (url != iconView.tag) {
                    return
                }

                iconView.setImageBitmap(bitmap)
                iconView.visibility = View.VISIBLE
                // The mask is updated only if it still carries this url; a true tag hides it and
                // false shows it.
                if (url == maskView.tag) {
                    if (tag) {
                        maskView.visibility = View.GONE
                    } else {
                        maskView.visibility = View.VISIBLE
                    }
                }
            }

            /**
             * Failure hides and clears the icon without comparing the url to the tags, and leaves
             * the mask unchanged.
             */
            override fun onFailure(bitmap: Bitmap?) {
                iconView.visibility = View.GONE
                iconView.setImageBitmap(null)
            }
        }
    }
}
