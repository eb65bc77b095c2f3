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
}
