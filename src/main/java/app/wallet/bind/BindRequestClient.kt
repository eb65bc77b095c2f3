/*
 * Sends bind-authorization gateway requests. Both public calls wrap their string map in a
 * JSONObject and pass it to postGatewayRequest. That method builds the URL, parameters and headers
 * from the method name and queues the request through addRequest.
 */
package app.wallet.bind

import app.counter.ui.CounterUtils
import network.RequestCallback
import network.RequestFactory
import org.json.JSONObject
import request.BaseRequest

/**
 * 绑定授权相关网关请求：
 *   - queryBindAuthorizeInfo  查询绑定授权信息
 *   - bindBytepay             绑定 bytepay
 */
class BindRequestClient : BaseRequest() {

    /**
     * 查询绑定授权信息
     */
    fun <T> queryBindAuthorizeInfo(
        params: Map<String, String>, callback: RequestCallback<T>
    ) {
        postGatewayRequest(JSONObject(params), "tp.customer.query_bind_authorize_info", callback)
    }

    /**
     * 绑定 bytepay
     */
    fun <T> bindBytepay(params: Map<String, String>, callback: RequestCallback<T>) {
        postGatewayRequest(JSONObject(params), "tp.customer.bind_bytepay", callback)
    }

    /**
     * 通用网关请求：按 method 拼 /gateway-u/ 路径、请求参数和请求头后发出。
     */
    fun <T> postGatewayRequest(
        jsonObject: JSONObject, method: String, callback: RequestCallback<T>
    ) {
        val builder = CounterUtils
        // For example, tp.customer.bind_bytepay yields the path
        // /gateway-u/tp.customer.bind_bytepay.
        val url: String = builder.buildUrl(true, "/gateway-u/$method")
        val params = builder.buildRequestParams(method, jsonObject.toString(), "0", "")
        // Headers are derived from the finished url, so they must be built after it.
        val headers = builder.getHeaders(url, method)
        addRequest(RequestFactory.buildRequest(url, params, headers, callback))
    }
}
