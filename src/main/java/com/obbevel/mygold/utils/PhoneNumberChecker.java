/*
 * Accepts any non-empty string of exactly 11 characters; the characters are not checked to be
 * digits.
 */
package com.obbevel.mygold.utils;

import android.text.TextUtils;

public class PhoneNumberChecker {
    public static boolean isValidPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return number.length() == 11;
    }
}
