/*
 * Base for a payment-method page. Subclasses supply the layout id and the method list and bind the
 * counter answer. The base keeps the page's context and a picked flag that callers read and write
 * directly.
 */
package com.bytedance.sdk.empay.proguard.payresult

import android.app.Activity
import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean

/**
 * A payment-method page of the cashier over its inflated layout: the host binds the counter answer
 * and the listeners, and marks when the user picked a method.
 */
abstract class PayResultMethodBase(@JvmField val contentView: View) {

    /**
     * Read once from contentView at construction. When it is not an Activity, finishWithResult
     * does nothing.
     */
    val context: Context? = contentView.context

    @JvmField
    var methodSelected: Boolean = false

    abstract fun getLayoutId(): Int

    abstract fun getMethodRecyclerView(): ExtendRecyclerView

    abstract fun bindData(data: CounterResponseBean?)

    abstract fun initListeners()

    /** Sets the page's activity result (e.g. 2: a method was picked), delivered when it finishes. */
    fun finishWithResult(code: Int) {
        (context as? Activity)?.setResult(code)
    }
}
