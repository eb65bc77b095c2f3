package com.bytedance.sdk.empay.proguard.webbridge

import org.json.JSONObject

/**
 * Blocks its thread, checking every 50 ms, while the status entry for key is false, then passes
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
            // Only a key that DataRequestTask registered is waited for, until its callback records a
            // completion; a key it never registered has no request to wait for.
            if (PendingRequestStore.INSTANCE.statusMap().get(key) == false) {
                Thread.sleep(50)
            } else {
                // Stays null after a failure, because onFailure sets only the status entry, and for
                // a key never registered.
                val result = PendingRequestStore.INSTANCE.dataMap().get(key)
                callback?.onResult(result as JSONObject?)
                this.finished = true
                break
            }
        }
    }


}
