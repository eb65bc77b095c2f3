/*
 * Inflates an authorize panel into the given root, fills its description and protocol guide from
 * the bean, and sends guide, confirm and close taps to the Callback. The views are found once in
 * init and kept in panel, button and loading. With a null root nothing is inflated, and setVisible
 * and setButtonLoading do nothing. A confirm tap switches the button to loading before the
 * callback runs, so only setButtonLoading(false) makes it clickable again.
 */
package com.bytedance.sdk.empay.proguard.authorize

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.alralin.empay.R
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.CJPayBindAuthorizeBean

/**
 * The authorize panel built over the outer authorize page's root: what is authorized, its
 * protocol guide, a confirm button and a close button.
 */
class AuthorizeView(private val root: RelativeLayout?, bean: CJPayBindAuthorizeBean, private val callback: Callback) {

    interface Callback {
        fun onButtonClick(buttonName: String)

        fun onCloseClick()

        fun onNameClick(name: String)
    }

    private var panel: View? = null
    private var button: CJPayCustomButton? = null
    private var loading: ProgressBar? = null

    init {
        // Inflating with attachToRoot false and then calling addView gives the panel layout params
        // from the RelativeLayout while adding it exactly once.
        root?.let { parent ->
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cj_pay_view_outer_authorize_layout, parent, false)
            view.findViewById<TextView>(R.id.cj_pay_authorize_desc).text = bean.authorize_brief_info.display_desc
            val guide = view.findViewById<TextView>(R.id.cj_pay_authorize_guide)
            guide.text = bean.protocol_group_contents.guide_message
            guide.setOnClickListener { callback.onNameClick(guide.text.toString()) }
            button = view.findViewById(R.id.cj_pay_authorize_button)
            loading = view.findViewById(R.id.cj_pay_authorize_loading)
            button?.setOnClickListener {
                // Disabling the button before the callback blocks a second tap while the first one
                // is handled.
                setButtonLoading(true)
                callback.onButtonClick(button?.text?.toString().orEmpty())
            }
            view.findViewById<View>(R.id.cj_pay_authorize_close).setOnClickListener { callback.onCloseClick() }
            parent.addView(view)
            panel = view
        }
    }

    fun setVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden panel takes no space in root.
        panel?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setButtonLoading(isLoading: Boolean) {
        button?.isEnabled = !isLoading
        loading?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
