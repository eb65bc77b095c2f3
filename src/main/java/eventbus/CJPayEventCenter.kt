/*
 * Routes events to subscribers registered by event class, either later on the main thread or at
 * once on the caller's thread. All subscriber lists live in one static map keyed by class name,
 * shared by every instance, and register, unregister and the dispatch methods guard it with the
 * instance lock. A subscriber must register the classes its listEvents returns and unregister
 * while that answer is unchanged.
 */
package eventbus

import android.os.Handler
import android.os.Looper
import java.util.HashMap
import java.util.LinkedList

class CJPayEventCenter {
    companion object {
        /**
         * Main-thread handler on which all posted and sticky tasks run.
         */
        @JvmStatic
        val instance:CJPayEventCenter = CJPayEventCenter()
        @JvmStatic
        val handler:Handler = Handler(Looper.getMainLooper())
        // subscribers keyed by the event class name
        @JvmStatic
        private val listenersByEvent:HashMap<String,LinkedList<EventSubscriber>> = HashMap()
    }

    @Synchronized
    fun postEvent(event: BaseRecord) {
        // Looks up the exact runtime class name, so a subclass event never reaches subscribers of
        // its base class. Tasks are queued while walking the list, so a subscriber unregistered
        // after the post still receives it.
        val list:LinkedList<EventSubscriber>? = CJPayEventCenter.listenersByEvent[event.javaClass.name]
        if (list != null) {
            var iterator:Iterator<EventSubscriber> = list.iterator()
            while (iterator.hasNext()) {
                // Each subscriber gets its own task on the main looper, so delivery happens after
                // this returns.
                handler.post(EventDeliveryTask(iterator.next(),event))
            }
        }
    }

    /**
     * Adds the subscriber once to the list of each class it names, creating that list on first
     * use.
     */
    @Synchronized
    fun register(subscriber: EventSubscriber?) {
        if (subscriber != null) {
            // A null or empty array registers nothing and creates no map entry.
            var array:Array<Class<out BaseRecord>>? = subscriber.listEvents()
            if (array != null) {
                var index:Int = 0
                while (index < array.size) {
                    var key:String = array[index].name
                    var list:LinkedList<EventSubscriber>? = CJPayEventCenter.listenersByEvent[key]
                    if (list == null) {
                        list = LinkedList<EventSubscriber>()
                        CJPayEventCenter.listenersByEvent[key] = list
                    }
                    // Repeat registration for the same class is ignored, so one post reaches a
                    // subscriber once.
                    if (!list.contains(subscriber)) {
                        list.add(subscriber)
                    }
                    index += 1
                }
            }
        }
    }

    @Synchronized
    fun dispatchEvent(event: BaseRecord) {
        // Unlike postEvent, delivery is finished when this returns.
        val list:LinkedList<EventSubscriber>? = CJPayEventCenter.listenersByEvent[event.javaClass.name]
        if (list != null) {
            var iterator:Iterator<EventSubscriber> = list.iterator()
            while (iterator.hasNext()) {
                // Runs onEvent on the caller's thread under the lock; onEvent must not register or
                // unregister for this event class, or the iteration throws.
                iterator.next().onEvent(event)
            }
        }
    }

    @Synchronized
    fun unregister(subscriber: EventSubscriber?) {
        if (subscriber != null) {
            // Relies on listEvents returning the same classes as at registration; unlisted classes
            // keep the subscriber.
            var array:Array<Class<out BaseRecord>>? = subscriber.listEvents()
            if (array != null) {
                var index:Int = 0
                while (index < array.size) {
                    var list:LinkedList<EventSubscriber>? = CJPayEventCenter.listenersByEvent[array[index].name]
                    if (list != null) {
                        // An emptied list stays in the map.
                        list.removeLastOccurrence(subscriber)
                    }
                    index += 1
                }
            }
        }
    }

    @Synchronized
    fun postSticky(event: BaseRecord) {
        // The receiver is chosen when the task runs on the main thread, not when posted.
        handler.post(StickyEventTask(event))
    }

    @Synchronized
    fun dispatchLastEvent(event: BaseRecord) {
        val list:LinkedList<EventSubscriber>? = CJPayEventCenter.listenersByEvent[event.javaClass.name]
        if (list != null && !list.isEmpty()) {
            // Only the most recently registered subscriber for this class receives the event,
            // synchronously.
            list.last?.onEvent(event)
        }
    }

    /**
     * Captures one subscriber and one event so the later main-thread run delivers exactly that
     * pair.
     */
    class EventDeliveryTask(private val subscriber: EventSubscriber,private val event: BaseRecord): Runnable {
        public override fun run() {
            subscriber.onEvent(event)
        }
    }

    class StickyEventTask(private val event: BaseRecord): Runnable {
        public override fun run() {
            // Looks up subscribers when it runs and delivers only to the one registered last at
            // that moment; with no subscriber the event is dropped.
            val list:LinkedList<EventSubscriber>? = CJPayEventCenter.listenersByEvent[event.javaClass.name]
            if (list != null && !list.isEmpty()) {
                list.last?.onEvent(event)
            }
        }
    }
}
