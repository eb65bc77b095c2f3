package jsonutil

import com.android.ttcjpaysdk.base.json.CJPayObject
import org.json.JSONObject
import org.json.JSONArray
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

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

    /**
     * A bean of cls filled from json: each public field from the key of its name (text, numbers,
     * booleans, JSON, nested beans and lists of them); null for null json or a failure.
     */
    @JvmStatic
    fun <T> fromJson(json: JSONObject?, cls: Class<T>): T? {
        if (json == null) return null
        return try {
            val bean = cls.getDeclaredConstructor().newInstance()
            for (field in cls.fields) {
                if (Modifier.isStatic(field.modifiers) || !json.has(field.name)) continue
                val name = field.name
                val value: Any? = when (field.type) {
                    String::class.java -> json.optString(name)
                    Int::class.javaPrimitiveType, Int::class.javaObjectType -> json.optInt(name)
                    Long::class.javaPrimitiveType, Long::class.javaObjectType -> json.optLong(name)
                    Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> json.optBoolean(name)
                    Double::class.javaPrimitiveType, Double::class.javaObjectType -> json.optDouble(name)
                    JSONObject::class.java -> json.optJSONObject(name)
                    JSONArray::class.java -> json.optJSONArray(name)
                    else -> when {
                        CJPayObject::class.java.isAssignableFrom(field.type) -> fromJson(json.optJSONObject(name), field.type)
                        field.type.isAssignableFrom(ArrayList::class.java) -> listOf(json.optJSONArray(name), field.genericType)
                        else -> continue
                    }
                }
                if (value != null || !field.type.isPrimitive) field.set(bean, value)
            }
            bean
        } catch (e: Exception) {
            null
        }
    }

    private fun listOf(array: JSONArray?, type: java.lang.reflect.Type): ArrayList<Any?> {
        var item = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (item is WildcardType) item = item.upperBounds[0]
        val list = ArrayList<Any?>()
        for (i in 0 until (array?.length() ?: 0)) {
            val value = array!!.opt(i)
            list.add(if (item is Class<*> && CJPayObject::class.java.isAssignableFrom(item)) fromJson(value as? JSONObject, item) else value)
        }
        return list
    }
}
