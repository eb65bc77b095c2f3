/*
 * Builds its web view in code, turns on JavaScript, loads the intent's url and registers itself
 * with H5ActivityRegistry.
 */
package com.android.ttcjpaysdk.base.h5;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cjpay.h5.H5ActivityRegistry;

/**
 * The cashier's H5 page: shows the url of its intent ("url") in a CJPayWebView.
 */
public class CJPayH5Activity extends Activity {
    public static final String EXTRA_URL = "url";

    public CJPayWebView webView;
    /**
     * Stays empty when the intent has no url.
     */
    public String domainKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new CJPayWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            // Pages of one path share a key, so a later page can close the earlier ones.
            domainKey = "galtanor_h5" + Uri.parse(url).getPath();
            webView.loadUrl(url);
        }
        // Runs even without a url, so such a page registers with an empty key.
        H5ActivityRegistry.register(this);
    }

    public String getDomainKey() {
        return domainKey;
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; CJPayWebView notifies its monitor first.
        webView.destroy();
        super.onDestroy();
    }
}
