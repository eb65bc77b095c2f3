package eventbus

/**
 * Base of the cashier's events posted through GaltaNorEventCenter.
 */
open class BaseEvent : BaseRecord()
