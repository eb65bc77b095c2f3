/*
 * Sends each point name to Logger.logInfo under the fixed tag "trace".
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rh;

import com.obbevel.mygold.utils.Logger;

/**
 * Trace marker: logs the named point the code passed ("Fragment.onViewCreated").
 */
public class k1 {
    public static void i(String point) {
        Logger.logInfo("trace", point);
    }
}
