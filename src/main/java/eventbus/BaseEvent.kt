package eventbus

/**
 * Base of the cashier's events posted through CJPayEventCenter.
 */
open class BaseEvent : BaseRecord()
