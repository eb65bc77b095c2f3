/*
 * Callback contract a page implements to receive authorize and bind results; each result bean may
 * be null, and failures arrive as nullable code and message strings.
 */
package contract

import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.CJPayBindAuthorizeBean
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.CJPayBindBytePayBean

/** What the outer authorize model answers to its page. */
interface OuterAuthorizeView {
    fun onAuthorizeResult(bean: CJPayBindAuthorizeBean?)

    fun onFetchAuthProtocolFail(code: String?, message: String?)

    fun onBindBytePayResult(bean: CJPayBindBytePayBean?)

    fun onBindFail(stateCode: String?, message: String?)
}
