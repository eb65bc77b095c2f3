// Stand-in for com.franmontiel.persistentcookiejar.ClearableCookieJar (PersistentCookieJar, not served).
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * No clearSession() or clear() here, unlike the library's interface.
 */
public interface ClearableCookieJar extends CookieJar {}
