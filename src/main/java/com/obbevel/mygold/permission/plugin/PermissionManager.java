/*
 * Wraps platform calls that read device identifiers, network addresses, Wi-Fi details, location,
 * telephony state, installed apps and sensors. Each public static method takes the platform object
 * and the arguments of one platform call. When the config flag isHookPermission is off, it calls
 * straight through. When the flag is on, it first requires privacy consent, and for some reads
 * location or phone-state permission, returning null, an empty value or a sentinel if either is
 * missing. It then reads the value once and keeps it in static fields or, for telephony
 * identifiers, in MMKV under fixed keys. Both config flags are fetched from AppServer on every
 * call, so a config change takes effect on the next call.
 */
package com.obbevel.mygold.permission.plugin;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.NeighboringCellInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.common.base.Strings;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.PermissionUtils;
import com.tencent.mmkv.MMKV;

import app.log.AppLogger;

import collection.EmptyEnumeration;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Keep
public class PermissionManager {

    /**
     * Sentinel returned by getSSID when WifiInfo is null or access is blocked. A cached SSID equal
     * to it also counts as not yet read.
     */
    private static final String WIFISSID_NONE = "<unknown ssid>";

    /**
     * Process-wide caches filled by the wrappers below. None of them are cleared in this class, so
     * a cached value lasts for the life of the process, unless its wrapper reads it again (the
     * installed-package lists and the last location after 10 seconds).
     */
    private static ConcurrentLinkedQueue<CellInfo> cellInfos = null;
    private static String inet4HostAddress = null;
    private static String inet6HostAddress = null;
    private static String inetAddressToString = null;
    /**
     * An empty string means the MAC address has not been read yet. getMacAddress reads it again
     * for as long as it stays empty or null.
     */
    private static volatile String currentMacAddress = "";
    /**
     * -1 marks an IP address that has not been read. The first intercepted getIpAddress call
     * replaces it, and later calls return the stored int.
     */
    private static AtomicInteger currentIpAddress = new AtomicInteger(-1);
    private static volatile String currentSsid = "";
    private static volatile String currentBssid = "";
    /**
     * Returned by getRssi when access is blocked. A cached value equal to it also makes getRssi
     * read again.
     */
    private static final int INVALID_RSSI = -127;
    /**
     * -1 marks a signal strength that has not been read. Both -1 and INVALID_RSSI cause a fresh
     * read.
     */
    private static AtomicInteger currentRssi = new AtomicInteger(-1);
    /**
     * The last location, together with the provider it came from and the elapsedRealtime timestamp
     * of that read. getLastKnownLocation reuses it only while all three still match.
     */
    private static Location lastKnownLocation = null;
    private static volatile String lastKnownLocationProvider = null;
    /**
     * Milliseconds since boot at the last real getLastKnownLocation read. It starts at 0, so the
     * first call is always outside the window.
     */
    private static AtomicLong lastGetLastKnownLocationTime = new AtomicLong(0L);
    /**
     * Kept once it holds at least one entry. A null or empty list is read again on the next call.
     */
    private static List<ScanResult> scanResults = null;
    private static Enumeration<InetAddress> inetAddressEnumeration = null;
    /**
     * Wall-clock milliseconds of the last real package-list read. The starting value of 0 makes
     * the first call always query.
     */
    private static AtomicLong lastGetInstalledPackagesTime = new AtomicLong(0L);
    private static AtomicLong lastGetInstalledApplicationsTime = new AtomicLong(0L);
    /**
     * The flags used for packageInfoList. A call with different flags forces a new query, even
     * inside the time window.
     */
    private static volatile int lastGetInstalledPackagesFlags = 0;
    /**
     * MAC bytes are kept together with the interface they came from. getHardwareAddress is
     * synchronized, so the two fields are updated as a pair.
     */
    private static byte[] hardwareAddressBytes = null;
    private static NetworkInterface hardwareAddressInterface = null;
    /**
     * Set once a real call has been made.
     */
    private static AtomicBoolean hasGetInetAddresses = new AtomicBoolean(false);
    private static byte[] inet6AddressList = null;
    private static byte[] inet4AddressList = null;
    private static List<InterfaceAddress> getInterfaceAddressesList = null;
    /**
     * Cached android_id. The AtomicBoolean below marks that a read was attempted, so a null or
     * empty result is not queried again in this process.
     */
    private static String SECURE_ANDROID_ID = "";
    private static AtomicBoolean HAS_GET_SECURE_ANDROID_ID = new AtomicBoolean(false);
    private static List<NeighboringCellInfo> neighboringCellInfos = null; // 附近基站
    /**
     * Kept once it is non-null. A null result, for example below API 26, is not cached, so later
     * calls check again.
     */
    private static volatile ServiceState serviceState = null;
    /**
     * Each flag and slot set allows one live query per process when nothing is stored in MMKV. The
     * slot sets are synchronized because wrappers may be called from several threads.
     */
    private static AtomicBoolean hasRequestDeviceId = new AtomicBoolean(false);
    private static final Set<Integer> requestedDeviceIdSlots = Collections.synchronizedSet(new HashSet<Integer>());
    private static AtomicBoolean hasRequestImei = new AtomicBoolean(false);
    private static final Set<Integer> requestedImeiSlots = Collections.synchronizedSet(new HashSet<Integer>());
    private static AtomicBoolean hasRequestMeid = new AtomicBoolean(false);
    private static final Set<Integer> requestedMeidSlots = Collections.synchronizedSet(new HashSet<Integer>());
    private static AtomicBoolean hasRequestSubscriberId = new AtomicBoolean(false);

    /**
     * Shared list returned directly to every caller within the 10-second window. It is volatile so
     * that a new list assigned on one thread is seen by others.
     */
    private static volatile List<ApplicationInfo> InstalledApplicationsLIst = null;
    private static volatile List<PackageInfo> packageInfoList = null;

    /**
     * Returns the raw address bytes once privacy consent is given. There is no permission check
     * and no reuse of an earlier value.
     */
    public static byte[] getAddress(Inet6Address inet6Address) {
        AppLogger.debug("插桩   Inet6Address.getAddress = ");
        if (inet6Address == null) {
            return null;
        }
        // In pass-through mode the live value is still written into the cache. This way the
        // field always holds the last value read.
        if (!needInterceptPermission()) {
            // The assignment expression both stores the bytes and returns them.
            return inet6AddressList = inet6Address.getAddress();
        }
        if (!hasAgreePrivacy()) {
            return null;
        }
        // Reads the bytes of the given address, so each Inet6Address gets its own value back.
        inet6AddressList = inet6Address.getAddress();
        return inet6AddressList;
    }

    /**
     * Cell information needs consent and location permission through isAboutLocation. This check
     * applies whether or not hooklocation is set.
     */
    public static List<CellInfo> getAllCellInfo(TelephonyManager tm) {
        AppLogger.debug("getAllCellInfo: 插桩进来了");
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            return tm.getAllCellInfo();
        }
        if (!isAboutLocation()) {
            return null;
        }
        // An empty queue counts as not read. Each caller gets a new ArrayList copy, so changes
        // made by a caller do not reach the cached queue.
        if (cellInfos != null && cellInfos.size() > 0) {
            return new ArrayList<>(cellInfos);
        }
        List<CellInfo> allCellInfo = tm.getAllCellInfo();
        // A null result from the platform is not cached, so the next call queries again.
        if (allCellInfo == null) return null;
        cellInfos = new ConcurrentLinkedQueue<>(allCellInfo);
        logI("getAllCellInfo: 有权限 = " );
        return new ArrayList<>(cellInfos);
    }

    /**
     * The BSSID is read once and then served from currentBssid. Location permission is checked
     * only when the hooklocation config flag is on.
     */
    public static String getBSSID(WifiInfo info) {
        AppLogger.debug("getBSSID: 插桩进来了");
        if (info == null) return null;
        if (!needInterceptPermission()) return info.getBSSID();
        if (!hasAgreePrivacy()) return null;
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return null;
        }
        logI("getBSSID 缓存 currentBssid = " + currentBssid);
        // A null or empty BSSID from WifiInfo leaves the cache empty, so the following call reads
        // it again.
        if (TextUtils.isEmpty(currentBssid)) {
            currentBssid = info.getBSSID();
            logI("getBSSID 取值 currentBssid = " + currentBssid);
        }
        return currentBssid;
    }

    /**
     * 传感器
     */
    public static Sensor getDefaultSensor(SensorManager sensorManager, int type) {
        // When intercepting, only privacy consent is checked. The sensor is looked up each time
        // and never cached.
        AppLogger.debug("插桩 传感器");
        if (sensorManager == null) return null;
        if (!needInterceptPermission()) {
            return sensorManager.getDefaultSensor(type);
        }
        if (!hasAgreePrivacy()) return null;
        return sensorManager.getDefaultSensor(type);
    }

    /**
     * 获取设备ID
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(TelephonyManager tm) {
        // In pass-through mode, any exception from the platform is swallowed and "" is returned in
        // place of null.
        AppLogger.debug("getDeviceId: 插桩进来了");
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            try {
               return tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        if (!isAboutReadPhoneState()) {
            return null;
        }
        // MMKV in multi-process mode keeps the value across restarts and between processes. The
        // default "" means nothing is stored yet.
        String deviceId =  MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneDeviceId", "");
        // Turns a stored "" into null, so the check below needs only to compare with null.
        deviceId = isNullString(deviceId);
        logI("getDeviceId: 缓存 = " + deviceId);
        // The flag is set before the query, so a query that throws or returns empty is not retried
        // in this process. For example, the first call gets "", stores nothing, and the second
        // call returns "" without asking again.
        if (deviceId == null && !hasRequestDeviceId.get()){
            hasRequestDeviceId.set(true);
            try {
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneDeviceId", deviceId);
            }
            logI("getDeviceId: 取值 = " + deviceId);
        } else {
            logI("getDeviceId:已经读取过了 取值 = " + Strings.nullToEmpty(deviceId));
        }
        // Null is converted to "", so intercepted callers get "" rather than null when no ID is
        // available.
        return Strings.nullToEmpty(deviceId);
    }

    /**
     * Synchronized so that the check and the update of the byte array and its interface cannot
     * interleave between threads.
     */
    public static synchronized byte[] getHardwareAddress(NetworkInterface networkInterface) {
        if (networkInterface == null) return null;
        if (!needInterceptPermission()) {
            try {
                return networkInterface.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        // Consent is required, and location permission is also required when hooklocation is on.
        if (!hasAgreePrivacy()) return null;
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return null;
        }
        // The cached MAC byte array is reused only for the interface it was read from.
        if (hardwareAddressBytes != null && networkInterface.equals(hardwareAddressInterface)) {
            return hardwareAddressBytes;
        }
        try {
            hardwareAddressBytes = networkInterface.getHardwareAddress();
            hardwareAddressInterface = networkInterface;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return hardwareAddressBytes;
    }

    /**
     * Returns the textual IPv6 address once consent is given. It is read afresh on every call.
     */
    public static String getHostAddress(Inet6Address inet6Address) {
        AppLogger.debug("插桩   Inet6Address.getHostAddress = ");
        if (inet6Address == null) {
            return null;
        }
        if (!needInterceptPermission()) {
            return inet6HostAddress = inet6Address.getHostAddress();
        }
        if (!hasAgreePrivacy()) {
            return null;
        }
        inet6HostAddress = inet6Address.getHostAddress();
        return inet6HostAddress;
    }

    /**
     * getImei exists only from API 26. Below that, both paths return null or "" without asking the
     * platform. The one-shot flag is set before the SDK check.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(TelephonyManager tm) {
        AppLogger.debug("getImei: 插桩进来了");
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getImei();
            }
            return null;
        }
        if (!isAboutReadPhoneState()) {
            return null;
        }
        String deviceId =  MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneImei", "");
        deviceId = isNullString(deviceId);

        logI("getImei: 缓存 = " + deviceId);
        if (deviceId == null && !hasRequestImei.get()) {
            hasRequestImei.set(true);
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = tm.getImei();
            }
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneImei", deviceId);
            }
            logI("getImei: 取值 = " + deviceId);
        }
        return Strings.nullToEmpty(deviceId);
    }

    /**
     * Every blocked case returns an EmptyEnumeration rather than null, so callers can loop over
     * the result without a null check.
     */
    public static Enumeration<InetAddress> getInetAddresses(NetworkInterface networkInterface) {
        if (networkInterface == null) {
            return new EmptyEnumeration<InetAddress>();
        }
        if (!needInterceptPermission()) {
            return networkInterface.getInetAddresses();
        }
        if (!hasAgreePrivacy()) {
            return new EmptyEnumeration<InetAddress>();
        }
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return new EmptyEnumeration<InetAddress>();
        }
        // An Enumeration is a single-use cursor, so each call takes a fresh one from its interface.
        inetAddressEnumeration = networkInterface.getInetAddresses();
        hasGetInetAddresses.set(true);
        return inetAddressEnumeration != null ? inetAddressEnumeration : new EmptyEnumeration<InetAddress>();
    }

    /**
     * Reloads at most once per 10 seconds of wall-clock time. Within that window the stored list
     * is returned whatever flags are passed, and it is the same list object for every caller.
     */
    public static List<ApplicationInfo> getInstalledApplications(PackageManager pm, int flags) {
        AppLogger.debug("getInstalledApplications: 插桩进来了");
        if (pm == null)  return new ArrayList<>();
        try {
            if (!needInterceptPermission()) {
                return pm.getInstalledApplications(flags);
            }

            if (!hasAgreePrivacy()) return new ArrayList<>();
            logI("开始读取过应用列表  getInstalledApplications flags " + flags);
            long realNeedRequestTime = System.currentTimeMillis();
            // Example: a load at 1,000,000 ms followed by a call at 1,008,000 ms gives 8,000,
            // which is not greater than 10,000, so the cache is used. A call at 1,010,001 ms
            // reloads.
            if ((realNeedRequestTime - lastGetInstalledApplicationsTime.get() > 10 * 1000L)) {
                InstalledApplicationsLIst = pm.getInstalledApplications(flags);
                lastGetInstalledApplicationsTime.set(realNeedRequestTime);
            }
            // A null result from the package manager becomes an empty list that is kept as the
            // cache.
            if (InstalledApplicationsLIst == null) {
                InstalledApplicationsLIst = new ArrayList<>();
            }
            return InstalledApplicationsLIst;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same shape as getInstalledApplications, with its own list, timestamp and flags record.
     * Exceptions give an empty list.
     */
    public static List<PackageInfo> getInstalledPackages(PackageManager pm, int flags) {
        AppLogger.debug("getInstalledPackages: 插桩进来了");
        if (pm == null) return new ArrayList<>();
        try {
            if (!needInterceptPermission()) {
                return pm.getInstalledPackages(flags);
            }
            if (!hasAgreePrivacy()) return new ArrayList<>();
            logI("开始读取过应用列表 flags " + flags);
            long realNeedRequestTime = System.currentTimeMillis();
            // Uses the same 10-second throttle as getInstalledApplications, but with its own
            // timestamp. The cached list is reused only for the same flags. A call within the
            // window with different flags queries again.
            if ((realNeedRequestTime - lastGetInstalledPackagesTime.get() > 10 * 1000L) || flags != lastGetInstalledPackagesFlags) {
                packageInfoList = pm.getInstalledPackages(flags);
                lastGetInstalledPackagesTime.set(realNeedRequestTime);
                lastGetInstalledPackagesFlags = flags;
            }
            if (packageInfoList == null) {
                packageInfoList = new ArrayList<>();
            }
            return packageInfoList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Unlike getInetAddresses, a null interface or a missing consent gives null here, not an empty
     * collection.
     */
    public static List<InterfaceAddress> getInterfaceAddresses(NetworkInterface networkInterface) {
        AppLogger.debug("插桩 InterfaceAddress  getInterfaceAddresses  ");
        if (networkInterface == null) return null;
        if (!needInterceptPermission()) {
            return getInterfaceAddressesList = networkInterface.getInterfaceAddresses();
        }
        if (!hasAgreePrivacy()) return null;
        // Reads the list of the given interface, so each interface gets its own addresses.
        getInterfaceAddressesList = networkInterface.getInterfaceAddresses();
        return getInterfaceAddressesList;
    }

    /**
     * Returns 0 when blocked. Location permission is checked only if hooklocation is on.
     */
    public static int getIpAddress(WifiInfo info) {
        AppLogger.debug("getIpAddress: 插桩进来了");
        if (info == null) return 0;
        if (!needInterceptPermission()) return info.getIpAddress();
        if (!hasAgreePrivacy()) return 0;
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return 0;
        }
        logI("getIpAddress 缓存 currentIpAddress = " + currentIpAddress);
        // The IP address is read once per process, and afterwards the stored int is returned
        // whatever WifiInfo is passed.
        if (currentIpAddress.get() == -1) {
            currentIpAddress.set(info.getIpAddress());
            logI("getIpAddress 取值 currentIpAddress = " + currentIpAddress);
        }
        return currentIpAddress.get();
    }

    /**
     * In intercept mode this needs consent and location permission through isAboutLocation.
     */
    public static Location getLastKnownLocation(LocationManager lm, String provider) {
        AppLogger.debug("getLastKnownLocation: 插桩进来了");
        if (lm == null) return null;

        if (!needInterceptPermission()) {
            return lm.getLastKnownLocation(provider);
        }

        if (!isAboutLocation()) {
            return null;
        }
        // A non-null location is kept for 10 seconds (timed since boot), like the installed-package
        // lists, and only for the provider it was read from. A null result is not cached, so the
        // next call asks again.
        long realNeedRequestTime = SystemClock.elapsedRealtime();
        if (lastKnownLocation != null && TextUtils.equals(provider, lastKnownLocationProvider)
                && realNeedRequestTime - lastGetLastKnownLocationTime.get() <= 10 * 1000L) {
            logI("已经取得了地址，直接使用");
            return lastKnownLocation;
        }
        // The provider and time are recorded even when the result is null. Because the cache test
        // needs a non-null location, the next call still queries.
        lastKnownLocation = lm.getLastKnownLocation(provider);
        lastKnownLocationProvider = provider;
        lastGetLastKnownLocationTime.set(realNeedRequestTime);
        if (lastKnownLocation != null) {
            logI("getLastKnownLocation 取到的位置 = " + lastKnownLocation.toString());
        }
        return lastKnownLocation;
    }

    /**
     * Returns "" rather than null when blocked. The first non-empty MAC read is reused for the
     * life of the process.
     */
    public static String getMacAddress(WifiInfo info) {
        AppLogger.debug("getMacAddress: 插桩进来了");
        if (info == null) return "";
        if (!needInterceptPermission()) {
            return info.getMacAddress();
        }
        if (!hasAgreePrivacy()) return "";
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return "";
        }
        logI("getMacAddress 缓存 currentMacAddress = " + currentMacAddress);
        if (TextUtils.isEmpty(currentMacAddress)) {
            currentMacAddress = info.getMacAddress();
            logI("getMacAddress 取值 currentMacAddress = " + currentMacAddress);
        }
        return currentMacAddress;
    }

    /**
     * The one-shot flag is set only on API 26 and above, where the query can run. Below that
     * nothing is queried and "" is returned.
     */
    @SuppressLint("MissingPermission")
    public static String getMeid(TelephonyManager tm) {
        AppLogger.debug("getMeid: 插桩进来了");
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getMeid();
            }
            return null;
        }
        if (!isAboutReadPhoneState()) return null;
        String deviceId =  MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneGetMeid", "");
        deviceId = isNullString(deviceId);
        logI("getMeid: 缓存 = " + deviceId);
        // After isNullString, the isEmpty test is the same as testing for null.
        if (TextUtils.isEmpty(deviceId) && !hasRequestMeid.get()) {
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = tm.getMeid();
                hasRequestMeid.set(true);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneGetMeid", deviceId);
            }
            logI("getMeid: 取值 = " + deviceId);
        }
        return Strings.nullToEmpty(deviceId);

    }

    /**
     * The first reading other than -1 or INVALID_RSSI is kept, so later calls return that stored
     * value.
     */
    public static int getRssi(WifiInfo info) {
        AppLogger.debug("getRssi: 插桩进来了");
        if (info == null) return INVALID_RSSI;
        if (!needInterceptPermission()) {
            return info.getRssi();
        }
        if (!hasAgreePrivacy()) return INVALID_RSSI;
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return INVALID_RSSI;
        }
        logI("getRssi 缓存 currentRssi = " + currentRssi);
        // Example: a cached -127 or -1 triggers a new read. A cached -65 is returned as it is.
        if (currentRssi.get() == -1 || currentRssi.get() == -127) {
            currentRssi.set(info.getRssi());
            logI("getRssi 取值 currentRssi = " + currentRssi);
        }
        return currentRssi.get();
    }

    /**
     * The SSID is read once, but a cached value that is empty or equals WIFISSID_NONE is read
     * again.
     */
    public static String getSSID(WifiInfo info) {
        AppLogger.debug("getSSID: 插桩进来了");
        if (info == null) return WIFISSID_NONE;
        if (!needInterceptPermission()) {
            return info.getSSID();
        }
        if (!hasAgreePrivacy()) return WIFISSID_NONE;
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return WIFISSID_NONE;
        }
        logI("getSSID 缓存 currentSsid = " + currentSsid);
        if (TextUtils.isEmpty(currentSsid) || TextUtils.equals(currentSsid, WIFISSID_NONE)) {
            currentSsid = info.getSSID();
            logI("getSSID 取值 currentSsid = " + currentSsid);
        }
        // If WifiInfo gave null or empty, callers get WIFISSID_NONE rather than an empty value.
        return !TextUtils.isEmpty(currentSsid) ? currentSsid : WIFISSID_NONE;
    }

    /**
     * Scan results need consent, and location permission when hooklocation is on. A non-empty list
     * is reused from then on.
     */
    public static List<ScanResult> getScanResults(WifiManager wm) {
        AppLogger.debug("getScanResults: 插桩进来了");
        if (wm == null) return null;
        if (!needInterceptPermission()) {
            return wm.getScanResults();
        }
        if (!hasAgreePrivacy()) return null;
        if (needInterceptLocationPermission() && !PermissionUtils.hasLocationPermission(Application.get())) {
            return null;
        }
        if (scanResults != null && scanResults.size() > 0) {
            logI("已经读过 wifi 列表了");
            return scanResults;
        }
        logI("开始读取 wifi 列表");
        scanResults = wm.getScanResults();
        return scanResults;
    }

    /**
     * getServiceState exists only from API 26. Below that, both paths return null.
     */
    public static ServiceState getServiceState(TelephonyManager tm) {
        AppLogger.debug("getServiceState: 插桩进来了");
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getServiceState();
            }
            return null;
        }
        if (!isAboutReadPhoneState()) return null;
        // Only a non-null ServiceState is kept, so a null result is queried again next time.
        if (serviceState != null) {
            return serviceState;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            serviceState = tm.getServiceState();
        }
        logI("getServiceState: 有权限 = ");
        return serviceState;

    }

    /**
     * When intercepting, only consent is checked, and the operator name is read afresh each time.
     */
    public static String getSimOperatorName(TelephonyManager tm) {
        AppLogger.debug("getSimOperatorName: 插桩进来了");
        if (tm == null) return "";
        if (!needInterceptPermission()) {
            return tm.getSimOperatorName();
        }
        if (!hasAgreePrivacy()) return "";
        return tm.getSimOperatorName();
    }

    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(TelephonyManager tm) {
        AppLogger.debug("getSimSerialNumber: 插桩进来了");
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            // This pass-through call has no try/catch, unlike getDeviceId.
            return tm.getSimSerialNumber();
        }
        if (!isAboutReadPhoneState()) return null;
        String deviceId =  MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneSimSerialNumber", "");
        deviceId = isNullString(deviceId);
        logI("getSimSerialNumber: 缓存 = " + deviceId);
        // Has no one-shot flag. Every call that finds no stored value queries the telephony
        // service again. The raw value is returned here, without passing through Strings.nullToEmpty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneSimSerialNumber", deviceId);
            }
            logI("getSimSerialNumber: 取值 = " + deviceId);
        }
        return deviceId;
    }

    /**
     * One query per process when nothing is stored, tracked by hasRequestSubscriberId.
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(TelephonyManager tm) {
        AppLogger.debug("getSubscriberId: 插桩进来了");
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            try {
                return tm.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isAboutReadPhoneState()) return null;
        String deviceId =  MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneSubscriberId", "");
        deviceId = isNullString(deviceId);
        logI("getSubscriberId: 缓存 = " + deviceId);
        if (TextUtils.isEmpty(deviceId) && !hasRequestSubscriberId.get()) {
            try {
                deviceId = tm.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set after the query, even when the query threw, so there is still only
            // one try.
            hasRequestSubscriberId.set(true);
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneSubscriberId", deviceId);
            }
            logI("getSubscriberId: 取值 = " + deviceId);
        }
        return Strings.nullToEmpty(deviceId);
    }

    /**
     * Reads the consent state from PermissionUtils on each call and logs only when consent is
     * missing.
     */
    private static boolean hasAgreePrivacy() {
        boolean isPrivacyAgreed = PermissionUtils.isPrivacyAgreed();
        if (!isPrivacyAgreed) {
            logI("hasAgreePrivacy: 是否已经同意了隐私协议 = " + isPrivacyAgreed);
        }
        return isPrivacyAgreed;
    }

    /**
     * A null address gives "", while missing consent gives null. Callers must handle both.
     */
    public static String inetAddressToString(InetAddress inetAddress) {
        AppLogger.debug("插桩 InetAddress  inetAddressToString = ");
        if (inetAddress == null) return "";
        if (!needInterceptPermission()) {
            return inetAddressToString = inetAddress.toString();
        }
        if (!hasAgreePrivacy()) return null;
        inetAddressToString = inetAddress.toString();
        return inetAddressToString;
    }

    /**
     * Always checks location permission, whether or not hooklocation is on. Used by the cell-info,
     * last-location and single-update wrappers.
     */
    private static boolean isAboutLocation() {
        if (!hasAgreePrivacy()) return false;
        if (!PermissionUtils.hasLocationPermission(Application.get())) {
            logI("isAboutLocation: 没有定位权限，返回 null ");
            return false;
        }
        return true;
    }

    /**
     * 手机状态权限
     */
    private static boolean isAboutReadPhoneState() {
        // Consent comes first, then the phone-state permission from PermissionUtils. Both are
        // needed for every telephony identifier wrapper.
        if (!hasAgreePrivacy()) return false;
        if (!PermissionUtils.hasPhoneStatePermission(Application.get())) {
            if (TextUtils.equals("dev", "vivo")) {
                logI("isAboutReadPhoneState: 没有手机状态权限，返回 null ");
            }
            return false;
        }
        return true;
    }

    /**
     * 空字符串转为 null
     */
    private static String isNullString(String string) {
        // The MMKV lookups use "" as their default, so this makes "not stored" and "stored empty"
        // both come out as null.
        return TextUtils.isEmpty(string) ? null : string;
    }

    /**
     * Skips empty messages and writes everything else through Logger at info level under one fixed
     * tag.
     */
    private static void logI(String log) {
        if (!TextUtils.isEmpty(log)) {
            Logger.logInfo("xxqq", log);
        }
    }

    /**
     * When true, the Wi-Fi and network-interface wrappers also need location permission on top of
     * consent.
     */
    private static boolean needInterceptLocationPermission() {
        return AppServer.getConfig(Application.get()).hooklocation;
    }

    /**
     * Master switch. When false, every wrapper except secureGetString calls the platform directly.
     */
    private static boolean needInterceptPermission() {
        return AppServer.getConfig(Application.get()).isHookPermission;
    }

    /**
     * Needs consent and location permission before the request is forwarded. There is no caching,
     * and a blocked call returns without notifying the listener.
     */
    public static void requestSingleUpdate(LocationManager locationManager, String provider, LocationListener listener, Looper looper) {
        if (locationManager == null)return;
        if (!needInterceptPermission()) {
            locationManager.requestSingleUpdate(provider, listener, looper);
            return;
        }
        if (!isAboutLocation()) {
            return;
        }
        locationManager.requestSingleUpdate(provider, listener, looper);
    }

    /**
     * Only the android_id key is intercepted, and this happens whether or not isHookPermission is
     * set. Every other key is passed straight to Settings.Secure, even before consent.
     */
    public static String secureGetString(ContentResolver resolver, String name) {
        if (!TextUtils.equals(name, "android_id")) return Settings.Secure.getString(resolver, name);

        if (!hasAgreePrivacy()) return "";

        // One read per process. If that read gives null or empty, the flag still stops any retry,
        // and the same value is returned from then on.
        if (TextUtils.isEmpty(SECURE_ANDROID_ID) && !HAS_GET_SECURE_ANDROID_ID.get()) {
            SECURE_ANDROID_ID = Settings.Secure.getString(resolver, name);
            HAS_GET_SECURE_ANDROID_ID.set(true);
        }
        return SECURE_ANDROID_ID;
    }

    /**
     * Same gating as the two-argument overload, passing the wakeUp choice through to the platform.
     */
    public static Sensor getDefaultSensor(SensorManager sensorManager, int type, boolean wakeUp) {
        AppLogger.debug("插桩 传感器 wakeUp = " + wakeUp);
        if (sensorManager == null) return null;
        if (!needInterceptPermission()) {
            return sensorManager.getDefaultSensor(type, wakeUp);
        }
        if (!hasAgreePrivacy()) return null;
        return sensorManager.getDefaultSensor(type, wakeUp);
    }

    /**
     * Returns the raw IPv4 bytes once consent is given, read afresh each call.
     */
    public static byte[] getAddress(Inet4Address inet4Address) {
        AppLogger.debug("插桩   Inet4Address.getAddress = ");
        if (inet4Address == null) {
            return null;
        }
        if (!needInterceptPermission()) {
            return inet4AddressList = inet4Address.getAddress();
        }
        if (!hasAgreePrivacy()) {
            return null;
        }
        // Reads the bytes of the given address, like the IPv6 version, but with its own field.
        inet4AddressList = inet4Address.getAddress();
        return inet4AddressList;
    }

    /**
     * Returns the textual IPv4 address once consent is given, read afresh each call.
     */
    public static String getHostAddress(Inet4Address inet4Address) {
        AppLogger.debug("插桩   Inet4Address.getHostAddress = ");
        if (inet4Address == null) {
            return null;
        }
        if (!needInterceptPermission()) {
            return inet4HostAddress = inet4Address.getHostAddress();
        }
        if (!hasAgreePrivacy()) {
            return null;
        }
        inet4HostAddress = inet4Address.getHostAddress();
        return inet4HostAddress;
    }

    /**
     * Slot-aware version of getImei. A negative or out-of-range slot is passed to the platform as
     * it is.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(TelephonyManager tm, int slotIndex) {
        AppLogger.debug("getImei: 插桩进来了 slotIndex = " + slotIndex);
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getImei(slotIndex);
            }
            return null;
        }
        if (!isAboutReadPhoneState()) {
            return null;
        }
        // The slot number is added to the key, so each SIM slot has its own persistent entry. For
        // example, slot 1 uses "phoneImei1". Each slot is also queried at most once per process,
        // tracked separately for every slot.
        String deviceId = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneImei" + slotIndex, "");
        deviceId = isNullString(deviceId);

        logI("getImei: 缓存 = " + deviceId);
        if (deviceId == null && !requestedImeiSlots.contains(slotIndex)) {
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = tm.getImei(slotIndex);
                // The slot is marked as queried only when the query actually runs on API 26 and
                // above.
                requestedImeiSlots.add(slotIndex);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneImei" + slotIndex, deviceId);
            }
            logI("getImei: 取值 = " + deviceId);
        }
        return Strings.nullToEmpty(deviceId);
    }

    /**
     * Slot-aware version of getMeid. It returns "" when nothing could be read.
     */
    @SuppressLint("MissingPermission")
    public static String getMeid(TelephonyManager tm, int slotIndex) {
        AppLogger.debug("getMeid: 插桩进来了 slotIndex  " + slotIndex);
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getMeid(slotIndex);
            }
            return null;
        }
        if (!isAboutReadPhoneState()) return null;
        String deviceId =  MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneGetMeid" + slotIndex, "");
        deviceId = isNullString(deviceId);
        logI("getMeid: 缓存 = " + deviceId);
        // Like getImei with a slot, each slot has its own key and is queried at most once per
        // process. A slot counts as queried only on API 26 and above.
        if (TextUtils.isEmpty(deviceId) && !requestedMeidSlots.contains(slotIndex)) {
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = tm.getMeid(slotIndex);
                requestedMeidSlots.add(slotIndex);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneGetMeid" + slotIndex, deviceId);
            }
            logI("getMeid: 取值 = " + deviceId);
        }
        return Strings.nullToEmpty(deviceId);
    }

    /**
     * Slot-aware version of getDeviceId. The platform method is called only on API 23 and above,
     * and below that the pass-through returns null.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(TelephonyManager tm, int slotIndex) {
        logI("getDeviceId: 插桩进来了 slotIndex = " + slotIndex);
        if (tm == null) return null;
        if (!needInterceptPermission()) {
            if (Build.VERSION.SDK_INT >= 23) {
                return tm.getDeviceId(slotIndex);
            }
            return null;
        }
        if (!isAboutReadPhoneState()) {
            return null;
        }
        String deviceId = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).decodeString("phoneDeviceId" + slotIndex, "");
        deviceId = isNullString(deviceId);
        logI("getDeviceId slotIndex: 缓存 = " + deviceId);
        // The flag is set before the SDK check and the query, so there is only one try per process
        // for each slot.
        if (deviceId == null && !requestedDeviceIdSlots.contains(slotIndex)) {
            requestedDeviceIdSlots.add(slotIndex);
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    deviceId = tm.getDeviceId(slotIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a non-empty ID is stored under the slot's key, for example "phoneDeviceId0" for
            // slot 0.
            if (!TextUtils.isEmpty(deviceId)) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).encode("phoneDeviceId" + slotIndex, deviceId);
            }
            logI("getDeviceId slotIndex: 取值 = " + deviceId);
        }


        return Strings.nullToEmpty(deviceId);
    }
}
