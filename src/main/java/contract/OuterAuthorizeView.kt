package contract

import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.GaltaNorBindAuthorizeBean
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.GaltaNorBindBytePayBean

/** What the outer authorize model answers to its page. */
interface OuterAuthorizeView {
    fun onAuthorizeResult(bean: GaltaNorBindAuthorizeBean?)

    fun onFetchAuthProtocolFail(code: String?, message: String?)

    fun onBindBytePayResult(bean: GaltaNorBindBytePayBean?)

    fun onBindFail(stateCode: String?, message: String?)
}
