/*
 * Like IOpenSchemeCallback, but it also passes the Context to open the scheme from.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

/** The host opens a scheme (an app link) the cashier hands it, from the given context. */
public interface IOpenSchemeWithContextCallback {
    void openScheme(Context context, String url);
}
