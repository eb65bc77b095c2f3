package eventbus

/**
 * Base of what GaltaNorEventCenter delivers; subscribers are keyed by the record's class name.
 */
open class BaseRecord
