/*
 * Sends the pending request stored for a path and host after filling fields from queryMap, and
 * records its outcome under a key that ResultPoller watches. The status entry is set to false
 * before sending and turns true when either callback fires; only success stores the response JSON.
 */
package com.bytedance.sdk.empay.proguard.webbridge

import android.text.TextUtils
import com.bytedance.sdk.empay.proguard.ui.JsonFactory
import network.HttpCallback
import network.HttpClient
import org.json.JSONObject

class DataRequestTask(
    @JvmField val type: String,
    @JvmField val path: String?,
    @JvmField val queryMap: HashMap<String, String>,
    @JvmField val host: String?
) : Runnable {

    override fun run() {
        if (TextUtils.isEmpty(this.path) || TextUtils.isEmpty(this.host)) {
            return
        }
        // Plain concatenation: type "a", path "/p" and host "h" give "a/ph", and ResultPoller sees
        // the result only under that same string.
        val requestKey = "${type}$path$host" // key of this request in the status and result maps
        val requestBean = PendingRequestStore.findRequest(path, host)
        val requestData = requestBean?.dataJson
        if (requestBean == null || requestData == null) {
            return
        }
        PendingRequestStore.INSTANCE.statusMap().put(requestKey, false)
        val httpCallback = object : HttpCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                // If the status entry was removed meanwhile, the response is dropped.
                if (PendingRequestStore.INSTANCE.statusMap().containsKey(requestKey)) {
                    PendingRequestStore.INSTANCE.dataMap().put(requestKey, jsonObject)
                    PendingRequestStore.INSTANCE.statusMap().put(requestKey, true)
                }
            }

            override fun onFailure(jsonObject: JSONObject?) {
                if (PendingRequestStore.INSTANCE.statusMap().containsKey(requestKey)) {
                    PendingRequestStore.INSTANCE.statusMap().put(requestKey, true)
                }
            }
        }
        val replaceItems = requestBean.replaceItems
        for (item in replaceItems) {
            // A one-segment path writes queryMap[item.key] at the top level. A two-segment path
            // under biz_content writes queryMap[second segment] inside that object, so
            // "biz_content.amount" with amount=100 sets biz_content.amount to 100. Longer paths,
            // other prefixes or a missing biz_content object are ignored. A missing query entry
            // passes null to put, which removes that field.
            val pathList: List<String?> = item.path.split(".")
            if (pathList.size == 1) { //not nested
                requestData.put(item.key, queryMap.get(item.key))
            } else if (pathList.size == 2) {
                when (pathList[0]) {
                    "biz_content" -> { //biz_content is nested
                        val bizContent = requestData.optJSONObject("biz_content")
                        if (bizContent != null) {
                            bizContent.put(pathList[1], queryMap.get(pathList[1]))
                        }
                    }
                }
            }
        }
        // JSON posts the body as-is with empty headers; any other type is signed using the method
        // field and sent as a form.
        when (requestBean.requestType) {
            "JSON" -> HttpClient.postJson(requestBean.url, null, HashMap<String, String?>(), requestData.toString(), httpCallback)
            else -> {
                run {
                    val data = PendingRequestStore.INSTANCE.sign(requestData.optString("method"), requestData);
                    HttpClient.postForm(requestBean.url, data,  JsonFactory.buildRequestHeaders(requestBean.url, requestData.optString("method"), null), httpCallback);
                }
            }
        }
    }



}
