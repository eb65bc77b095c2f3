// Stands in for the WebView performance monitor SDK (analytics): it keeps the config and the watched views, and reports nothing.
package com.bytedance.android.monitorV2.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.util.WeakHashMap

class WebViewMonitorHelper private constructor() {

    class Config {
        var webViewClasses: Array<String> = emptyArray()
            private set
        var bid: String = ""
            private set

        fun setWebViewClasses(classes: Array<String>) { webViewClasses = classes }

        fun setBid(bid: String) { this.bid = bid }
    }

    private val configs = ArrayList<Config>()
    private val views = WeakHashMap<WebView, Boolean>()

    fun buildConfig(): Config = Config()

    fun addConfig(config: Config) { configs.add(config) }

    fun handleViewCreate(view: WebView?) { if (view != null) views[view] = true }

    fun destroy(view: WebView?) { views.remove(view) }

    fun onProgressChanged(view: WebView?, progress: Int) {}

    fun handleRequestError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    fun handleRequestError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}

    fun handleRequestHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {}

    fun onPageFinished(view: WebView?, url: String?) {}

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

    fun goBack(view: WebView?) {}

    fun onLoadUrl(view: WebView?, url: String?) {}

    fun reload(view: WebView?) {}

    fun onAttachedToWindow(view: WebView?) {}

    companion object {
        private val instance = WebViewMonitorHelper()

        @JvmStatic
        fun getInstance(): WebViewMonitorHelper = instance
    }
}
