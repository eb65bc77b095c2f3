/*
 * Event carrying a single non-null from string fixed at construction.
 */
package app.cjpay.event

import eventbus.BaseEvent

class FromEvent(val from: String): BaseEvent()
