package app.pay.core

import android.content.Context
import org.json.JSONObject
import java.io.Serializable

/**
 * The host's settings for the cashier, set when the host opens it.
 */
class AppConfig : Serializable {
    @JvmField
    var aid: String = ""
    @JvmField
    var did: String = ""
    @JvmField
    var uid: String = ""
    @JvmField
    var appId: String = ""
    @JvmField
    var merchantId: String = ""
    @JvmField
    var title: String = ""

    /** The host activity the flow runs in; not kept across serialization. */
    @Transient
    @JvmField
    var context: Context? = null

    companion object {
        /** The host application's context; null until the host sets it. */
        @JvmField
        var appContext: Context? = null

        /** The host's language ("cn", "en"), region code and theme ("light", "dark"; "" for none). */
        @JvmField
        var language: String = "cn"

        @JvmField
        var regionCode: String = ""

        @JvmField
        var themeOverride: String = ""

        /** Whether the cashier's theme follows the app's night mode. */
        @JvmField
        var useSystemNightMode: Boolean = false

        /** A page of the host that the H5 pages trust besides the built-in domains. */
        @JvmField
        var trustedUrl: String = ""

        /** Animation resources the host swaps in, keyed by TTCJPayKey... names. */
        @JvmField
        var customResourceIds: MutableMap<String, Int>? = null

        /** The host info as JSON (aid, did, uid); null for none. */
        @JvmStatic
        fun toJson(info: AppConfig?): JSONObject? {
            if (info == null) return null
            return JSONObject().put("aid", info.aid).put("did", info.did).put("uid", info.uid)
        }

        @JvmStatic
        fun toHostInfo(info: AppConfig?): JSONObject? = toJson(info)
    }
}
