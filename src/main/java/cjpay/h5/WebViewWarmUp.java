/*
 * Creates and immediately destroys one WebView at most once per process, and only when the app
 * language is en and on Android N or later.
 */
package cjpay.h5;

import android.os.Build;
import android.webkit.WebView;

import app.pay.core.AppConfig;

public class WebViewWarmUp {
    public static boolean webViewWarmedUp = false;

    public static void warmUp() {
        if (!"en".equals(AppConfig.language)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (webViewWarmedUp) {
            return;
        }
        try {
            if (AppConfig.appContext != null) {
                WebView warmUpWv = new WebView(AppConfig.appContext);
                warmUpWv.destroy();
            }
            // Set even when no app context was available, so later calls return early either way;
            // an exception leaves it false, so the next call tries again.
            webViewWarmedUp = true;
        } catch (Exception e) {
        }
    }
}
