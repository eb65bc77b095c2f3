/*
 * Thin wrappers that send UI events to Reporter.report. Each passes the reporting object's simple
 * class name as the first argument, an empty string and two zero longs for the next three, then
 * its own event fields.
 */
package com.obbevel.mygold.buy;

import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.utils.Reporter;

import java.util.Map;

public final class BuyReporter {//事件上报
    public static void reportEvent(Reportable reportable, String buttonId, String type) {
        Reporter.report(reportable.getClass().getSimpleName(), "", 0L, 0L, buttonId, type, null);
    }

    public static void reportEventWithParams(Reportable reportable, String event, String buttonId, Map<String, String> params) {
        Reporter.report(reportable.getClass().getSimpleName(), "", 0L, 0L, event, buttonId, params);
    }

    public static void reportDismiss(Reportable reportable) {
        Reporter.report(reportable.getClass().getSimpleName(), "", 0L, 0L, "", "onDismiss", null);
    }

    public static void reportShow(Reportable reportable) {
        // Show events are also logged locally under the tag xxq before they are reported.
        Logger.logInfo("xxq", "showReport: " + reportable.getClass().getSimpleName());
        Reporter.report(reportable.getClass().getSimpleName(), "", 0L, 0L, "", "onShow", null);
    }
}
