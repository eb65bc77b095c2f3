/*
 * Event carrying a read-only string-to-string parameter map given at construction.
 */
package app.cjpay.event

import eventbus.BaseEvent

class MapParamsEvent(val params: Map<String, String>): BaseEvent()
