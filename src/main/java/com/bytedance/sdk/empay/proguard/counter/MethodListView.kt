/*
 * Drives the screen that lists more payment methods. It finds the back arrow, title and method
 * list in the given content view and exposes the list to the base class. bindData ignores the
 * response passed in and only sets the arrow icon and title. The back button first reports result
 * 2 through finishWithResult when a method has been selected, then forwards the back press to the
 * hosting activity.
 */
package com.bytedance.sdk.empay.proguard.counter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.bytedance.sdk.empay.proguard.payresult.PayResultMethodBase
import com.alralin.empay.R
import app.ui.util.ClickBinder

class MethodListView(contentView: View) : PayResultMethodBase(contentView) {

    private val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val titleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val methodRecyclerView: ExtendRecyclerView = contentView.findViewById(R.id.cj_pay_payment_method_recycler_view)
    /**
     * Public, unlike the other views, so code outside this class can reach the loading view.
     */
    val loadingView: CJPayTextLoadingView = contentView.findViewById(R.id.cj_pay_loading_view)

    override fun getLayoutId(): Int = R.layout.cj_pay_fragment_integrated_method_style

    override fun getMethodRecyclerView(): ExtendRecyclerView = methodRecyclerView

    override fun bindData(data: CounterResponseBean?) {
        setBackIcon()
        setTitleText()
    }

    override fun initListeners() {
        ClickBinder.setSafeOnClick(backView) {
            if (methodSelected) {
                finishWithResult(2)
            }
            (context as? Activity)?.onBackPressed()
        }
    }

    fun setBackIcon() {
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow)
    }

    /**
     * The title falls back to an empty string when context or its resources are null.
     */
    fun setTitleText() {
        val title = context?.let {
            it.resources?.getString(R.string.cj_pay_title_more_card) ?: ""
        } ?: ""
        titleView.text = title
    }
}
