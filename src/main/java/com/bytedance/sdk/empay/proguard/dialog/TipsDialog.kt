/*
 * Shows a non-cancelable tips dialog built from an IconTips. At construction, init inflates the
 * layout, bolds the title and button, and sizes the root to a width scaled from a 272 design width
 * against a 375 reference width. setTips fills in the title and adds one row per content entry.
 * The single button dismisses the dialog and then calls resolveListener, whose result is
 * discarded.
 */
package com.bytedance.sdk.empay.proguard.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.data.IconTips
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.bytedance.sdk.empay.proguard.ui.TextViewUtils
import com.alralin.empay.R
import app.ui.util.ClickBinder
import app.ui.util.TipsDialogActions

class TipsDialog(context: Context, themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer) : AnimatedDialog(context, themeResId) {

    lateinit var titleTextView: TextView
    lateinit var contentLayout: LinearLayout
    lateinit var singleBtn: TextView

    interface TipsDialogListener

    init {
        initView()
    }

    /**
     * Changes nothing unless tips is non-null with a non-empty title and content_list; in that
     * case the old rows are removed, and one row per entry is added with an 8dp top margin.
     */
    fun setTips(tips: IconTips?): TipsDialog {
        if (tips != null) {
            if (!TextUtils.isEmpty(tips.title) && tips.content_list.isNotEmpty()) {
                titleTextView.text = tips.title
                contentLayout.removeAllViews()
                tips.content_list.forEach {
                    val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_tips_dialog_layout, null)
                    val titleView = view.findViewById<TextView>(R.id.cj_pay_tips_item_title)
                    val contentView = view.findViewById<TextView>(R.id.cj_pay_tips_item_content)
                    val paddingMargin = ScreenUtils.dp2px(context, 8f)
                    view.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, paddingMargin, 0, 0)
                    }
                    // The subtitle and content views are only made visible when their text is
                    // non-empty; otherwise they keep the item layout's visibility.
                    if (!TextUtils.isEmpty(it.sub_title)) {
                        titleView.visibility = View.VISIBLE
                        titleView.text = it.sub_title
                        TextViewUtils.applyFakeBold(titleView)
                    }

                    if (!TextUtils.isEmpty(it.sub_content)) {
                        contentView.visibility = View.VISIBLE
                        contentView.text = it.sub_content
                    }

                    contentLayout.addView(view)
                }
            }
        }
        return this
    }

    fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_tips_dialog_layout, null)
        setContentView(contentView)
        setCancelable(false)
        titleTextView = contentView.findViewById(R.id.cj_pay_tips_dialog_title)
        contentLayout = contentView.findViewById(R.id.cj_pay_tips_dialog_content)
        singleBtn = contentView.findViewById(R.id.cj_pay_tips_dialog_single_btn_view)

        ClickBinder.setSafeOnClick(singleBtn) {
            TipsDialogActions.dismissSafely(this)
            resolveListener(this)
        }

        TextViewUtils.applyFakeBold(titleTextView)
        TextViewUtils.applyFakeBold(singleBtn)

        setDialogWidth(context, 272, contentView)
    }

    companion object {
        /**
         * Reference width that scaleWidth divides by and the upper limit setDialogWidth accepts;
         * TIPS_DIALOG_WIDTH is the fallback width.
         */
        const val TIPS_DIALOG_FULL_SCREEN_WIDTH = 375;
        const val TIPS_DIALOG_WIDTH = 272

        // No listener is ever attached to this dialog, so there is nothing to resolve.
        fun resolveListener(dialog: TipsDialog): TipsDialogListener? {
            return null
        }
    }

    /**
     * Converts a design width into pixels as a share of the screen: dp2px(widthDp) / dp2px(375) *
     * screen width. Example: 272 on a 1080px-wide screen gives about 272/375 * 1080 ≈ 783px. Zero
     * or negative input is returned unchanged.
     */
    fun scaleWidth(context: Context, widthDp: Int): Int {
        if (widthDp <= 0) {
            return widthDp
        }
        return (ScreenUtils.dp2px(context, widthDp.toFloat()).toFloat() /
                ScreenUtils.dp2px(context, TIPS_DIALOG_FULL_SCREEN_WIDTH.toFloat()) *
                ScreenUtils.getScreenWidth(context)).toInt()
    }

    fun setDialogWidth(context: Context, designWidth: Int, contentView: View) {
        var width = designWidth
        // Widths above 375 or below zero fall back to 272; zero passes through, scales to 0, and
        // leaves the layout params untouched.
        if (designWidth > TIPS_DIALOG_FULL_SCREEN_WIDTH || designWidth < 0) {
            width = TIPS_DIALOG_WIDTH
        }

        var targetWidth = scaleWidth(context, width);
        if (targetWidth > 0) {
            // Replaces the root's layout params with FrameLayout params that have the scaled width
            // and wrap-content height.
            contentView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                this.width = targetWidth
                this.height = FrameLayout.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
