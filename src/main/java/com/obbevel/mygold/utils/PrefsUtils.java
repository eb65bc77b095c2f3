/*
 * Reads and writes typed values in the single private SharedPreferences file named by prefsName.
 * It picks the typed getter or setter from the runtime class of the default or stored value.
 * Writes use apply, so they reach disk asynchronously, while reads in the same process see them at
 * once.
 */
package com.obbevel.mygold.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    /**
     * Public and mutable; every method opens whichever file this names at call time.
     */
    public static String prefsName = "mychat";

    public static boolean putStringPref(final Context context, final String key, final String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editWallet = prefs.edit();
        editWallet.putString(key, value);
        editWallet.apply();
        // Always reports success, since apply gives no result.
        return true;
    }


    public static String getStringPref(final Context context, final String key, final String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        return sp.getString(key, defaultValue);
    }

    /**
     * The default's class selects the getter, so it must match the type the key was stored with,
     * or SharedPreferences throws ClassCastException. A null context, name or default returns the
     * default unchanged, and unsupported types also return the default.
     */
    public static Object getPref(Context context, String prefName, Object prefDefaultValue) {
        if (context == null || prefDefaultValue == null || prefName == null) {
            return prefDefaultValue;
        }

        Object resultPref;
        String prefTypeName = prefDefaultValue.getClass().getSimpleName();

        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);

        if (String.class.getSimpleName().equals(prefTypeName)) {
            resultPref = prefs.getString(prefName, (String) prefDefaultValue);
        } else if (Integer.class.getSimpleName().equals(prefTypeName)) {
            resultPref = prefs.getInt(prefName, (Integer) prefDefaultValue);
        } else if (Boolean.class.getSimpleName().equals(prefTypeName)) {
            resultPref = prefs.getBoolean(prefName, (Boolean) prefDefaultValue);
        } else if (Float.class.getSimpleName().equals(prefTypeName)) {
            resultPref = prefs.getFloat(prefName, (Float) prefDefaultValue);
        } else if (Double.class.getSimpleName().equals(prefTypeName)) {
            // Doubles are kept as floats: the default is parsed as a float and the stored float is
            // widened through its string. For example, 0.1 comes back as 0.1 rather than
            // 0.10000000149.
            resultPref = Double.parseDouble(String.valueOf(prefs.getFloat(prefName, Float
                    .parseFloat(String.valueOf(prefDefaultValue)))));
        } else if (Long.class.getSimpleName().equals(prefTypeName)) {
            resultPref = prefs.getLong(prefName, (Long) prefDefaultValue);
        } else {
            resultPref = prefDefaultValue;
        }
        return resultPref;
    }

    /**
     * Null arguments cause a return without writing. A value of any type other than the six
     * handled leaves the editor empty, so apply writes nothing.
     */
    public static void putPref(Context context, String prefName, Object prefValue) {
        if (context == null || prefValue == null || prefName == null) {
            return;
        }

        String prefTypeName = prefValue.getClass().getSimpleName();

        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editPrefs = prefs.edit();

        if (String.class.getSimpleName().equals(prefTypeName)) {
            editPrefs.putString(prefName, (String) prefValue);
        } else if (Integer.class.getSimpleName().equals(prefTypeName)) {
            editPrefs.putInt(prefName, (Integer) prefValue);
        } else if (Boolean.class.getSimpleName().equals(prefTypeName)) {
            editPrefs.putBoolean(prefName, (Boolean) prefValue);
        } else if (Float.class.getSimpleName().equals(prefTypeName)) {
            editPrefs.putFloat(prefName, (Float) prefValue);
        } else if (Double.class.getSimpleName().equals(prefTypeName)) {
            // Doubles are narrowed to float through their text, so precision beyond a float is
            // lost when stored.
            editPrefs.putFloat(prefName, Float.parseFloat(String.valueOf(prefValue)));
        } else if (Long.class.getSimpleName().equals(prefTypeName)) {
            editPrefs.putLong(prefName, (Long) prefValue);
        }

        editPrefs.apply();
    }
}
