package app.ui.util

import org.json.JSONObject

object JsonUtils {

    /** 解析 JSON 字符串兜底：非法 JSON 返空 JSONObject，调用方不用 try-catch。 */
    fun parseJsonOrEmpty(jsonStr: String): JSONObject {
        return try {
            JSONObject(jsonStr)
        } catch (e: Exception) {
            // Malformed input cannot be told apart from an empty "{}" object.
            JSONObject()
        }
    }

    /** Map → JSONObject 兜底（异常时返空 JSONObject）。 */
    fun mapToJsonOrEmpty(map: Map<*, *>): JSONObject {
        return try {
            JSONObject(map)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    /** 安全的 json.put(key, value)：key 为 null 跳过；put 本身抛错时 printStackTrace 兜底。 */
    fun putSafely(json: JSONObject, key: String?, value: Any?) {
        try {
            if (key != null) {
                // In org.json, a null value removes any existing mapping for the key.
                json.put(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun parseJsonSafe(jsonString: String?): JSONObject =
        try {
            // A null or malformed string yields an empty object, because the constructor's
            // exception is caught.
            JSONObject(jsonString)
        } catch (e: Exception) {
            JSONObject()
        }
}
