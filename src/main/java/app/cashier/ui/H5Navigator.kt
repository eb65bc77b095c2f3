/*
 * Opens cashier web pages through the ICJPayH5Service obtained from CJPayServiceManager, passing
 * the host AppConfig as JSON. openLinkChat first posts a form request for
 * tp.customer.get_link_chat_url to the gateway. It opens the returned link only when the response
 * code is UM0000. openServiceUrl skips the request, appends fixed query parameters to the given
 * url and opens it directly.
 */
package app.cashier.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.pay.core.AppConfig
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.bytedance.sdk.empay.proguard.ui.JsonFactory
import com.alralin.empay.R
import network.HttpCallback
import network.HttpClient
import org.json.JSONObject

internal object H5Navigator {

    @JvmStatic
    fun openLinkChat(context: Context, appConfig: AppConfig?) {
        val host = JsonFactory.getBaseUrl() + "/gateway-u/"
        val method = "tp.customer.get_link_chat_url"
        // The business payload is an empty JSON object; the merchant and app ids come from
        // appConfig and are null when it is null.
        val requestBizParam = JsonFactory.buildRequestParams(
            method,
            JSONObject().toString(),
            appConfig?.merchantId,
            appConfig?.appId,
        )
        val requestHeader = JsonFactory.buildRequestHeaders(host, method, hashMapOf())

        HttpClient.postForm(
            host,
            requestBizParam,
            requestHeader,
            object : HttpCallback {
                override fun onSuccess(json: JSONObject?) {
                    val response = json?.optJSONObject("response")
                    json?.optString("sign")

                    val code = response?.optString("code").orEmpty()
                    response?.optString("msg")
                    val url = response?.optString("link_chat_url")

                    // Any other code, or a missing or empty url, ends silently, with none of the
                    // toast shown on network failure.
                    if ("UM0000" != code || url.isNullOrEmpty()) {
                        return
                    }

                    // The reply arrives later, so the context is checked again here. Only an
                    // Activity that is not finishing opens the page, and other Context types never
                    // do.
                    if (context is Activity && !context.isFinishing) {
                        startH5(context, url, appConfig)
                    }
                }

                override fun onFailure(json: JSONObject?) {
                    if (context is Activity && !context.isFinishing) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.cj_pay_network_error2),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            },
        )
    }

    @JvmStatic
    fun openServiceUrl(context: Context, jumpUrl: String, appConfig: AppConfig?) {
        // Existing query parameters are kept; service=120 and source=sdk are appended after them
        // even if the url already has those keys.
        val builder = Uri.parse(jumpUrl).buildUpon().apply {
            appendQueryParameter("service", "120")
            appendQueryParameter("source", "sdk")
        }
        startH5(context, builder.toString(), appConfig)
    }

    @JvmStatic
    fun isNotCodeThirteen(status: Int): Boolean {
        // True for every status except 13.
        return status != 13
    }

    @JvmStatic
    private fun startH5(context: Context, url: String, appConfig: AppConfig?) {
        // When the service lookup yields null, the call is skipped and no page opens.
        val service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        service?.startH5(
            H5ParamBuilder()
                .setContext(context)
                .setUrl(url)
                .setHostInfo(AppConfig.toJson(appConfig)),
        )
    }
}
