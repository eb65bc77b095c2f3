/*
 * Single-method callback, so a Java or Kotlin lambda can implement it.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

/**
 * Answers an H5 page's pay request once: 0 paid, 2 failed, 4 cancelled, with the error message.
 */
public interface IH5PayCallback {
    void onResult(int resultCode, String errorMsg);
}
