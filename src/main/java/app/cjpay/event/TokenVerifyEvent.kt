/*
 * Event carrying a non-null token string fixed at construction.
 */
package app.cjpay.event

import eventbus.BaseEvent

class TokenVerifyEvent(val token: String): BaseEvent()
