package jsonutil

import com.android.ttcjpaysdk.base.json.CJPayObject
import org.json.JSONObject
import java.lang.reflect.Modifier

object CJPayJsonParser {

    /** The bean's public instance fields as a JSONObject; null for a null bean or a failure. */
    @JvmStatic
    fun toJsonObject(obj: CJPayObject?): JSONObject? {
        if (obj == null) return null
        return try {
            val json = JSONObject()
            for (field in obj.javaClass.fields) {
                if (Modifier.isStatic(field.modifiers)) continue
                json.put(field.name, field.get(obj))
            }
            json
        } catch (e: Exception) {
            null
        }
    }

    /** A bean of the class with its public fields read from the JSON (texts, numbers, flags, beans); null for null JSON or a failure. */
    @JvmStatic
    fun <T> fromJson(json: JSONObject?, type: Class<T>): T? {
        if (json == null) return null
        return try {
            val obj = type.getDeclaredConstructor().newInstance()
            for (field in type.fields) {
                if (Modifier.isStatic(field.modifiers) || !json.has(field.name)) continue
                val value: Any? = when (field.type) {
                    String::class.java -> json.optString(field.name)
                    Int::class.javaPrimitiveType -> json.optInt(field.name)
                    Long::class.javaPrimitiveType -> json.optLong(field.name)
                    Boolean::class.javaPrimitiveType -> json.optBoolean(field.name)
                    Double::class.javaPrimitiveType -> json.optDouble(field.name)
                    else -> if (CJPayObject::class.java.isAssignableFrom(field.type)) {
                        fromJson(json.optJSONObject(field.name), field.type)
                    } else continue
                }
                field.set(obj, value)
            }
            obj
        } catch (e: Exception) {
            null
        }
    }
}
