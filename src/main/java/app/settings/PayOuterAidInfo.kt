/*
 * A serializable settings holder whose @JvmField properties are exposed to Java as plain public
 * fields, with no getters or setters.
 */
package app.settings

import cashier.PayRoute
import java.io.Serializable

class PayOuterAidInfo : Serializable {
    @JvmField
    var enabled = false
    @JvmField
    var hidden = false
    @JvmField
    var theme: PayRoute.RouteType? = null
    @JvmField
    var subtitle: String = ""
    @JvmField
    var title: String = ""
}
