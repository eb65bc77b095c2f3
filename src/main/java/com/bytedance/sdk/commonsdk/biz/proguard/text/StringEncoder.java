/*
 * Turns null into an empty string and any other text into form-URL-encoded UTF-8.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes free text (SDK error messages) before it goes into a report.
 */
public class StringEncoder {
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Spaces become "+" and reserved characters become %XX, so "a b&c" becomes "a+b%26c";
            // if the encoding fails, the catch returns the text unchanged.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
