/*
 * A BaseRecord holding a mutable map from header names to values.
 */
package app.model

import eventbus.BaseRecord

class HeaderMap : BaseRecord() {
    /**
     * Starts null, so readers must handle a map that was never assigned.
     */
    var headers: HashMap<String, String>? = null
}
