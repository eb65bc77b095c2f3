package cashdesk

import app.pay.core.AppConfig

/**
 * State of the open cashier shared by its pages.
 */
object CashdeskData {
    /** The host's settings for this flow. */
    @JvmField
    var hostInfo: AppConfig? = null
}
