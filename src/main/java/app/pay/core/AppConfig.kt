package app.pay.core

import android.content.Context

/**
 * The host's settings for the cashier, set when the host opens it.
 */
class AppConfig {
    companion object {
        /** The host application's context; null until the host sets it. */
        @JvmField
        var appContext: Context? = null

        /** Animation resources the host swaps in, keyed by TTCJPayKey... names. */
        @JvmField
        var customResourceIds: MutableMap<String, Int>? = null
    }
}
