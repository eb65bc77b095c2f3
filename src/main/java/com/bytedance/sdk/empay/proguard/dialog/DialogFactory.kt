/*
 * Builds a cashier dialog from one fixed layout that holds a title, a content line, a single
 * button and a left/right button pair. Builder keeps every choice in a field with a zero, false or
 * null default, and create() applies them all in one pass through bind. An empty text hides its
 * view, a zero color keeps the layout's color, and a zero size means wrap content. The static
 * entry points only forward to Builder.create and pass a null builder through as null. create
 * registers no dismissal on any click and makes the dialog non-cancelable, so only calling code
 * can close it.
 */
package com.bytedance.sdk.empay.proguard.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alralin.empay.R
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils

/**
 * Builds the cashier's common one-button dialog.
 */
object DialogFactory {

    @JvmStatic
    fun newBuilder(activity: Activity?): Builder = Builder(activity)

    /**
     * createDialog and create return the same object, typed as Dialog here and as CashierDialog
     * below; a null builder gives null from both.
     */
    @JvmStatic
    fun createDialog(builder: Builder?): Dialog? = builder?.create()

    @JvmStatic
    fun create(builder: Builder?): CashierDialog? = builder?.create()

    class Builder(val activity: Activity?) {
        private var title: String? = null
        private var titleBold = false
        // A color of 0 means no color was chosen, and bind then keeps the layout's color; for the
        // same reason a fully transparent color cannot be requested.
        private var titleColor = 0
        private var content: String? = null
        private var contentColor = 0
        private var buttonText: String? = null
        private var buttonBold = false
        private var buttonColor = 0
        private var buttonListener: View.OnClickListener? = null
        // Width and height are in dp; zero or a negative value leaves WRAP_CONTENT.
        private var widthDp = 0
        private var leftButtonText: String? = null
        private var rightButtonText: String? = null
        private var leftClickListener: View.OnClickListener? = null
        private var rightClickListener: View.OnClickListener? = null
        private var heightDp = 0
        private var leftColor = 0
        private var leftBold = false
        private var rightColor = 0
        private var rightBold = false
        // Theme used when setThemeResId is never called.
        private var themeResId = R.style.CJ_Pay_Dialog_With_Layer

        fun setTitle(title: String?) = apply { this.title = title }
        fun setTitleBold(bold: Boolean) = apply { titleBold = bold }
        fun setTitleColor(color: Int) = apply { titleColor = color }
        fun setContent(content: String?) = apply { this.content = content }
        fun setContentColor(color: Int) = apply { contentColor = color }
        fun setButtonText(text: String?) = apply { buttonText = text }
        fun setButtonBold(bold: Boolean) = apply { buttonBold = bold }
        fun setButtonColor(color: Int) = apply { buttonColor = color }
        fun setButtonListener(listener: View.OnClickListener?) = apply { buttonListener = listener }
        fun setWidth(widthDp: Int) = apply { this.widthDp = widthDp }
        fun setLeftButtonText(text: String?) = apply { leftButtonText = text }
        fun setRightButtonText(text: String?) = apply { rightButtonText = text }
        fun setLeftClickListener(listener: View.OnClickListener?) = apply { leftClickListener = listener }
        fun setRightClickListener(listener: View.OnClickListener?) = apply { rightClickListener = listener }
        // These setSingle…, setLeftButtonListener and setRightButtonListener methods are aliases
        // that write the same fields as setButtonText, setButtonListener and the click-listener
        // setters, so whichever call comes last wins.
        fun setSingleButtonText(text: String?) = setButtonText(text)
        fun setSingleButtonListener(listener: View.OnClickListener?) = setButtonListener(listener)
        fun setSingleButtonColor(color: Int) = setButtonColor(color)
        fun setSingleButtonBold(bold: Boolean) = setButtonBold(bold)
        fun setLeftButtonListener(listener: View.OnClickListener?) = setLeftClickListener(listener)
        fun setRightButtonListener(listener: View.OnClickListener?) = setRightClickListener(listener)
        fun setHeight(heightDp: Int) = apply { this.heightDp = heightDp }
        fun setLeftButtonColor(color: Int) = apply { leftColor = color }
        fun setLeftButtonBold(bold: Boolean) = apply { leftBold = bold }
        fun setRightButtonColor(color: Int) = apply { rightColor = color }
        fun setRightButtonBold(bold: Boolean) = apply { rightBold = bold }
        fun setThemeResId(themeResId: Int) = apply { this.themeResId = themeResId }

        /** The dialog, or null without an activity. Empty title, content or button views are hidden. */
        fun create(): CashierDialog? {
            val activity = activity ?: return null
            val dialog = CashierDialog(activity, themeResId)
            val root = LayoutInflater.from(activity).inflate(R.layout.cj_pay_view_common_dialog_layout, null)
            val titleView = root.findViewById<TextView>(R.id.cj_pay_common_dialog_title)
            val contentView = root.findViewById<TextView>(R.id.cj_pay_common_dialog_content)
            val buttonView = root.findViewById<TextView>(R.id.cj_pay_common_dialog_button)
            bind(titleView, title, titleBold, titleColor)
            // Content text is never bold; only its color can be set.
            bind(contentView, content, false, contentColor)
            bind(buttonView, buttonText, buttonBold, buttonColor)
            // The listener is set even when bind has hidden the button, and a null listener leaves
            // taps unhandled.
            buttonView.setOnClickListener(buttonListener)
            val leftView = root.findViewById<TextView>(R.id.cj_pay_common_dialog_left_button)
            val rightView = root.findViewById<TextView>(R.id.cj_pay_common_dialog_right_button)
            bind(leftView, leftButtonText, leftBold, leftColor)
            bind(rightView, rightButtonText, rightBold, rightColor)
            leftView.setOnClickListener(leftClickListener)
            rightView.setOnClickListener(rightClickListener)
            // Back presses and outside touches do not dismiss the dialog, so it stays open until
            // code dismisses it.
            dialog.setCancelable(false)
            // With widthDp 0 the width is WRAP_CONTENT; a positive value goes through
            // ScreenUtils.dp2px for this activity, and the height follows the same rule.
            val width = if (widthDp > 0) ScreenUtils.dp2px(activity, widthDp.toFloat()) else ViewGroup.LayoutParams.WRAP_CONTENT
            val height = if (heightDp > 0) ScreenUtils.dp2px(activity, heightDp.toFloat()) else ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.setContentView(root, FrameLayout.LayoutParams(width, height))
            return dialog
        }

        private fun bind(view: TextView, text: String?, bold: Boolean, color: Int) {
            // The same rule hides unset left and right buttons; the early return skips the
            // typeface and color steps for a hidden view.
            if (text.isNullOrEmpty()) {
                view.visibility = View.GONE
                return
            }
            view.text = text
            // Passing the view's current typeface keeps its font family and only adds bold.
            if (bold) view.setTypeface(view.typeface, Typeface.BOLD)
            if (color != 0) view.setTextColor(color)
        }
    }
}
