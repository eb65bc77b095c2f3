/*
 * Sets the three static fields in CashdeskData to null in one call. Code that reads them
 * afterwards must handle null until a new session sets them again.
 */
package app.pay.core

import cashdesk.CashdeskData

/** The open cashier session. */
object SessionManager {

    /** Ends the session: the trade's answers and settings are dropped. */
    @JvmStatic
    fun clearSession() {
        CashdeskData.counterResponse = null
        CashdeskData.confirmResponse = null
        CashdeskData.appConfig = null
    }
}
