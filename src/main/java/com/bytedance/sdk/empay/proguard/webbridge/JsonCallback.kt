/*
 * Callback receiving one JSON result, null when none was stored.
 */
package com.bytedance.sdk.empay.proguard.webbridge

import org.json.JSONObject

interface JsonCallback {
    fun onResult(result: JSONObject?)
}
