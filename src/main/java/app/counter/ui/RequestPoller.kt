/*
 * Asks a listener to fill request parameters, up to maxRequests times unless that is -1. start
 * runs the first pass on a new thread. Each run performs at most one request and marks it pending.
 * scheduleNext clears that flag and reposts run after intervalMs on a Handler of the calling
 * thread, so later requests depend on callers invoking scheduleNext.
 */
package app.counter.ui

import android.annotation.SuppressLint
import android.os.Handler
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

internal class RequestPoller(private val intervalMs: Int, private var maxRequests: Int) : Runnable {

    interface ParamsCallback {
        fun onFillParams(params: Map<String, String>)
    }

    private val running = AtomicBoolean(true)
    @Volatile
    private var requestPending = false
    private var listener: ParamsCallback? = null
    private var thread: Thread? = Thread(this)
    private var requestCount = 0

    fun getRequestCount(): Int = requestCount

    fun setListener(listener: ParamsCallback?) {
        this.listener = listener
    }

    fun setPending(pending: Boolean) {
        this.requestPending = pending
    }

    fun start() {
        running.set(true)
        if (thread?.isAlive != true) {
            thread = thread?.let { Thread(this) }
            thread?.start()
        }
    }

    fun stop() {
        running.set(false)
        thread = null
    }

    override fun run() {
        if (!running.get()) return
        // A limit of -1 means unlimited requests
        if (requestCount < maxRequests || maxRequests == -1) {
            // A pending request blocks a new one until setPending(false) or scheduleNext clears
            // it; with maxRequests 3, the fourth run does nothing and isLimitReached is true.
            if (!requestPending) {
                requestCount++
                sendRequest()
            }
        }
    }

    @SuppressLint("CJPostDelayLeakDetector")
    fun scheduleNext() {
        requestPending = false
        Handler().postDelayed(this, intervalMs.toLong())
    }

    fun isLimitReached(): Boolean = maxRequests != -1 && requestCount >= maxRequests

    fun sendRequest() {
        try {
            val params = HashMap<String, String>()
            listener?.onFillParams(params)
            requestPending = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
