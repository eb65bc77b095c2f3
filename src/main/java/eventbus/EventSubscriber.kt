package eventbus

/**
 * Delivery matches an event's exact class name; listing a superclass does not catch subclass
 * events.
 */
interface EventSubscriber {

    /**
     * Lists the BaseRecord subclasses this subscriber listens to.
     * @return array of BaseRecord subclasses, or null for none
     */
    fun listEvents(): Array<Class<out BaseRecord>>?

    /**
     * Called when an event this subscriber listens to is delivered.
     * @param event the delivered event
     */
    fun onEvent(event: BaseRecord)
}
