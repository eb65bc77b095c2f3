/*
 * Shows a dialog that cannot be cancelled, 280dp wide, with a title, highlighted content text and
 * a confirm button, all filled from JSON fields. The constructor inflates the layout and wires the
 * clicks; callers then chain setDialogCallback and bindData before showing it. The close icon and
 * the confirm button each dismiss the dialog first and then notify the callback. On confirm, the
 * callback receives the button's current label.
 */
package com.bytedance.sdk.empay.proguard.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import app.ui.util.ClickBinder
import app.ui.util.TipsDialogActions
import org.json.JSONObject
import app.cashier.ui.TextHighlighter

/**
 * 限额弹窗
 *
 */
class LimitedPayDialog(
        context: Context,
        themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer
) : AnimatedDialog(context, themeResId) {

    lateinit var ivClose: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var btnConfirm: CJPayCustomButton

    /**
     * Read-only from outside and set through setDialogCallback so the call can be chained; when it
     * is null, clicks still dismiss the dialog.
     */
    var callback: DialogCallback? = null
        private set

    init {
        initViews()
    }

    fun setDialogCallback(callback: DialogCallback?): LimitedPayDialog {
        this.callback = callback
        return this
    }

    /**
     * A null object leaves the views as inflated; optString turns a missing key into an empty
     * string, so a partial object blanks the views whose keys it lacks.
     */
    fun bindData(obj: JSONObject?): LimitedPayDialog {
        obj?.let { data ->
            tvContent.text = TextHighlighter.highlightText(context, data.optString("page_desc"), data.optString("high_light_desc"), R.color.cj_pay_color_black_161823)
            btnConfirm.text = data.optString("button_desc")
            tvTitle.text = data.optString("page_title")
        }
        return this
    }

    private fun initViews() {
        val root = LayoutInflater.from(context).inflate(R.layout.cj_pay_combine_pay_limited_dialog, null)
        setContentView(root)
        // Back presses and outside touches cannot close the dialog, so the two click handlers
        // wired below are its dismiss paths.
        setCancelable(false)
        // 查找关键控件
        ivClose = root.findViewById(R.id.cj_pay_dialog_close)
        tvTitle = root.findViewById(R.id.cj_pay_dialog_title)
        tvContent = root.findViewById(R.id.cj_pay_dialog_content)
        btnConfirm = root.findViewById(R.id.cj_pay_dialog_confirm_btn)
        // 控制弹窗尺寸
        root.layoutParams?.width = ScreenUtils.dp2px(context, 280f)
        root.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 超过4行时，内容左对齐显示
        root.post {
            if (tvContent.lineCount > 4) {
                tvContent.gravity = Gravity.LEFT
            }
        }
        bindListeners()
    }

    private fun bindListeners() {
        ClickBinder.setSafeOnClick(ivClose) {
            TipsDialogActions.dismissSafely(this@LimitedPayDialog)
            callback?.onClose()
        }
        ClickBinder.setSafeOnClick(btnConfirm) {
            TipsDialogActions.dismissSafely(this@LimitedPayDialog)
            callback?.onConfirm(btnConfirm.text.toString())
        }
    }

    interface DialogCallback {
        fun onClose()
        fun onConfirm(btnDesc: String)
    }
}
