/*
 * View contract for sign info outcomes: the queried sign info on success or an error message.
 */
package checkout.counter

import android.content.Context

import com.android.ttcjpaysdk.integrated.counter.data.QuerySignInfo

import mvp.BaseView

interface SignInfoView : BaseView {

    fun showSignInfo(signInfo: QuerySignInfo)

    fun showSignError(message: String)

    override fun getContext(): Context?
}
