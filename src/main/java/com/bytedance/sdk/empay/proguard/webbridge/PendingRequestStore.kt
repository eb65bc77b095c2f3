/*
 * Holds prefetch state for H5 pages. Two synchronized maps are keyed by request key: one records
 * whether the request finished and the other holds its JSON answer. Both are shared through
 * INSTANCE and handed out as they are by statusMap and dataMap. findRequest parses the prefetch
 * setting again on every call and returns the first template matching host and path. sign flattens
 * a request's JSON into form fields and adds the method name.
 */
package com.bytedance.sdk.empay.proguard.webbridge

import com.android.ttcjpaysdk.base.json.CJPayObject
import jsonutil.CJPayJsonParser
import org.json.JSONArray
import org.json.JSONObject
import settings.CJPaySettingsManager
import java.util.Collections

/**
 * The requests H5 pages prefetch (the host's "galtanor_prefetch" setting, a JSON array of
 * PrefetchRequest) and, by request key, whether each is done and its answer.
 */
class PendingRequestStore {
    /**
     * synchronizedMap makes single calls atomic only; code that iterates these maps must hold the
     * map's lock itself.
     */
    private val status: MutableMap<String, Boolean> = Collections.synchronizedMap(HashMap())
    private val data: MutableMap<String, JSONObject?> = Collections.synchronizedMap(HashMap())

    fun statusMap(): MutableMap<String, Boolean> = status

    fun dataMap(): MutableMap<String, JSONObject?> = data

    /** The form fields of a request under method: each field of requestData as text (no signing key here). */
    fun sign(method: String, requestData: JSONObject): Map<String, String> {
        val form = HashMap<String, String>()
        // optString gives nested objects and numbers as their text. A field named method is
        // overwritten by the next line.
        for (key in requestData.keys()) form[key] = requestData.optString(key)
        form["method"] = method
        return form
    }

    /** A request template: where it goes, how it is sent and which fields the page's query fills. */
    class PrefetchRequest : CJPayObject {
        @JvmField var host: String = ""
        @JvmField var path: String = ""
        @JvmField var url: String = ""
        @JvmField var requestType: String = ""
        @JvmField var dataJson: JSONObject? = null
        @JvmField var replaceItems: ArrayList<ReplaceItem> = ArrayList()
    }

    class ReplaceItem : CJPayObject {
        @JvmField var path: String = ""
        @JvmField var key: String = ""
    }

    companion object {
        @JvmField
        val INSTANCE = PendingRequestStore()

        /** The template for the page at host and path; null when the setting has none. */
        @JvmStatic
        fun findRequest(path: String?, host: String?): PrefetchRequest? {
            val setting = CJPaySettingsManager.getInstance().getSettingValue("galtanor_prefetch") ?: return null
            // A setting that is not a valid JSON array yields null, the same as having no setting.
            val array = try { JSONArray(setting) } catch (e: Exception) { return null }
            for (i in 0 until array.length()) {
                val request = CJPayJsonParser.fromJson(array.optJSONObject(i), PrefetchRequest::class.java)
                // Entries that are not objects or fail to parse are skipped. When several
                // templates share host and path, the first one wins.
                if (request != null && request.path == path && request.host == host) return request
            }
            return null
        }
    }
}
