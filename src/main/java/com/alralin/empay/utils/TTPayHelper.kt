/*
 * Drives the payment SDK through TTCJPayUtils. getCJInstance applies the current EMInfo context,
 * app id, device id and optional server environment. init adds a monitor and the Gecko and TTNet
 * flags, times the call, and reports its cost and outcome through EMPayEvent. pay sets the request
 * and risk parameters and a wrapping EMObserver, then executes. EMObserver logs each callback,
 * forwards it, and releases the SDK after a final pay result.
 */
package com.alralin.empay.utils

import android.os.SystemClock
import android.webkit.WebView
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayMonitor
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.alralin.empay.init.EMInfo
import java.lang.ref.WeakReference
import org.json.JSONObject

object TTPayHelper {

    private const val TAG = "TTPayHelper"

    /**
     * Called before both init and pay, so any change to EMInfo.config is picked up on the next
     * call.
     */
    private fun getCJInstance(): TTCJPayUtils {
        return TTCJPayUtils.getInstance().setContext(EMInfo.context)
            .setAid(EMInfo.config?.appId)
            .setDid(EMInfo.config?.did)
            .apply {
                // The first value of the pair selects the server type: 1 gives type 0 and 2 gives
                // type 2, with the second value passed as the environment. Any other value, or a
                // null config, leaves both settings untouched.
                val pair = EMInfo.config?.onPpeOrBoe()
                when (pair?.first) {
                    1 -> setServerType(0).setBoeEnv(pair?.second)
                    2 -> setServerType(2).setBoeEnv(pair?.second)
                }
            }
    }

    /**
     * Copies the configured risk entries into a new map. A null config or null riskInfo gives an
     * empty map.
     */
    private fun riskInfo(): Map<String, String> {
        val map = HashMap<String, String>()
        EMInfo.config?.riskInfo?.map {
            map[it.key] = it.value
        }
        return map
    }

    fun init() {
        // elapsedRealtime is monotonic, so the measured cost is not affected by wall-clock
        // changes.
        val curTime = SystemClock.elapsedRealtime()
        var code = 0
        var msg = "success"
        try {
            getCJInstance()
                .setMonitor(EMMonitor())
                .setIsUsingGecko(false)
                .setIsUsingTTNet(false)
                .init()
        }catch (e: Exception) {
            // On failure the full stack trace becomes the message and code becomes 1. The init
            // event is still sent with the elapsed time.
            msg = e.stackTraceToString()
            EMPayLog.e(TAG,"empay init error: ", e)
            code = 1
        }
        val costTime = SystemClock.elapsedRealtime() - curTime
        EMPayEvent.sendInit(costTime, code, msg.toString())
    }

    fun pay(params: Map<String, String>, observer: TTCJPayObserver) {
        getCJInstance().setRequestParams(params)
            .setRiskInfoParams(riskInfo())
            .setObserver(EMObserver(observer))
            .execute()
    }


    class EMMonitor : TTCJPayMonitor {
        override fun monitorEvent(
            serviceName: String?,
            category: JSONObject?,
            metric: JSONObject?,
            extra: JSONObject?
        ) {
            EMPayLog.d(TAG,"monitorEvent: $serviceName, $category, $metric, $extra")
        }

    }
    
    /**
     * The wrapped observer may be null. Every callback is still logged in that case.
     */
    class EMObserver(private val observer: TTCJPayObserver?): TTCJPayObserver {
        override fun onEvent(name: String?, params: MutableMap<String, String>?) {
            EMPayLog.d(TAG,"onEvent: $name, $params")
            observer?.onEvent(name, params)
        }

        override fun onMonitor(name: String?, code: Int, json: JSONObject?) {
            EMPayLog.d(TAG,"onMonitor: $name, $code, $json")
            observer?.onMonitor(name, code, json)
        }

        override fun onPayCallback(result: TTCJPayResult?) {
            EMPayLog.d(TAG,"onPayCallback: ${result?.code}, ${result?.describeContents()}, ${result?.callBackInfo}")
            // code 110 is not forwarded and keeps the SDK instance alive
            if(result?.code!=110){
                // A null result also reaches here, because a null code is not equal to 110. It is
                // forwarded and the SDK is released.
                observer?.onPayCallback(result)
                // Released only after forwarding, so the caller gets the result first. A later pay
                // configures the SDK again through getCJInstance.
                TTCJPayUtils.getInstance().releaseAll()
            }
        }

        override fun onWebViewInit(webRef: WeakReference<WebView>?) {
            EMPayLog.d(TAG,"onWebViewInit: $webRef")
            observer?.onWebViewInit(webRef)
        }

    }
}
