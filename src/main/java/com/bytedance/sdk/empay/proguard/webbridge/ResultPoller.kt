package com.bytedance.sdk.empay.proguard.webbridge

import org.json.JSONObject

/**
 * Blocks its thread, checking every 50 ms, until the status entry for key turns true, then passes
 * the stored result to callback once.
 */
class ResultPoller(
    @JvmField var key: String,
    @JvmField var callback: JsonCallback?
) : Runnable {
    @JvmField
    var finished: Boolean = false
    override fun run() {
        while (!this.finished) {
            // A missing key counts the same as false, so polling continues until DataRequestTask's
            // callback records a completion.
            if (PendingRequestStore.INSTANCE.statusMap().get(key) != true) {
                Thread.sleep(50)
            } else {
                // Stays null after a failure, because onFailure sets only the status entry.
                val result = PendingRequestStore.INSTANCE.dataMap().get(key)
                callback?.onResult(result as JSONObject?)
                this.finished = true
                break
            }
        }
    }


}
