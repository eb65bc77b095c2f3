// Stand-in for the JS bridge library's IBridgeContext: the page a bridge call came from.
package bridgecontext;

import android.webkit.WebView;

public interface IBridgeContext {
    WebView getWebView();
}
