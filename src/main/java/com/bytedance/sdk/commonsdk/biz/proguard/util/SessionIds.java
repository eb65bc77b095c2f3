/*
 * Makes a random UUID and removes its hyphens, which leaves 32 hexadecimal characters per call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import java.util.UUID;

/**
 * New id for one ad load, so the reports of that ad can be grouped.
 */
public class SessionIds {
    public static String create() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
