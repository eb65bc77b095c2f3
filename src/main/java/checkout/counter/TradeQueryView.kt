/*
 * View contract that receives a trade query result or a plain message to show.
 */
package checkout.counter

import android.content.Context

import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean

import mvp.BaseView

interface TradeQueryView : BaseView {

    fun showTradeQuery(tradeQuery: TradeQueryBean)

    fun showMessage(message: String)

    override fun getContext(): Context?
}
