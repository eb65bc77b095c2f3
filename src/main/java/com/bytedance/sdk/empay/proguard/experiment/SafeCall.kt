/*
 * Runs a call only if the data platform class loads; its absence or any Throwable yields null.
 */
package com.bytedance.sdk.empay.proguard.experiment

fun <T> runSafely(originalCall: () -> T): T? {
    if (!SettingsReader.isDataPlatformAvailable()) {
        return null
    }
    return try {
        originalCall.invoke()
    } catch (t: Throwable) {
        null
    }
}
