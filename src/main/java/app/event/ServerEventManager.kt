package app.event

import android.text.TextUtils
import app.net.HttpCallback
import app.net.HttpClient
import app.pay.core.GaltaNorSettingsManager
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
        // The default base comes from JsonFactory; a non-empty configured host replaces it and
        // always uses https with the same path.
        var api = JsonFactory.getServerUrl() + "/gateway-cashier2/tp/cashier/event_upload"
        if (!TextUtils.isEmpty(GaltaNorSettingsManager.getInstance().getHost())) {
            api = "https://" + GaltaNorSettingsManager.getInstance().getHost() + "/gateway-cashier2/tp/cashier/event_upload"
        }

        // Upload results are ignored, so a failed upload is neither retried nor reported.
        val callback = object : HttpCallback {
            override fun onSuccess(resp: JSONObject?) {

            }
            override fun onFailure(resp: JSONObject?) {

            }
        }
        // Only the serialized params are passed; the other request fields are empty strings.
        val args = JsonFactory.buildRequestParams("", params.toString(), "", "")
        val headers = JsonFactory.buildRequestHeaders(api, "", mapOf())
        HttpClient.post(api, args, headers, callback)
    }
}
