/*
 * One process-wide map keyed by interface class; register and lookup both hold the instance's
 * lock.
 */
package com.android.ttcjpaysdk.base.service

/**
 * The services the host registers for the cashier (loading, dialogs, finish callbacks, ...),
 * looked up by their interface.
 */
class CJPayServiceManager private constructor() {

    private val services = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T : Any> registerIService(clazz: Class<T>, service: T?) {
        // Null removes the entry; registering a class again replaces the earlier service.
        if (service == null) services.remove(clazz) else services[clazz] = service
    }

    /** The registered service for clazz, or null when the host registered none. */
    @Synchronized
    fun <T> getIService(clazz: Class<T>): T? {
        // The unchecked cast holds because registerIService only stores a T under Class<T>.
        @Suppress("UNCHECKED_CAST")
        return services[clazz] as T?
    }

    companion object {
        private val instance = CJPayServiceManager()

        @JvmStatic
        fun getInstance(): CJPayServiceManager = instance
    }
}
