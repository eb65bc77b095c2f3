/*
 * Only a context constructor exists, so the view is created in code, as CJPayH5Activity does. The
 * constructor reports creation through initWebView, and each override passes the view itself to
 * its monitor hook.
 */
package com.android.ttcjpaysdk.base.h5;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.empay.proguard.webbridge.WebViewMonitorWrapper;

import java.util.Map;

/**
 * Every overridden entry point reports to WebViewMonitorWrapper before calling the WebView
 * implementation, so the monitor sees each action before it takes effect.
 */
public class CJPayWebView extends WebView {

    public CJPayWebView(Context context) {
        super(context);
        initWebView();
    }

    /**
     * Final, so a subclass cannot override away the creation report; the constructor calls it.
     */
    public final void initWebView() {
        WebViewMonitorWrapper.handleViewCreate2(this);
    }

    @Override
    public void destroy() {
        // Notify the monitor first; after super.destroy() the view is no longer usable.
        WebViewMonitorWrapper.destroy2(this);
        super.destroy();
    }

    @Override
    public void goBack() {
        WebViewMonitorWrapper.goBack2(this);
        super.goBack();
    }

    /**
     * Only these two loadUrl overloads report loads; other WebView load methods reach the page
     * unreported.
     */
    @Override
    public void loadUrl(String url) {
        WebViewMonitorWrapper.onLoadUrl2(this, url);
        super.loadUrl(url);
    }

    @Override
    public void onAttachedToWindow() {
        WebViewMonitorWrapper.onAttachedToWindow2(this);
        super.onAttachedToWindow();
    }

    @Override
    public void reload() {
        WebViewMonitorWrapper.reload2(this);
        super.reload();
    }

    @Override
    public void loadUrl(String url, Map<String, String> map) {
        // Both loadUrl overloads report the same way; the header map is not passed to the monitor.
        WebViewMonitorWrapper.onLoadUrl2(this, url);
        super.loadUrl(url, map);
    }
}
