/*
 * Single-method interface, so a lambda taking the url can implement it.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

/** The host opens a scheme (an app link) the cashier hands it. */
public interface IOpenSchemeCallback {
    void openScheme(String url);
}
