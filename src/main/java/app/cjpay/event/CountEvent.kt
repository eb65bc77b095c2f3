/*
 * Event holding a mutable integer count that starts at zero.
 */
package app.cjpay.event

import eventbus.BaseEvent

class CountEvent: BaseEvent() {
    var count: Int = 0
}
