package eventbus

/**
 * Base of what CJPayEventCenter delivers; subscribers are keyed by the record's class name.
 */
open class BaseRecord
