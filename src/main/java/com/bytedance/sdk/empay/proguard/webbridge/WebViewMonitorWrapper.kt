/*
 * Forwards WebView configuration, lifecycle and loading events to the singleton
 * WebViewMonitorHelper, with one static method per event. Every call is wrapped in a catch of
 * Throwable with an empty handler. A failure in the helper, including an error raised while
 * linking or loading it, is therefore swallowed, and the method returns normally. initConfig
 * registers a config naming the custom web view class and a bid string. The other methods pass
 * their arguments through unchanged, nulls included.
 */
package com.bytedance.sdk.empay.proguard.webbridge

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.android.ttcjpaysdk.base.h5.CJPayWebView
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper

object  WebViewMonitorWrapper {

    @JvmStatic
    fun  initConfig() {
        try {
            val config = WebViewMonitorHelper.getInstance().buildConfig()
            // Array(1) with an initializer builds a one-element array holding the fully qualified
            // name of CJPayWebView.
            config.setWebViewClasses(
            Array(1) { CJPayWebView::class.java.name })//指定自定义webview
            config.setBid("galtanor_webview")
            WebViewMonitorHelper.getInstance().addConfig(config)

        } catch (throwable: Throwable) {

        }

    }

    @JvmStatic
    fun handleViewCreate2(view: WebView?){
        try {
            WebViewMonitorHelper.getInstance().handleViewCreate(view)
        } catch (throwable: Throwable) {

        }

    }

    @JvmStatic
    fun onProgressChanged2(view: WebView?, progress: Int){
        try {
            WebViewMonitorHelper.getInstance().onProgressChanged(view, progress)
        } catch (throwable: Throwable) {

        }
    }

    /**
     * Uses the helper's overload that takes an error code, description and failing URL.
     * onResourceError below calls the request-and-error overload of the same method.
     */
    @JvmStatic
    fun onRequestError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?){
        try {
            WebViewMonitorHelper.getInstance().handleRequestError(view, errorCode, description, failingUrl);
        } catch (throwable: Throwable) {

        }
    }

    @JvmStatic
    fun onResourceError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        try {
            WebViewMonitorHelper.getInstance().handleRequestError(view, request, error);
        } catch (throwable: Throwable) {

        }
    }

    /**
     * Passes the request and response to handleRequestHttpError rather than to handleRequestError.
     */
    @JvmStatic
    fun onHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {

        try {
            WebViewMonitorHelper.getInstance().handleRequestHttpError(view, request, response);
        } catch (throwable: Throwable) {

        }
    }

    @JvmStatic
    fun onPageFinished2(view: WebView?, url: String?){
        try {
            WebViewMonitorHelper.getInstance().onPageFinished(view, url);
        } catch (throwable: Throwable) {

        }

    }

    @JvmStatic
    fun onPageStarted2(view: WebView?, url: String?, favicon: Bitmap?){
        try {
            WebViewMonitorHelper.getInstance().onPageStarted(view, url, favicon);
        } catch (throwable: Throwable) {

        }

    }

    @JvmStatic
    fun goBack2(view: WebView?){
        try {
            WebViewMonitorHelper.getInstance().goBack(view);
        } catch (throwable: Throwable) {

        }
    }

    @JvmStatic
    fun onLoadUrl2(view: WebView?, url: String?){
        try {
            WebViewMonitorHelper.getInstance().onLoadUrl(view, url);
        } catch (throwable: Throwable) {

        }
    }

    @JvmStatic
    fun reload2(view: WebView?){
        try {
            WebViewMonitorHelper.getInstance().reload(view);
        } catch (throwable: Throwable) {

        }
    }

    /**
     * Forwards teardown; like the other methods, it returns normally even if the helper throws.
     */
    @JvmStatic
    fun destroy2(view: WebView?){
        try {
            WebViewMonitorHelper.getInstance().destroy(view)
        } catch (throwable: Throwable) {

        }
    }


    @JvmStatic
    fun onAttachedToWindow2(view: WebView?){
        try {
            WebViewMonitorHelper.getInstance().onAttachedToWindow(view)
        } catch (throwable: Throwable) {

        }
    }

}
