package com.bytedance.sdk.empay.proguard.ui

import android.app.Activity
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import org.json.JSONObject
import app.pay.core.AppConfig
import app.pay.core.CJPayCallBackCenter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object DyPayInvoker {

    fun startPayment(orderInfo: String?, appConfig: AppConfig?, callback: IH5PayCallback?, params: String?) {
        // A parse or launch failure is answered as a failed payment (2) with its message.
        try {
            // 校验订单信息为 JSON 格式并解析额外参数
            JSONObject(orderInfo)
            var showLoading = true
            if (!params.isNullOrEmpty()) {
                val extra = JSONObject(params)
                CJPayCallBackCenter.getInstance().setTrackInfo(extra.optJSONObject("track_info"))
                if (extra.has("show_loading")) {
                    // Any nonzero show_loading value means true; the key being absent keeps the
                    // default of true.
                    showLoading = extra.optInt("show_loading") != 0
                }
            }

            launchDyPay(
                appConfig?.context as? Activity,
                orderInfo,
                showLoading,
                PayResultHandler(callback)
            )
        } catch (e: Exception) {
            callback?.onResult(2, e.message ?: "")
        }
    }

    /**
     * DyPay is looked up by name at runtime; if the class is absent or the call throws, the catch
     * hands resultCallback a result without resultCode, which it reports as a failure.
     */
    fun launchDyPay(activity: Activity?, order: String?, loading: Boolean, resultCallback: InvocationHandler) {
        try {
            val dyPayClass = Class.forName("com.ss.android.dypay.api.DyPay")
            val callbackClass = Class.forName("com.ss.android.dypay.api.IDyPayResultCallback")
            val instance = dyPayClass.getConstructor(Activity::class.java).newInstance(activity)
            val payMethod = dyPayClass.getDeclaredMethod(
                "pay",
                String::class.java,
                callbackClass,
                Boolean::class.javaPrimitiveType
            )
            // The proxy implements IDyPayResultCallback and routes each of its calls to
            // resultCallback.
            val callbackProxy = Proxy.newProxyInstance(
                callbackClass.classLoader,
                arrayOf(callbackClass),
                resultCallback
            )
            payMethod.invoke(instance, order, callbackProxy, loading)
        } catch (e: Exception) {
            resultCallback.invoke(null, null, arrayOf(mapOf("errorMsg" to (e.message ?: ""))))
        }
    }
}
