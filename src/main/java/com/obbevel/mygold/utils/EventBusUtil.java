package com.obbevel.mygold.utils;

import oe.c_2;

public class EventBusUtil {

    /**
     * 注册eventBus
     */
    public static void registerEventBus(Object obj) {
        // Checking registration first avoids registering twice and unregistering an object that is
        // not registered.
        if (!c_2.c().j(obj)) {
            c_2.c().q(obj);
        }
    }

    /**
     * 反注册 eventBus
     */
    public static void unregisterEventBus(Object obj) {
        if (c_2.c().j(obj)) {
            c_2.c().t(obj);
        }
    }
}
