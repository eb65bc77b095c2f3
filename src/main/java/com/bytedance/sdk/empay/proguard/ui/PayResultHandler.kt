/*
 * Turns the map given as the first proxy argument into an IH5PayCallback code: "0" gives 0, "1"
 * gives 4, and anything else, including a missing code, gives 2. The message is errorMsg or an
 * empty string. An argument that is not a map throws and is swallowed, so no result is sent.
 */
package com.bytedance.sdk.empay.proguard.ui

import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class PayResultHandler(private val h5PayCallback: IH5PayCallback?) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>): Any? {
        try {
            var resultCode = 2
            val result = args[0] as Map<String, String>
            when(result["resultCode"]) {
                "0" -> {
                    resultCode = 0
                }
                "1" -> {
                    resultCode = 4
                }
            }
            val error = result["errorMsg"] ?: ""
            h5PayCallback?.onResult(resultCode, error)
        } catch (ignored: Exception) {
        }
        return null
    }
}
