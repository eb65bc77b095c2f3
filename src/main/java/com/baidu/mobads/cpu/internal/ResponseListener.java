/*
 * Listener type with no methods; TimeoutRequest casts each non-null instance to
 * ContentListenerWrapper.
 */
package com.baidu.mobads.cpu.internal;

public interface ResponseListener {
}
