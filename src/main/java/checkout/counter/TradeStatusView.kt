/*
 * View contract covering both trade query and trade confirm outcomes, each with its own success
 * callback plus a message or error callback.
 */
package checkout.counter

import android.content.Context

import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean

import mvp.BaseView

interface TradeStatusView : BaseView {

    fun showTradeQuery(tradeQuery: TradeQueryBean)

    fun showMessage(message: String)

    fun showTradeConfirm(response: CounterTradeConfirmResponseBean)

    fun showConfirmError(message: String)

    override fun getContext(): Context?
}
