/*
 * Collects device, network, identity and app-state values and assembles them into the string map
 * returned by getRequestParams, which calls most of the other getters here. Each identifier getter
 * first reads the privacyAgreed integer from the multi-process default MMKV store. Until that
 * value is nonzero, the getter returns an empty string, or TYPE_UNKNOWN for the network. Some
 * values are generated once and persisted so later calls reuse them: the device code and push flag
 * in MMKV, and the two UUIDs in the preference file handled by PrefsUtils. Nonage state is kept in
 * MMKV and mirrored in static fields for the life of the process.
 */
package com.obbevel.mygold.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationManagerCompat;

import com.google.common.base.Strings;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.service.AppServer;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import clickid.ClickIdProvider;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceInfoUtils {
    /**
     * Read once when the class is loaded, so MMKV must already be initialized by then.
     */
    public static boolean nonageUnlocked = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeBool("nonage_unlock");
    /**
     * Cached click id; getClickId replaces null with "", so after its first call this is never
     * null.
     */
    public static String clickId = null;
    /**
     * Counts provider lookups made by getClickId, which stops asking after ten.
     */
    public static int clickIdRetries = 0;

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static int getCurNetworkAccessType(Context context) {
        return 1;
    }

    /**
     * The label returned by getStr is what getRequestParams sends as "net".
     */
    public enum NetworkType {
        TYPE_UNKNOWN("unknown"), TYPE_WIFI("wifi"), TYPE_2G("2g"), TYPE_3G(
                "3g"), TYPE_4G("4g"),;

        private String label;

        NetworkType(String label) {
            this.label = label;
        }

        public String getStr() {
            return label;
        }
    }

    /**
     * Persists the flag for later launches and updates the in-memory copy that isNonageUnlocked
     * returns.
     */
    public static void setNonageUnlocked(boolean unlocked) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("nonage_unlock", unlocked);
        nonageUnlocked = unlocked;
    }

    /**
     * Stays empty until setUserAgent is called; getUserAgent returns it unchanged and ignores its
     * context.
     */
    public static String userAgent = "";

    public static String nullToEmpty(String string) {
        return null == string ? "" : string;
    }

    /**
     * A null oaid is stored as "", which getOaid then returns just like a missing value.
     */
    public static void saveOaid(Context context, String oaid) {
        PrefsUtils.putPref(context, "key_oaid", nullToEmpty(oaid));
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    /**
     * Null until first used by isNonageMode or setNonagePassword; it holds true whenever a
     * non-empty nonage password is stored.
     */
    public static AtomicBoolean nonageMode;

    /**
     * Derives the mode from the stored password on the first call; later calls return the cached
     * flag, which only setNonagePassword updates.
     */
    public static boolean isNonageMode() {
        if (nonageMode == null) {
            nonageMode = new AtomicBoolean(!TextUtils.isEmpty(getNonagePassword()));
        }
        return nonageMode.get();
    }

    public static boolean isPushEnabled(Context context) {
        // -1 means no choice has been stored yet; the first call draws one at random and persists
        // it, so every later call sees the same answer.
        int pushEnabled = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("enablePush", -1);
        if (pushEnabled == -1) {
            Random random = new Random();
            int value = random.nextInt();
            // nextInt can be negative, so the remainder ranges from -9 to 9; for example -7 and 3
            // both give 0, and only 5 through 9 give 1.
            value = value % 10;
            if (value < 5) {
                pushEnabled = 0;
            } else {
                pushEnabled = 1;
            }
            // commit writes synchronously, so the drawn value is stored before this method
            // returns.
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("enablePush", pushEnabled)
                    .commit();
        }
        return pushEnabled == 1;
    }

    public static String getAndroidId(Context context) {
        // Any nonzero privacyAgreed value counts as consent here.
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return "";
        }
        return nullToEmpty(DeviceConfig.getAndroidId(context));
    }

    public static String getChannel(Context context) {
        return getAppChannel(context);
    }

    /**
     * Queries the provider only while the cached id is empty and fewer than ten attempts have been
     * made. For example, if the provider keeps returning null, the eleventh and later calls return
     * "" without asking again.
     */
    public static String getClickId() {
        if (TextUtils.isEmpty(clickId) && clickIdRetries < 10) {
            clickId = ClickIdProvider.getClickId(Application.get());
            clickIdRetries++;
        }
        if (clickId == null) {
            clickId = "";
        }
        return clickId;
    }

    /**
     * Returns the id cached in MMKV under key_deviceCode. It fetches the id from DeviceConfig and
     * stores it only when the cache is empty, and it reads or stores nothing before privacy
     * consent.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceCode(Context context) {
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return "";
        }
        String deviceCode = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeString("key_deviceCode", "");
        if (!TextUtils.isEmpty(deviceCode)) {
            return nullToEmpty(deviceCode);
        }
        deviceCode = DeviceConfig.getDeviceId(context);
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("key_deviceCode", deviceCode);
        return nullToEmpty(deviceCode);
    }

    public static String getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Formats the float scale factor as text, e.g. 2.75 becomes "2.75".
        return dm.density + "";
    }

    /**
     * Builds a fresh map on each call. Before privacy consent the identifier entries are empty
     * strings, "carrier" is "" and "net" is "unknown". Calling it can also persist values on first
     * use: the push flag, the device code and the two UUIDs.
     */
    public static HashMap<String, String> getRequestParams(Context context) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("os", "android");
        paramsMap.put("device", nullToEmpty(getDeviceCode(context)));
        paramsMap.put("id", nullToEmpty(getAndroidId(context)));
        paramsMap.put("gtcid", nullToEmpty(AppServer.getGtcid()));
        paramsMap.put("gycuid", nullToEmpty(AppServer.getGycuid()));
        paramsMap.put("uuid", nullToEmpty(getUuid(context)));
        paramsMap.put("uuid2", nullToEmpty(getUuid2(context)));
        paramsMap.put("ver", nullToEmpty("1.0.4.240606"));
        paramsMap.put("sub", "mychat");
        paramsMap.put("os-ver", nullToEmpty(Build.VERSION.RELEASE));
        paramsMap.put("mode", nullToEmpty(Build.MODEL));
        paramsMap.put("manu", nullToEmpty(Build.MANUFACTURER));
        paramsMap.put("os-code", Build.VERSION.SDK_INT + "");
        paramsMap.put("brand", nullToEmpty(Build.BRAND));
        paramsMap.put("carrier", nullToEmpty(getCarrier(context)));
        paramsMap.put("w", Integer.toString(DisplayUtils.getScreenWidth(context)));
        paramsMap.put("h", Integer.toString(DisplayUtils.getScreenHeight(context)));
        // getAppChannel already maps null to "", so this entry is not wrapped again.
        paramsMap.put("channel", getChannel(context));
        paramsMap.put("net", nullToEmpty(getNetworkType(context).getStr()));
        paramsMap.put("clock", Long.toString(ElapsedTimer.getElapsedMillis()));
        paramsMap.put("imsi", getImsi(context));
        paramsMap.put("mac", getMac(context));
        paramsMap.put("oaid", getOaid(context));
        paramsMap.put("density", getDensity(context));
        // Sent as "1" or "0", as are the push and notification entries below.
        paramsMap.put("isNonageMode", isNonageMode() ? "1" : "0");
        paramsMap.put("ua", getUserAgent(context));
        paramsMap.put("imei", getImei(context));
        paramsMap.put("clickId", getClickId());
        // "auth_uid" defaults to "" when absent.
        paramsMap.put("cuid", MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getString("auth_uid", ""));
        paramsMap.put("pkg", "com.obbevel.hongbaokd");
        paramsMap.put("push", isPushEnabled(context) ? "1" : "0");
        paramsMap.put("pshowed", String.valueOf(MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacy_showed", 0)));
        // Added only when a non-empty value is stored, so this key may be missing from the map.
        String BdDeviceID = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeString("KEY_BDDEVICEID", "");
        if (!TextUtils.isEmpty(BdDeviceID)) {
            paramsMap.put("BdDeviceID", BdDeviceID);
        }
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        if (notification.areNotificationsEnabled()) {
            paramsMap.put("notification", "1");
        } else {
            paramsMap.put("notification", "0");
        }
        return paramsMap;
    }

    @SuppressLint("HardwareIds")
    /** TelephonyManager.PHONE_TYPE_*: 0 when the device has no phone radio. */
    public static int getPhoneType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager is reported the same way as a device without a radio.
        return manager == null ? TelephonyManager.PHONE_TYPE_NONE : manager.getPhoneType();
    }

    public static String getImei(Context context) {
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return "";
        }
        return nullToEmpty(DeviceConfig.getImei(context));
    }

    public static String getImsi(Context context) {
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return "";
        }
        return nullToEmpty(DeviceConfig.getImsi(context));
    }

    public static String getMac(Context context) {
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return "";
        }
        return nullToEmpty(DeviceConfig.getMac(context));
    }

    /**
     * Reads one application meta-data entry from the manifest and turns Integer and other values
     * into text. If the package has no meta-data bundle, or the lookup throws, the exception is
     * caught and "" is returned. A key that is absent yields the text "null" through
     * String.valueOf.
     */
    public static String getMetaData(Context context, String key) {
        String channel = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value instanceof String) {
                channel = (String) value;
            } else if (value instanceof Integer) {
                channel = value + "";
            } else {
                channel = String.valueOf(value);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return channel;
    }

    /**
     * Checks run in this order: consent, service, active and available network, Wi-Fi, connection
     * state, LTE subtype name, then subtype code. Any failing step returns TYPE_UNKNOWN.
     */
    public static NetworkType getNetworkType(Context context) {
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return NetworkType.TYPE_UNKNOWN;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return NetworkType.TYPE_UNKNOWN;
        }
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return NetworkType.TYPE_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.TYPE_WIFI;
        }

        State state = info.getState();
        String type = info.getSubtypeName();
        if (state == null) {
            return NetworkType.TYPE_UNKNOWN;
        }

        // Only networks that are CONNECTED or CONNECTING are classified by generation.
        if (state != State.CONNECTED && state != State.CONNECTING) {
            return NetworkType.TYPE_UNKNOWN;
        }

        // 优先判断4g
        if (!TextUtils.isEmpty(type) && type.toUpperCase().contains("LTE")) {
            return NetworkType.TYPE_4G;
        }

        // Subtype codes not listed fall to the default branch, which still maps the three named 3G
        // standards by subtype name before giving up.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.TYPE_2G;

            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NetworkType.TYPE_3G;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.TYPE_4G;
            default:
                // 中国移动 联通 电信 三种3G制式
                if ("TD-SCDMA".equalsIgnoreCase(type) || "WCDMA".equalsIgnoreCase(type)
                        || "CDMA2000".equalsIgnoreCase(type)) {
                    return NetworkType.TYPE_3G;
                }
        }
        return NetworkType.TYPE_UNKNOWN;
    }

    /**
     * Returns null when no password has been stored; isNonageMode treats null and "" alike as off.
     */
    public static String getNonagePassword() {
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeString("nonage_password");
    }

    /**
     * Storing null or "" turns the mode off, and any other string turns it on, creating the cached
     * flag if it does not exist yet.
     */
    public static void setNonagePassword(String password) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("nonage_password", password);
        if (nonageMode == null) nonageMode = new AtomicBoolean(!TextUtils.isEmpty(password));
        else nonageMode.set(!TextUtils.isEmpty(password));
    }

    public static String getOaid(Context context) {
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return "";
        }
        // The cast holds because the default is a String, so getPref reads a string value.
        return (String) PrefsUtils.getPref(context, "key_oaid", "");
    }

    /**
     * Returns "" before consent but "unknown" with consent and no IMSI, so callers can tell the
     * two cases apart.
     */
    public static String getCarrier(Context context) {
        boolean privacyAgreed = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
        if (!privacyAgreed) {
            return "";
        }
        String imsi = getImsi(context);
        if (TextUtils.isEmpty(imsi)) return "unknown";
        // Operators are tried in declaration order and the first prefix match wins; for example,
        // an IMSI starting "46001" matches unicom.
        OperatorType[] types = OperatorType.values();
        for (OperatorType type : types) {
            if (type != null && type.isOperatorType(imsi)) {
                return type.getStr();
            }
        }
        return "unknown";
    }


    /**
     * 运营商
     */
    public enum OperatorType {
        /**
         * Null ids make isOperatorType always false, so getCarrier never returns this entry.
         */
        TYPE_UNKNOWN("", null),
        TYPE_MOBILE("mobile", new String[]{"46000", "46002", "46004",
                "46007"}),
        TYPE_TELECOM("telecom", new String[]{"46003", "46005", "46011"}),
        TYPE_CUGSM("unicom", new String[]{"46001", "46006", "46009"});

        private String mName;
        private String[] mOperatorIds;

        private OperatorType(String name, String[] operatorIds) {
            mName = name;
            mOperatorIds = operatorIds;
        }

        public String getStr() {
            return mName;
        }

        /**
         * True when the IMSI begins with any listed prefix; empty input or an entry with no
         * prefixes gives false.
         */
        public boolean isOperatorType(String imsi) {
            if (TextUtils.isEmpty(imsi)) {
                return false;
            }
            if (null == mOperatorIds || mOperatorIds.length == 0) {
                return false;
            }
            for (int i = 0; i < mOperatorIds.length; i++) {
                if (imsi.startsWith(mOperatorIds[i])) {
                    return true;
                }
            }
            return false;
        }
    }

    public static String getAppChannel(Context context) {
        return nullToEmpty(getMetaData(context, "APP_CHANNEL"));
    }


    /**
     * On the first call, generates a 32-character hex id (a random UUID with its four dashes
     * removed) and stores it under key_uuid. Later calls return the stored value, and no consent
     * check is made.
     */
    public static String getUuid(Context context) {
        String uuid = (String) PrefsUtils.getPref(context, "key_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            PrefsUtils.putPref(context, "key_uuid", uuid);
        }
        return Strings.nullToEmpty(uuid);
    }


    /**
     * Uses the same scheme as getUuid under a separate key, so the two ids differ and each is
     * regenerated independently if cleared.
     */
    public static String getUuid2(Context context) {
        String uuid = (String) PrefsUtils.getPref(context, "key_uuid2", "");
        if (Strings.isNullOrEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            PrefsUtils.putPref(context, "key_uuid2", uuid);
        }
        return Strings.nullToEmpty(uuid);
    }

    public static String getUserAgent(Context context) {
        return userAgent;
    }

    /**
     * Matches only the upper-case substring "FLYME" in the display build id.
     */
    public static boolean isFlyme() {
        String displayId = Build.DISPLAY;
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        return displayId.contains("FLYME");
    }

    /**
     * Returns false for a null context, a missing service, no active network or any exception.
     * Returns true only when the active network is available and connected or connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        if (null != context) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != manager) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (null != info && info.isAvailable() && info.isConnectedOrConnecting()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isNonageUnlocked() {
        return nonageUnlocked;
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
