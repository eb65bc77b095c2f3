// Stands in for the pay gateway's query_bind_authorize_info and bind_bytepay: no payment service here, every request answers unpaid (fails).
package model

import android.os.Handler
import android.os.Looper
import contract.OuterAuthorizeView

class OuterAuthorizeModel(private val view: OuterAuthorizeView?) {

    private val handler = Handler(Looper.getMainLooper())

    fun fetchAuthorizeInfo(params: Map<String, String>) {
        handler.post { view?.onFetchAuthProtocolFail(CODE_UNAVAILABLE, MSG_UNAVAILABLE) }
    }

    fun bindBytePay(params: Map<String, String>) {
        handler.post { view?.onBindFail(CODE_UNAVAILABLE, MSG_UNAVAILABLE) }
    }

    companion object {
        const val CODE_UNAVAILABLE = "-1"
        const val MSG_UNAVAILABLE = "payment service unavailable"
    }
}
