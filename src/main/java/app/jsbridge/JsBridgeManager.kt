/*
 * Gives one entry point for JS bridge use: WebView and single-message delegation are forwarded to
 * BridgeDelegate.INSTANCE inside try/catch. An exception is therefore printed and passed to
 * reportErrorInfo on the BridgeService obtained once when the object is initialized, rather than
 * reaching the caller. The variants without a lifecycle call their lifecycle counterparts with
 * null, and module registration, unregistration and event privileges go to
 * GaltaNorAvailability.INSTANCE.
 */
package app.jsbridge

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.api.BridgeService
import bridgeconfig.BridgeConfig
import bridgeconfig.BridgeOptions
import bridgedelegate.BridgeDelegate
import pending.PendingCollection
import service.ServiceManager

//注册和管理各种方式的jsbridge，并提供桥接

//使用桥接方式:
//1. delegateWebView
//2. delegateWebViewWithLifecycle  带Lifecycle
//3. delegateMessage
//4. delegateMessageWithLifecycle  带Lifecycle
//5. registerBridgeModule
//6. unregisterBridgeModule
//7. setEventPrivilege
//8. getBridgeOptions
//9. getBridgeConfig
//10. getPendingUrls
object JsBridgeManager {
    /**
     * Looked up once; when it is null the catch blocks below only print the stack trace and report
     * nothing.
     */
    private val bridgeService = ServiceManager.getService(BridgeService::class.java)

    /**
     * 桥接配置
     */
    fun getBridgeConfig(): BridgeConfig? {
        return null
    }

    /**
     * 桥接参数
     */
    fun getBridgeOptions(): BridgeOptions? {
        return null
    }

    /**
     * 委托 WebView
     */
    fun delegateWebView(webView: WebView, client: WebViewClient?) {
        delegateWebViewWithLifecycle(webView, client, null)
    }

    /**
     * 委托 WebView 带生命周期
     */
    fun delegateWebViewWithLifecycle(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle? = null) {
        try {
            // The client and lifecycle, null or not, are handed on unchanged; a failure here
            // leaves nothing delegated and is not rethrown.
            BridgeDelegate.INSTANCE.delegateWebView(webView, client, lifecycle)
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.apply {
                reportErrorInfo("JsBridgeManager", "delegateWebView ${e.printStackTrace()}")
            }
        }
    }

    /**
     * 委托消息,返回值表示是否被桥拦截请求
     */
    fun delegateMessage(webView: WebView, url: String): Boolean {
        return delegateMessageWithLifecycle(webView, url, null)
    }

    /**
     * 委托消息 带生命周期,返回值表示是否被桥拦截请求
     */
    fun delegateMessageWithLifecycle(
        webView: WebView,
        url: String,
        lifecycle: Lifecycle? = null
    ): Boolean {
        try {
            // The bridge is resolved from the WebView first and then given the URL, so an
            // exception from either call ends in the same catch.
            val iBridge = BridgeDelegate.INSTANCE.getBridge(webView)
            return BridgeDelegate.INSTANCE.delegateMessage(iBridge, url,  lifecycle)
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.apply {
                reportErrorInfo("JsBridgeManager", "delegateMessage ${e.printStackTrace()}")
            }
        }
        // Reached only after an exception, reporting the URL as not intercepted.
        return false
    }

    /**
     * 是否是桥接 url
     */
    fun isBridgeUrl(url: String): Boolean {
        // Unlike the delegation methods, exceptions from this check are not caught.
        return BridgeDelegate.INSTANCE.isBridgeUrl(url)
    }

    /**
     * 注册 bridge 模块
     */
    fun registerBridgeModule(bridgeModule: Any, webView: WebView) {
        // Registration, unregistration and privileges go straight to GaltaNorAvailability.INSTANCE,
        // without the try/catch used for delegation.
        GaltaNorAvailability.INSTANCE.registerBridgeModule(bridgeModule, webView)
    }

    /**
     * 反注册 bridge 模块
     */
    fun unregisterBridgeModule(bridgeModule: Any, webView: WebView) {
        GaltaNorAvailability.INSTANCE.unregisterBridgeModule(bridgeModule, webView)
    }

    /**
     * 设置事件的权限
     */
    fun setEventPrivilege(event: String, privilege: String) {
        GaltaNorAvailability.INSTANCE.setEventPrivilege(event, privilege)
    }

    /**
     * 返回 桥接url拦截集合
     */
    fun getPendingUrls() : PendingCollection<String>?{
        return null
    }
}
