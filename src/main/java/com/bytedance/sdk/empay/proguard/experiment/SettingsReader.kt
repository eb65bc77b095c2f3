/*
 * Reads typed values from the settings JSON, probes for the data platform class and prefetches a
 * setting through the data platform library.
 */
package com.bytedance.sdk.empay.proguard.experiment

import com.android.ttcjpaysdk.base.json.CJPayObject
import com.bytedance.dataplatform.config.Setting
import com.bytedance.dataplatform.config.setting
import jsonutil.CJPayJsonParser
import settings.CJPaySettingsManager

object SettingsReader {
    @JvmStatic
    fun prefetchSetting(key: String) {
        // The !! turns a null result into an exception that runSafely swallows; the value is
        // discarded either way.
        runSafely {
            setting(key, Any::class.java, Any(), Setting.isSticky())!!
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getSetting(key: String, type: Class<T>, defValue: T): T {
        return if (CJPaySettingsManager.getInstance().settingsJson().has(key)) {
            // Matches exact Class objects, so boxed types fall through. getSetting(k,
            // Integer::class.java, 5) returns 5 even when k is present, while
            // Int::class.javaPrimitiveType reads it with optInt.
            when (type) {
                String::class.java -> CJPaySettingsManager.getInstance().settingsJson().optString(key) as T
                Int::class.javaPrimitiveType -> CJPaySettingsManager.getInstance().settingsJson().optInt(key) as T
                Boolean::class.javaPrimitiveType -> CJPaySettingsManager.getInstance().settingsJson().optBoolean(key) as T
                CJPayObject::class.java -> CJPayJsonParser.fromJson(CJPaySettingsManager.getInstance().settingsJson().optJSONObject(key),type) as T // JSONObject
                else -> if (CJPayObject::class.java.isAssignableFrom(type)) {
                    CJPayJsonParser.fromJson(CJPaySettingsManager.getInstance().settingsJson().optJSONObject(key), type) as T
                } else {
                    defValue
                }
            }
        } else {
            defValue
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun isDataPlatformAvailable(): Boolean {
        return try {
            Class.forName("com.bytedance.dataplatform.ABExtraProvider")
            true
        } catch (e: Exception) {
            false
        }
    }
}
