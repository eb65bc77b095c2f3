/*
 * Gives implementing views two ready-made report overloads that both end in a single
 * Reporter.report call, so an implementing class needs no body of its own.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import com.obbevel.mygold.utils.Reporter;

import java.util.Map;

/**
 * Report helpers shared by the views that load and render ads.
 */
public interface AdRenderHost {
    default void report(String page, String action, Map<String, String> data) {
        report(page, action, "", data);
    }

    /**
     * Both overloads end here: Reporter.report gets "", 0 and 0 as its second to fourth arguments,
     * and the three-argument form passes "" as type.
     */
    default void report(String page, String action, String type, Map<String, String> data) {
        Reporter.report(page, "", 0, 0, action, type, data);
    }
}
