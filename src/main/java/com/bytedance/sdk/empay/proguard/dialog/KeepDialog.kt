/*
 * Builds a non-cancelable retention dialog from an inflated layout. At construction, init inflates
 * the view and binds the close image, the main button and the alternative-verify link, and each of
 * these forwards its click to the optional listener. Callers then chain the setters, which return
 * the dialog, to fill in the title, the button text, and either a plain or highlighted text body
 * or a list of reward rows. The text body and the list share one slot, so whichever setter runs
 * last decides which one is visible. Showing and the fade animation come from AnimatedDialog.
 */
package com.bytedance.sdk.empay.proguard.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.cashier.ui.ViewHelper
import app.pay.core.AppConfig
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.data.RetainMessageInfo
import com.android.ttcjpaysdk.base.ui.widget.HighlightSpan
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import app.ui.util.ClickBinder

class KeepDialog(context: Context, themeResId: Int) : AnimatedDialog(context, themeResId) {

    lateinit var closeImage: ImageView
    lateinit var titleTextView: TextView
    lateinit var contentTextView: TextView
    lateinit var contentListLayout: LinearLayout
    lateinit var singleBtn: CJPayCustomButton
    lateinit var anotherVerifyType: TextView

    /**
     * Nullable; with no listener set, the three click handlers do nothing, and because the dialog
     * is not cancelable, closing it depends on what the listener does.
     */
    var listener: KeepDialogListener? = null

    interface KeepDialogListener {
        fun onCloseClick()

        fun onButtonClick()

        fun onAnotherVerifyClick()
    }

    /**
     * Runs after AnimatedDialog's constructor, so every lateinit view field is bound before any
     * setter can be called.
     */
    init {
        initView()
    }

    /**
     * Dispatches on runtime type: a String goes to setContentText, any ArrayList goes to
     * setContentList through an unchecked cast to RetainMessageInfo, and any other value is
     * ignored, leaving the body unchanged.
     */
    fun setContent(content: Any): KeepDialog {
        if (content is String) {
            setContentText(content)
        } else if (content is ArrayList<*>) {
            setContentList(content as ArrayList<RetainMessageInfo>?)
        }

        return this;
    }

    fun setTitleText(title: String): KeepDialog {
        titleTextView.text = title
        return this
    }

    fun setButtonText(buttonDesc: String): KeepDialog {
        singleBtn.text = buttonDesc
        return this
    }

    /**
     * A non-empty description shows the alternative-verify link and gives the main button a 13dp
     * bottom margin; an empty one hides the link.
     */
    fun setVerifyDesc(verifyDesc: String): KeepDialog {
        if (verifyDesc.isNotEmpty()) {
            anotherVerifyType.text = verifyDesc
            anotherVerifyType.visibility = View.VISIBLE

            val layoutParams = singleBtn.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = ScreenUtils.dp2px(anotherVerifyType.context, 13f)
        } else {
            anotherVerifyType.visibility = View.GONE
        }
        return this
    }

    /**
     * An empty string hides the text view; the list layout is hidden in every case here.
     */
    fun setContentText(content: String): KeepDialog {
        contentTextView.visibility = if (content == "") View.GONE else View.VISIBLE
        contentListLayout.visibility = View.GONE

        // Text between the first and last '$' is highlighted. Example: "a$bc$d" gives start 1 and
        // end 4; after every '$' is removed the text is "abcd", and the span covers 1 until 3,
        // which is "bc". A single '$' makes start equal end, so the text is shown as given.
        val startIndex = content.indexOf('$')
        val endIndex = content.lastIndexOf('$')
        if (startIndex != -1 && startIndex != endIndex) {
            val text = content.filter {
                it != '$'
            }
            val spannableString = SpannableString(text)
            // The highlight is only applied when AppConfig.appContext is non-null; otherwise the
            // text still loses its '$' marks but stays unstyled.
            AppConfig.appContext?.apply {
                val backgroundSpan = HighlightSpan(color = this.resources.getColor(R.color.cj_pay_color_orange_FF6E26))
                spannableString.setSpan(backgroundSpan, startIndex, endIndex - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            contentTextView.text = spannableString
        } else {
            contentTextView.text = content
        }

        return this
    }

    /**
     * Rebuilds the list from scratch on each call; a null list leaves the list layout visible but
     * empty and still hides the text view.
     */
    fun setContentList(messageList: ArrayList<RetainMessageInfo>?): KeepDialog {
        contentListLayout.visibility = View.VISIBLE
        contentTextView.visibility = View.GONE
        contentListLayout.removeAllViews()

        // Every row is 64dp tall with 20dp side margins; the first row sits 10dp below the content
        // above it, and later rows sit 8dp below the previous row.
        val itemHeight = ScreenUtils.dp2px(context, 64f)
        val sideMargin = ScreenUtils.dp2px(context, 20f)

        messageList?.forEachIndexed { index, retainMessageInfo ->
            val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_keep_dialog_layout, null)

            val topMargin = if (index == 0) {
                ScreenUtils.dp2px(context, 10f)
            } else {
                ScreenUtils.dp2px(context, 8f)
            }
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight).apply {
                setMargins(sideMargin, topMargin, sideMargin, 0)
            }

            val topLeftTextView = view.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_top_text)
            // The corner label is only shown for a non-null, non-empty message; otherwise it keeps
            // the visibility set in the item layout.
            retainMessageInfo.top_left_msg?.run {
                if(!TextUtils.isEmpty(this)) {
                    topLeftTextView.visibility = View.VISIBLE
                    topLeftTextView.text = this
                }
            }

            val leftUnitTextView = view.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_unit)
            val leftAmountTextView = view.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_amount)
            val leftMessageTextView = view.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_text)
            ViewHelper.styleAmountText(context, leftUnitTextView)
            ViewHelper.styleAmountText(context, leftAmountTextView)
            // Type 2 shows left_msg as plain text; any other type shows it as an amount next to
            // the unit label.
            if (retainMessageInfo.left_msg_type == 2) {
                leftMessageTextView.text = retainMessageInfo.left_msg
                leftMessageTextView.visibility = View.VISIBLE
                leftUnitTextView.visibility = View.GONE
                leftAmountTextView.visibility = View.GONE
            } else {
                leftAmountTextView.text = retainMessageInfo.left_msg
                leftUnitTextView.visibility = View.VISIBLE
                leftAmountTextView.visibility = View.VISIBLE
                leftMessageTextView.visibility = View.GONE
            }

            val rightTextView = view.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_right_text)
            rightTextView.text = retainMessageInfo.right_msg

            contentListLayout.addView(view)
        }
        return this
    }

    /**
     * Called once from init. The root view is inflated without a parent, and the dialog is made
     * non-cancelable, so back presses and outside taps do not close it.
     */
    fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_keep_dialog_layout, null)
        setContentView(contentView)
        setCancelable(false)
        closeImage = contentView.findViewById(R.id.keep_dialog_close_image)
        titleTextView = contentView.findViewById(R.id.keep_dialog_title)
        contentTextView = contentView.findViewById(R.id.keep_dialog_text)
        contentListLayout = contentView.findViewById(R.id.content_list_layout)
        singleBtn = contentView.findViewById(R.id.keep_dialog_btn)
        anotherVerifyType = contentView.findViewById(R.id.keep_dialog_another_verify_type) // 使用其他方式确认按钮
        ClickBinder.setSafeOnClick(closeImage) {
            listener?.onCloseClick()
        }
        ClickBinder.setSafeOnClick(singleBtn) {
            listener?.onButtonClick()
        }
        ClickBinder.setSafeOnClick(anotherVerifyType) {
            listener?.onAnotherVerifyClick()
        }

        // Fixed 280dp width with wrap-content height, applied to the layout params the view holds
        // after setContentView.
        contentView.layoutParams.width = ScreenUtils.dp2px(context, 280f)
        contentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

    }
}
