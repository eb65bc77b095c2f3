/*
 * Event carrying a nullable token string fixed at construction.
 */
package app.cjpay.event

import eventbus.BaseEvent

class TokenEvent(val token: String?): BaseEvent()
