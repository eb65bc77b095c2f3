/*
 * Event pairing JSON params with an optional service name, null through the one-argument
 * constructor.
 */
package app.cjpay.event

import org.json.JSONObject
import eventbus.BaseEvent

class ServiceParamsEvent(val params: JSONObject, val service: String?) : BaseEvent() {

    constructor(params: JSONObject): this(params, null)
}
