/*
 * Reads and writes values in the app's default SharedPreferences, obtained from the context held
 * in AppConfig.appContext. Each method checks that context first. With no context, reads return
 * the caller's default and writes are dropped.
 */
package com.bytedance.sdk.empay.proguard.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.pay.core.AppConfig;

public class SharedPrefsUtils {

    public static int getIntPref(String key,int defValue){
        Context context = AppConfig.appContext;
        if(context == null){
            return defValue;
        }
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getInt(key,defValue);
    }

    public static void putStringPref(String key, String value){
        Context context = AppConfig.appContext;
        if(context == null){
            return;
        }
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory values at once and writes to disk in the background, so no
        // success result is returned.
        preference.edit().putString(key, value).apply();
    }

    public static String getStringPref(String key, String defValue){
        Context context = AppConfig.appContext;
        if(context == null){
            return defValue;
        }
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getString(key, defValue);
    }
}
