// Stand-in for ByteDance's WebView performance monitor (com.bytedance.android.monitorV2.webview.WebViewMonitorHelper): keeps its config, reports nothing.
package com.bytedance.android.monitorV2.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class WebViewMonitorHelper {
    public static final class Config {
        public String[] webViewClasses;
        public String bid;

        public Config setWebViewClasses(String[] classes) { webViewClasses = classes; return this; }
        public Config setBid(String bid) { this.bid = bid; return this; }
    }

    private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();
    private final List<Config> configs = new ArrayList<>();

    public static WebViewMonitorHelper getInstance() { return INSTANCE; }

    public Config buildConfig() { return new Config(); }
    public void addConfig(Config config) { configs.add(config); }
    public void handleViewCreate(WebView view) {}
    public void onProgressChanged(WebView view, int progress) {}
    public void handleRequestError(WebView view, int errorCode, String description, String failingUrl) {}
    public void handleRequestError(WebView view, WebResourceRequest request, WebResourceError error) {}
    public void handleRequestHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {}
    public void onPageStarted(WebView view, String url, Bitmap favicon) {}
    public void onPageFinished(WebView view, String url) {}
    public void onLoadUrl(WebView view, String url) {}
    public void goBack(WebView view) {}
    public void reload(WebView view) {}
    public void destroy(WebView view) {}
    public void onAttachedToWindow(WebView view) {}
}
