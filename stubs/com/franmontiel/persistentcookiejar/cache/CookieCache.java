// Stand-in for com.franmontiel.persistentcookiejar.cache.CookieCache (PersistentCookieJar, not served).
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * This interface lacks clear(), unlike the library's.
 */
public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);
}
