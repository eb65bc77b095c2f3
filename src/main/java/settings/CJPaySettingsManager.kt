/*
 * Holds one JSONObject and reads typed values from it with JSONObject's opt methods, which never
 * throw. A missing key falls back to false, "", 15 or null as each getter chooses. The getters
 * wrap what they read in small holder classes whose fields are named like the JSON keys. One eager
 * instance serves the whole process.
 */
package settings

import org.json.JSONObject

/**
 * The cashier's settings, a JSON object the host delivers; unset keys read as their defaults.
 */
class CJPaySettingsManager private constructor() {

    private val json = JSONObject()

    /**
     * Returns the same object the getters read, not a copy. Keys that callers put into it change
     * what every getter returns.
     */
    fun settingsJson(): JSONObject = json

    /** The setting under key as a string; "" when unset. */
    fun getString(key: String): String = json.optString(key)

    /** The setting under key as text (a JSON array or object as its JSON); null when unset. */
    fun getSettingValue(key: String): String? = if (json.has(key)) json.optString(key) else null

    /** The schemes of pages the host opens itself (forgetpass_schema, ...); null when unset. */
    fun getMigrateToLynxSchemas(): MigrateToLynxSchemas? =
        json.optJSONObject("migrate_to_lynx_schemas")?.let { MigrateToLynxSchemas(it.optString("forgetpass_schema")) }

    /**
     * show_new_loading is read from the top level here; getCashierConfig reads the key of the same
     * name inside cashier_config.
     */
    fun getSettings(): Settings = Settings(json.optBoolean("show_new_loading"))

    fun getCashierConfig(): CashierConfig {
        // When cashier_config is missing, an empty object stands in, which gives "" and false.
        val config = json.optJSONObject("cashier_config") ?: JSONObject()
        return CashierConfig(config.optString("cashier_title"), config.optBoolean("show_new_loading"))
    }

    class Settings(@JvmField val show_new_loading: Boolean)

    class MigrateToLynxSchemas(@JvmField val forgetpass_schema: String)

    class CashierConfig(@JvmField val cashier_title: String, @JvmField val show_new_loading: Boolean)

    /** The loading dialogs' config ("loading_config"); null when the host set none. */
    fun getLoadingConfig(): LoadingConfig? =
        json.optJSONObject("loading_config")?.let { LoadingConfig(it.optInt("loading_time_out", 15)) }

    class LoadingConfig(@JvmField val loading_time_out: Int)

    /** The cashier server's host name that replaces the default base url's; "" when unset. */
    fun getHost(): String = json.optString("host")

    companion object {
        private val instance = CJPaySettingsManager()

        @JvmStatic
        fun getInstance(): CJPaySettingsManager = instance
    }
}
