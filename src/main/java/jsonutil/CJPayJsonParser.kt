/*
 * Maps public fields of CJPayObject beans to and from org.json by reflection, recursing into
 * nested beans and lists of beans. Any exception makes the whole call return null rather than a
 * partial result.
 */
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
            // fields includes inherited public fields; a null value makes put drop the key, and
            // nested beans are stored as objects, not converted.
            for (field in obj.javaClass.fields) {
                if (Modifier.isStatic(field.modifiers)) continue
                json.put(field.name, field.get(obj))
            }
            json
        } catch (e: Exception) {
            null
        }
    }

    /** A bean of the class with its public fields read from the JSON (texts, numbers, flags, JSON, beans and lists of them); null for null JSON or a failure. */
    @JvmStatic
    fun <T> fromJson(json: JSONObject?, type: Class<T>): T? {
        if (json == null) return null
        return try {
            // Needs a no-argument constructor it can reach; otherwise the call returns null.
            val obj = type.getDeclaredConstructor().newInstance()
            for (field in type.fields) {
                // Keys absent from the JSON leave the field at its constructor value.
                if (Modifier.isStatic(field.modifiers) || !json.has(field.name)) continue
                // Only String, int, long, boolean, double and JSONObject fields are read directly;
                // other types, boxed numbers included, are skipped unless the field is a bean or a
                // list type that an ArrayList fits.
                val value: Any? = when (field.type) {
                    String::class.java -> json.optString(field.name)
                    Int::class.javaPrimitiveType -> json.optInt(field.name)
                    Long::class.javaPrimitiveType -> json.optLong(field.name)
                    Boolean::class.javaPrimitiveType -> json.optBoolean(field.name)
                    Double::class.javaPrimitiveType -> json.optDouble(field.name)
                    JSONObject::class.java -> json.optJSONObject(field.name)
                    else -> if (CJPayObject::class.java.isAssignableFrom(field.type)) {
                        fromJson(json.optJSONObject(field.name), field.type)
                    } else if (field.type.isAssignableFrom(ArrayList::class.java)) {
                        listOf(json.optJSONArray(field.name), field.genericType)
                    } else continue
                }
                field.set(obj, value)
            }
            obj
        } catch (e: Exception) {
            null
        }
    }

    private fun listOf(array: JSONArray?, type: java.lang.reflect.Type): ArrayList<Any?> {
        // The element type is the first generic argument, with a wildcard reduced to its upper
        // bound, as a Kotlin List<X> declares ? extends X.
        var item = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (item is WildcardType) item = item.upperBounds[0]
        val list = ArrayList<Any?>()
        // A null array gives an empty list; non-bean items stay raw JSON values.
        for (i in 0 until (array?.length() ?: 0)) {
            val value = array!!.opt(i)
            list.add(if (item is Class<*> && CJPayObject::class.java.isAssignableFrom(item)) fromJson(value as? JSONObject, item) else value)
        }
        return list
    }
}
