/*
 * Sends a JSON event to the cashier event-upload endpoint with HttpClient.postForm, through one
 * lazily created singleton. The URL uses JsonFactory's base URL unless CJPaySettingsManager
 * returns a non-empty host, in which case that host is used over https. The callback ignores both
 * success and failure responses.
 */
package app.event

import android.text.TextUtils
import network.HttpCallback
import network.HttpClient
import settings.CJPaySettingsManager
import com.bytedance.sdk.empay.proguard.ui.JsonFactory
import org.json.JSONObject

class ServerEventManager {
    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServerEventManager()
        }

        fun getInstance(): ServerEventManager = instanceLazy.value
    }

    fun uploadEvent(params: JSONObject) {
        var api = JsonFactory.getBaseUrl() + "/gateway-cashier2/tp/cashier/event_upload"
        if (!TextUtils.isEmpty(CJPaySettingsManager.getInstance().getHost())) {
            api = "https://" + CJPaySettingsManager.getInstance().getHost() + "/gateway-cashier2/tp/cashier/event_upload"
        }

        val callback = object : HttpCallback {
            override fun onSuccess(resp: JSONObject?) {

            }
            override fun onFailure(resp: JSONObject?) {

            }
        }
        // The whole params object becomes one serialized string, passed as the second argument.
        // The other arguments are empty.
        val args = JsonFactory.buildRequestParams("", params.toString(), "", "")
        val headers = JsonFactory.buildRequestHeaders(api, "", mapOf())
        HttpClient.postForm(api, args, headers, callback)
    }
}
