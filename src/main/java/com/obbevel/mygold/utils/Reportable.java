package com.obbevel.mygold.utils;

import java.util.Map;

/**
 * 页面打点
 */

public interface Reportable {
    /**
     * Reports through EventReporter, mapping event to action and scene to element, tagged with the
     * implementer's class name.
     */
    default void report(String event, String scene, Map data) {
        EventReporter.reportEvent(this, event, scene, data);
    }
}
