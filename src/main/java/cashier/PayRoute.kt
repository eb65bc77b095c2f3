/*
 * Stateless helpers that read a pay page's launch uri.
 */
package cashier

import android.net.Uri

/** Reads the launch data of a pay page opened from an outside app. */
object PayRoute {

    /** The kind of a pay route (the code names no kind yet). */
    enum class RouteType

    /** The uri's query parameters, name to value (the first value of a repeated name). */
    @JvmStatic
    fun parseUriParams(uri: Uri): Map<String, String> {
        // LinkedHashMap keeps the names in the order the query lists them.
        val params = LinkedHashMap<String, String>()
        for (name in uri.queryParameterNames) {
            // The elvis turns a null into an empty string, so values in the map are never null.
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }
}
