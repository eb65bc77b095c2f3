/*
 * Contract for a view that receives either the loaded counter data or an error message, each
 * flagged by whether it came from a prefetch.
 */
package checkout.counter

import android.content.Context

import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean

import mvp.BaseView

interface CounterDataView : BaseView {

    fun showCounterData(response: CounterResponseBean, isPreFetch: Boolean)

    fun showCounterError(message: String, isPreFetch: Boolean)

    override fun getContext(): Context?
}
