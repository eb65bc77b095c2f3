/*
 * Registers and unregisters objects on the default EventBus only when needed, so repeated calls
 * are harmless; a second register of the same subscriber would otherwise throw.
 */
package com.obbevel.mygold.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * 注册eventBus
     */
    public static void registerEventBus(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    /**
     * 反注册 eventBus
     */
    public static void unregisterEventBus(Object obj) {
        if (EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }
}
