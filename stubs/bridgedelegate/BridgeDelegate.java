// Stand-in for the JS bridge library's WebView delegate: a page calls a bridge method by loading jsbridge://EVENT?params=JSON.
package bridgedelegate;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

import app.jsbridge.GaltaNorAvailability;

public final class BridgeDelegate {
    public static final BridgeDelegate INSTANCE = new BridgeDelegate();

    private final Map<WebView, Bridge> bridges = new WeakHashMap<>();

    /** The bridge of one WebView. */
    public static final class Bridge {
        public final WebView webView;

        Bridge(WebView webView) {
            this.webView = webView;
        }
    }

    public synchronized Bridge getBridge(WebView webView) {
        return bridges.get(webView);
    }

    /** Gives webView a bridge; its page's bridge urls go to the registered modules, the rest to client. */
    public void delegateWebView(WebView webView, WebViewClient client, Lifecycle lifecycle) {
        Bridge bridge = new Bridge(webView);
        synchronized (this) {
            bridges.put(webView, bridge);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (delegateMessage(bridge, request.getUrl().toString(), lifecycle)) return true;
                } catch (IllegalArgumentException e) {
                    return true;
                }
                return client != null && client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (client != null) client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (client != null) client.onPageFinished(view, url);
            }
        });
        if (lifecycle != null) {
            lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    synchronized (this) {
                        bridges.remove(webView);
                    }
                }
            });
        }
    }

    public boolean isBridgeUrl(String url) {
        return url != null && url.startsWith("jsbridge://");
    }

    /**
     * Runs the call a bridge url carries; true when url is a bridge url (then the page does not load
     * it). A bad params JSON or a failing method throws IllegalArgumentException.
     */
    public boolean delegateMessage(Bridge bridge, String url, Lifecycle lifecycle) {
        if (bridge == null || !isBridgeUrl(url)) return false;
        Uri uri = Uri.parse(url);
        String params = uri.getQueryParameter("params");
        try {
            GaltaNorAvailability.INSTANCE.dispatch(bridge.webView, uri.getAuthority(),
                    params == null ? new JSONObject() : new JSONObject(params));
        } catch (org.json.JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return true;
    }
}
