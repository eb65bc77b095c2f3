/*
 * Event carrying a single non-null code string set at construction.
 */
package app.cjpay.event

import eventbus.BaseEvent

class VerifyCodeEvent(val code: String) : BaseEvent()
