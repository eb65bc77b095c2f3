/*
 * Identifies the phone's system ROM by reading vendor build properties through the getprop
 * command. It checks each property in a fixed order and caches the first match in static fields.
 * The first call does the detection; later calls only compare against the cached name.
 */
package com.obbevel.mygold.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    public static String romName;
    public static String romVersion;

    private static final String ROM_FLYME = "FLYME";
    private static final String ROM_MIUI = "MIUI";

    private static final String KEY_MIUI_RV = "ro.miui.ui.version.name";
    private static final String KEY_EMUI = "ro.build.version.emui";
    private static final String KEY_OPPO = "ro.build.version.opporom";
    private static final String KEY_SMARTISAN = "ro.smartisan.version";
    private static final String KEY_VIVO = "ro.vivo.os.version";

    /**
     * The first non-empty property wins, so a device that reports several keys is named after the
     * earliest check. TextUtils.isEmpty treats a missing line and a blank line alike.
     */
    public static boolean isRomType(String romName) {
        if (RomUtils.romName != null) {
            return RomUtils.romName.equals(romName);
        }
        // 以下检测顺序切勿更改
        // 检测是否是MIUI
        if (!TextUtils.isEmpty(romVersion = getSystemProperty(KEY_MIUI_RV))) {
            RomUtils.romName = ROM_MIUI;
        }
        // 检测是否是EMUI
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty(KEY_EMUI))) {
            RomUtils.romName = "EMUI";
        }
        // 检测是否为OPPO
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty(KEY_OPPO))) {
            RomUtils.romName = "OPPO";
        }
        // 检测是否是VIVO
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty(KEY_VIVO))) {
            RomUtils.romName = "VIVO";
        }
        // 检测是否是锤子
        else if (!TextUtils.isEmpty(romVersion = getSystemProperty(KEY_SMARTISAN))) {
            RomUtils.romName = "SMARTISAN";
        }
        // 检测是否是魅族
        else if ((romVersion = Build.DISPLAY).toUpperCase().contains(ROM_FLYME)) {
            RomUtils.romName = ROM_FLYME;
        } else {
            romVersion = "unknown";
            // An unknown ROM is named after the uppercased manufacturer, so a caller must pass
            // that name in upper case to match it.
            RomUtils.romName = Build.MANUFACTURER.toUpperCase();
        }
        return RomUtils.romName.equals(romName);
    }

    public static boolean isFlyme() {
        return isRomType(ROM_FLYME);
    }

    public static boolean isMiui() {
        return isRomType(ROM_MIUI);
    }

    public static String getSystemProperty(String name) {
        String prop = null;
        BufferedReader reader = null;
        try {
            // Runs getprop as a child process and keeps only the first line of its output; an
            // IOException is logged and gives null.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            prop = reader.readLine();
            reader.close();
        } catch (IOException e) {
            Log.e("Rom", "Unable to read prop " + name, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return prop;
    }
}
