package com.bytedance.sdk.empay.proguard.payresult

import android.content.Context
import android.view.View
import app.counter.ui.RequestPoller
import com.alralin.empay.R
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean

/**
 * A result page of the cashier over its inflated layout. The host shows it (title bar, title, back
 * click), hands it the trade query answer and poller, and forwards the pay outcome to it.
 */
abstract class BaseCounterPage(@JvmField val contentView: View, @JvmField val resId: Int) {

    interface ResultActionListener {
        fun onAction(action: String)
    }

    interface PayCallback {
        fun onQueryComplete()
    }

    val context: Context? = contentView.context

    @JvmField
    var tradeQueryBean: TradeQueryBean? = null

    @JvmField
    internal var requestPoller: RequestPoller? = null

    @JvmField
    var resultActionListener: ResultActionListener? = null

    @JvmField
    var payCallback: PayCallback? = null

    /** Hides the page's loading layout, if it has one. */
    open fun hideLoadingLayout() {
        contentView.findViewById<View>(R.id.cj_pay_loading_layout)?.visibility = View.GONE
    }

    abstract fun onShowTitleBar()

    abstract fun onRefreshTitle()

    abstract fun bindBackClick()

    abstract fun onLoadingChanged(loading: Boolean)

    abstract fun onPaySuccess()

    abstract fun onPayError(errorCode: String)

    abstract fun showPayFailed()

    abstract fun showTimeoutStatus()

    abstract fun showNetworkTimeout()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onRetryQuery()
}
