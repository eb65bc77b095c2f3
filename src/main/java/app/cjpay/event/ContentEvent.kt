/*
 * Event whose nullable content string and JSON object stay null until assigned.
 */
package app.cjpay.event

import org.json.JSONObject
import eventbus.BaseEvent

class ContentEvent: BaseEvent() {
    var content: String? = null
    var json: JSONObject? = null
}
