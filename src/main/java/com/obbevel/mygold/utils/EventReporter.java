/*
 * Sends one report tagged with the caller's simple class name and the milliseconds from
 * ElapsedTimer, passing action, element and args straight through to Reporter.
 */
package com.obbevel.mygold.utils;

import java.util.Map;

public final class EventReporter {
    public static void reportEvent(Reportable reportable, String action, String element, Map args) {
        Reporter.report(
                reportable.getClass().getSimpleName(),
                "",
                0,
                ElapsedTimer.getElapsedMillis(),
                action,
                element,
                args
        );
    }
}
