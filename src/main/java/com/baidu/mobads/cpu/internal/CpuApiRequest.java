/*
 * Abstract base for calls to the content API: it reads app settings from a RequestParamsBuilder,
 * wraps a caller's data JSON in a signed envelope, and posts it under a main-thread timeout.
 * loadConfig must run before buildRequestBody, because the envelope uses the appid, subChannelId
 * and timeout read there. buildRequestBody pulls in buildSdkInfo and encryptSdata, while
 * buildDeviceParams builds a separate device and network object. Many device values come from
 * process-wide caches that background tasks refresh, so an early call may send empty or
 * placeholder values that later calls fill in. The error path of buildRequestBody casts this to
 * CpuContext, so concrete requests are expected to be CpuContext instances.
 */
package com.baidu.mobads.cpu.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.webkit.CookieManager;

import com.baidu.mobads.cpu.api.CPUDramaListener;
import com.baidu.mobads.cpu.internal.config.CpuConfig;
import com.baidu.mobads.cpu.internal.content.CpuContext;
import com.baidu.mobads.cpu.internal.init.SdkInitializer;
import com.baidu.mobads.cpu.internal.oaid.OaidHelper;
import com.baidu.mobads.cpu.internal.request.RequestParamsBuilder;
import com.baidu.mobads.cpu.internal.util.ApInfoTask;
import com.baidu.mobads.cpu.internal.util.CellLocationTask;
import com.baidu.mobads.cpu.internal.util.CookieUtils;
import com.baidu.mobads.cpu.internal.util.DeviceEnv;
import com.baidu.mobads.cpu.internal.util.DeviceInfo;
import com.baidu.mobads.cpu.internal.util.DisplayUtils;
import com.baidu.mobads.cpu.internal.util.ImeiTask;
import com.baidu.mobads.cpu.internal.util.Logger;
import com.baidu.mobads.cpu.internal.util.PermissionChecker;
import com.baidu.mobads.cpu.internal.util.PhoneInfo;
import com.baidu.mobads.cpu.internal.util.ProxyChecker;
import com.baidu.mobads.cpu.internal.util.SysInfoTask;
import com.baidu.mobads.cpu.internal.util.SysStatus;
import com.baidu.mobads.cpu.internal.util.http.HttpRequest;
import com.baidu.mobads.cpu.internal.util.net.NetworkUtils;
import com.baidu.mobads.cpu.internal.util.thread.ThreadPool;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.lib.base.common.util.ViewHelper;

public abstract class CpuApiRequest {
    /**
     * Set once in the static block from CpuConfig's useHttps flag when the class loads; changing
     * the flag later does not change these URLs.
     */
    public static final String LIST_URL;
    public static final String DETAIL_URL;
    public static final String CHANNELS_URL;
    public String apid;
    public JSONObject appConfig;
    public String appid;
    public RequestParamsBuilder requestParams;
    public Context context;
    public Context appContext;
    public String subChannelId;
    /**
     * Sent as extParams. It is created on the first body build, and its ipp key is overwritten on
     * each build.
     */
    public JSONObject extParams;
    public String prod = "";
    /**
     * Timeout in milliseconds from config, default 10000. It is copied into TimeoutRequest, and a
     * value of zero or less schedules no timer in postData.
     */
    public int timeout;
    public String outerUid;
    /**
     * Sent as iadex; buildDeviceParams creates an empty array when none was set.
     */
    public JSONArray iadexArray;

    static {
        LIST_URL = CpuConfig.getInstance().useHttps ? "https://cpu-openapi.baidu.com/api/v2/data/list" : "http://cpu-openapi.baidu.com/api/v2/data/list";
        DETAIL_URL = CpuConfig.getInstance().useHttps ? "https://cpu-openapi.baidu.com/api/v2/data/detailwithconfig" : "http://cpu-openapi.baidu.com/api/v2/data/detailwithconfig";
        CHANNELS_URL = CpuConfig.getInstance().useHttps ? "https://cpu-openapi.baidu.com/api/v2/aggregation/channels" : "http://cpu-openapi.baidu.com/api/v2/aggregation/channels";
    }

    /**
     * Keeps both the given context and its application context, and runs the SDK initializer on
     * every construction; a null context throws here.
     */
    public CpuApiRequest(Context context, RequestParamsBuilder requestParams) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.requestParams = requestParams;
        SdkInitializer.getInstance(context).init();
    }

    /**
     * Builds a JSON of device identifiers (an empty cuid, IMEI, second IMEI, OAID and an optional
     * outerUid), then encrypts its text with the embedded public key through ViewHelper. Any
     * failure is logged and gives an empty string, so the request is still sent.
     */
    public final String encryptSdata() {
        try {
            String cuid = "";
            JSONObject sdata = new JSONObject();
            PhoneInfo phoneInfo = PhoneInfo.INSTANCE;
            sdata.put("cuid", cuid);
            JSONObject device = new JSONObject();
            // Reads the cached IMEI. The refresh below is only started, never awaited, so this
            // call can send an old or empty value.
            String imei = phoneInfo.getImei(appContext);
            device.put("imei", imei);
            Context appContext = this.appContext;
            if (appContext != null) {
                DeviceEnv.init(appContext);
                DeviceEnv deviceEnv = DeviceEnv.Holder.INSTANCE;
                // refresh the IMEI in the background at most once a week
                if (deviceEnv.getSdkInt() < 29 && PermissionChecker.hasPermission("permission_read_phone_state")
                        && System.currentTimeMillis() - 604800000L > phoneInfo.lastImeiTime
                        && PhoneInfo.imeiTaskFlag.getAndSet(1) == 0) {
                    // The check needs API below 29, the permission, and a last refresh older than
                    // 604800000 ms (7 days); getAndSet lets only the caller that finds the flag at
                    // 0 start the task.
                    ThreadPool.getInstance().execute(new ImeiTask(phoneInfo, appContext));
                }
            }
            // imei2 is read straight from the field and has no refresh of its own.
            device.put("imei2", phoneInfo.imei2);
            device.put("oaid", OaidHelper.getOaid(this.appContext));
            if (!TextUtils.isEmpty(outerUid)) {
                device.put("outerUid", outerUid);
            }
            // The key is the literal string device.udid, not a nested path.
            sdata.put("device.udid", device);
            sdata.put("ncuid", "");
            String publicKeyPath = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvz5XO+wDhxUaIDOtrp72fUeIfTYXUSkZXNbA0REQzFGXPFqeMvKEOacgixdfeb/1jWif6dE2pzX1kwMAaOCenIjP9MSw8ZRgR3bZmRq8IuiBPDLI68tFDE6jpA8WjTlcaSkBy06iPtPckAT3LQiPFQroz4Dsoxnrw1QFO82QyWoFfUhGZjj895BQSjfjJjZajOoEY6GBtcRmI30XlVUwMJT9JAqf8GjyvoOMDR3Tjp226UepBIF/NhJKMrW3M5a0SHWo6r+KiAuG6pSVCHPXdP6MaQ/6W2W62wxRqrf24hi407qyKOu4MiEAPbEP3UjdIV3AW1nADjUzg2nxSjRFKQIDAQAB";
            String encrypt = sdata.toString();
            return ViewHelper.encryptWithPublicKey(publicKeyPath, encrypt);
        } catch (Throwable th) {
            Logger.logger.log(th);
            return "";
        }
    }

    /**
     * Copies settings from requestParams.params. Missing keys become empty strings through
     * optString, and timeout falls back to 10000 ms. appid is also written to the shared
     * CpuConfig, so the last request to load sets it for every reader.
     */
    public void loadConfig() {
        RequestParamsBuilder requestParamsBuilder = this.requestParams;
        if (requestParamsBuilder != null) {
            this.appConfig = requestParamsBuilder.params;
            if (this.appConfig != null) {
                this.appid = this.appConfig.optString("appid");
                CpuConfig.getInstance().appid = this.appid;
                this.prod = this.appConfig.optString("prod");
                this.apid = this.appConfig.optString("apid");
                this.timeout = this.appConfig.optInt("timeout", 10000);
            }
        }
        // This line reads appConfig only when it is set.
        if (this.appConfig != null) {
            this.subChannelId = this.appConfig.optString("subChannelId");
        }
    }

    /**
     * Wraps the caller's data in an envelope holding appsid, opt, timestamp, from, data, sdata,
     * signature, subChannelId and extParams. On any exception it reports error 1040001 to the
     * drama listener, if one is set, and returns null; callers must handle null.
     */
    public String buildRequestBody(JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            long currentTimeMillis = System.currentTimeMillis();
            jSONObject2.put("appsid", this.appid);
            jSONObject2.put("opt", 1);
            jSONObject2.put("timestamp", currentTimeMillis);
            // org.json escapes / as \/, and this undoes it before hashing. Example: timestamp
            // 1000, package a.b and data {"u":"x/y"} hash the text 1000a.b{"u":"x/y"}. The same
            // timestamp goes into the body.
            String replace = jSONObject.toString().replace("\\/", "/");
            String c = ViewHelper.hash(currentTimeMillis + this.appContext.getPackageName() + replace);
            SharedPreferences sp = this.appContext.getApplicationContext().getSharedPreferences("cpu_sp_file", 0);
            SharedPreferences.Editor editor = sp.edit();
            // The first-seen time is stored once under the key as written and is sent only with
            // the request that stored it; later requests omit it.
            if (sp.getLong("fisrtCCTime", -1) == -1) {
                long currentTime = System.currentTimeMillis();
                editor.putLong("fisrtCCTime", currentTime);
                editor.apply();
                try {
                    jSONObject2.put("fisrtCCTime", currentTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jSONObject2.put("from", buildSdkInfo());
            jSONObject2.put("data", jSONObject);
            jSONObject2.put("sdata", encryptSdata());
            jSONObject2.put("signature", c);
            // If loadConfig never set subChannelId, the value is null, and JSONObject.put with
            // null drops the key.
            jSONObject2.put("subChannelId", this.subChannelId);
            if (this.extParams == null) {
                this.extParams = new JSONObject();
            }
            // Recomputed on every build: "1" when a proxy is detected, else "0".
            this.extParams.put("ipp", ProxyChecker.isProxy(this.context) ? "1" : "0");
            jSONObject2.put("extParams", this.extParams);
            return jSONObject2.toString();
        } catch (Exception e2) {
            // This cast holds only when the concrete request is a CpuContext.
            CPUDramaListener dramaListener = ((CpuContext) this).dramaListener;
            if (dramaListener != null) {
                dramaListener.onContentFailed(1040001, "request param error.");
            }
            return null;
        }
    }

    /**
     * Fixed SDK identity block. Only pack and sdkProxyVersion vary, with the host package and the
     * config.
     */
    public JSONObject buildSdkInfo() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", "sdk");
        jSONObject.put("osType", 1);
        jSONObject.put("sdkVersion", "android_9.288");
        jSONObject.put("pack", this.appContext.getPackageName());
        jSONObject.put("sdkProxyVersion", CpuConfig.getInstance().sdkProxyVersion);
        jSONObject.put("trftp", "sdk_9.288");
        return jSONObject;
    }

    /**
     * Posts str2 as the body to the URL str. An empty or null body sends nothing and never calls
     * the listener.
     */
    public void postData(String str, String str2, ResponseListener responseListener) {
        if (!TextUtils.isEmpty(str2)) {
            Uri.Builder builder = new Uri.Builder();
            // The body text rides as the encoded query of a Uri.Builder, which the HttpRequest
            // carries as its body with a JSON content type.
            builder.encodedQuery(str2);
            TimeoutRequest timeoutRequest = new TimeoutRequest(this, responseListener);
            HttpRequest httpRequest = new HttpRequest(1, str, "POST");
            httpRequest.timeoutMs = timeoutRequest.timeoutMs;
            httpRequest.body = builder;
            httpRequest.contentType = "application/json";
            httpRequest.callback = new RequestCallbackAdapter(timeoutRequest);
            // The timer is posted on the main looper before send. If it fires first,
            // TimeoutRequest reports 1040003 and clears itself.
            if (timeoutRequest.timeoutRunnable != null && timeoutRequest.timeoutMs > 0) {
                timeoutRequest.handler.postDelayed(timeoutRequest.timeoutRunnable, (long) timeoutRequest.timeoutMs);
            }
            httpRequest.send();
        }
    }

    /**
     * Builds accessType, baiduid, a network object (connection and operator type, AP info, cell
     * id, nop), a device object (OS, vendor, model, screen, density, ROM, storage and memory,
     * serial), supportHttps, an empty GPS object and iadex. Most reads fall back to empty or zero
     * on error, while JSON errors propagate.
     */
    public JSONObject buildDeviceParams() throws Exception {
        String baiduId = "";
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("accessType", "1");
        String cachedBaiduId;
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // The cookie ID is parsed from the WebView store only while the shared cache is empty;
            // once a non-empty value is found, it is reused for the rest of the process.
            if (TextUtils.isEmpty(CookieUtils.baiduId)) {
                cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(".baidu.com");
                String parsedId;
                if (!TextUtils.isEmpty(cookie)) {
                    // Example: a cookie "a=1; K=XYZ; b=2", with K the key in the code, splits into
                    // two parts, and the text before the first ; gives "XYZ". A tail with no ; is
                    // kept whole. A tail like "XYZ;" splits to one piece and gives empty, as does
                    // a cookie where the key appears twice.
                    String[] parts = cookie.split("BAIDUID=");
                    if (parts.length == 2) {
                        parsedId = parts[1];
                        if (parsedId != null) {
                            if (parsedId.contains(";")) {
                                String[] values = parsedId.split(";");
                                if (values.length >= 2) {
                                    parsedId = values[0];
                                } else {
                                    parsedId = "";
                                }
                            }
                        } else {
                            parsedId = "";
                        }
                    } else {
                        parsedId = "";
                    }
                } else {
                    parsedId = "";
                }
                if (!TextUtils.isEmpty(parsedId)) {
                    CookieUtils.baiduId = parsedId;
                }
            }
            // Cookies are enabled and, on API 21 and up, flushed each time, even when the cached
            // ID was used.
            cookieManager.setAcceptCookie(true);
            DeviceEnv.init(null);
            DeviceEnv cookieEnv = DeviceEnv.Holder.INSTANCE;
            if (cookieEnv.getSdkInt() >= 21) {
                cookieManager.flush();
            }
            cachedBaiduId = CookieUtils.baiduId;
        } catch (Throwable th) {
            Logger.logger.log(new Object[]{"BaiduIdUtils", th.getMessage()});
            cachedBaiduId = "";
        }
        // IDs longer than 32 characters are cut to their first 32; shorter or empty ones pass
        // unchanged.
        if (TextUtils.isEmpty(cachedBaiduId) || cachedBaiduId.length() <= 32) {
            baiduId = cachedBaiduId;
        } else {
            baiduId = cachedBaiduId.substring(0, 32);
        }
        jSONObject.put("baiduid", baiduId);
        // Overwritten near the end with 1 or 2, depending on useHttps.
        jSONObject.put("supportHttps", "");
        JSONObject jSONObject2 = new JSONObject();
        int i;
        NetworkInfo a3 = NetworkUtils.getActiveNetworkInfo(this.appContext);
        // The codes are 0 for no usable network, 100 for Wi-Fi (type 1), 101 for Ethernet (type 9)
        // and 999 for any other type. Mobile (type 0) maps its subtype to 2, 3, 4 or 5 by
        // generation: subtype 13 (LTE) gives 4, and 20 (NR) gives 5.
        if (a3 == null || !a3.isAvailable()) {
            i = 0;
        } else if (a3.getType() == 1) {
            i = 100;
        } else if (a3.getType() == 0) {
            switch (a3.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    i = 2;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    i = 3;
                    break;
                case 13:
                case 18:
                case 19:
                    i = 4;
                    break;
                case 20:
                    i = 5;
                    break;
                default:
                    // Unknown subtypes fall back to the subtype name: TD-SCDMA, WCDMA or CDMA2000
                    // give 3, LTE_CA gives 4, and anything else gives 1.
                    String subtypeName = a3.getSubtypeName();
                    if (!TextUtils.isEmpty(subtypeName) && (subtypeName.equalsIgnoreCase("TD-SCDMA")
                            || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000"))) {
                        i = 3;
                        break;
                    }
                    if (!TextUtils.isEmpty(subtypeName) && subtypeName.equalsIgnoreCase("LTE_CA")) {
                        i = 4;
                        break;
                    }
                    i = 1;
                    break;
            }
        } else {
            i = a3.getType() == 9 ? 101 : 999;
        }
        jSONObject2.put("connectionType", i);
        Context appContext = this.appContext;
        String simOperator;
        try {
            DeviceEnv.init(appContext);
            simOperator = DeviceEnv.Holder.INSTANCE.operator;
            if (simOperator == null) {
                simOperator = "";
            }
        } catch (Throwable th) {
            simOperator = "";
        }
        // Operator type is 0 when no operator string is known. Otherwise it is the value of the
        // first prefix in iteration order that the operator starts with, or 99 when none matches
        // or the lookup throws.
        Integer i2 = 99;
        try {
            if (TextUtils.isEmpty(simOperator)) {
                i2 = 0;
            } else {
                Iterator<Map.Entry<String, Integer>> it = NetworkUtils.operatorPrefixes.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = it.next();
                    if (simOperator.startsWith(entry.getKey())) {
                        i2 = entry.getValue();
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            StringBuilder sb = new StringBuilder();
            sb.append("Get carrier encounter exception: ");
            sb.append(th.getMessage());
            Logger.logger.log(sb.toString());
            i2 = 99;
        }
        jSONObject2.put("operatorType", i2);
        DeviceInfo instance = DeviceInfo.INSTANCE;
        Context context = this.context;
        String str;
        // AP info comes from the cache. With permission and an empty cache, a background task is
        // started, and this call still sends the current, possibly empty, value.
        if (!instance.hasPermission(context)) {
            str = instance.apInfo;
        } else {
            String str3;
            if (context == null) {
                str3 = "";
            } else {
                str3 = context.getPackageName();
            }
            if (TextUtils.isEmpty(instance.apInfo)) {
                ThreadPool.getInstance().execute(new ApInfoTask(instance, context, str3));
            }
            str = instance.apInfo;
        }
        jSONObject2.put("apinfo", str);
        String str7;
        Context context2 = this.context;
        // Cell ID is cached. Without permission it is set to empty. With permission, the location
        // goes to a background task and the current cached value is sent. A read failure stores
        // null_null_null, which then stays, since only an empty cache is refreshed.
        if (TextUtils.isEmpty(instance.cellId)) {
            if (!instance.hasPermission(context2)) {
                instance.cellId = "";
                str7 = "";
            } else {
                try {
                    CellLocation cellLocation = ((TelephonyManager) context2.getSystemService("phone")).getCellLocation();
                    ThreadPool.getInstance().execute(new CellLocationTask(instance, cellLocation));
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    instance.cellId = "null_null_null";
                }
                str7 = instance.cellId;
            }
        } else {
            str7 = instance.cellId;
        }
        jSONObject2.put("cid", str7);
        jSONObject2.put("mac", "");
        Context context3 = this.context;
        String networkOperator;
        try {
            DeviceEnv.init(context3);
            networkOperator = DeviceEnv.Holder.INSTANCE.operator;
            if (networkOperator == null) {
                networkOperator = "";
            }
        } catch (Throwable th) {
            networkOperator = "";
        }
        // nop holds the same DeviceEnv operator string as above, read through this.context rather
        // than appContext.
        jSONObject2.put("nop", networkOperator);
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        jSONObject2.put("wi", "");
        jSONObject2.put("gps", "");
        JSONObject jSONObject4 = new JSONObject();
        jSONObject4.put("deviceType", 1);
        jSONObject4.put("osType", 1);
        DeviceEnv.init(this.appContext);
        DeviceEnv deviceEnv = DeviceEnv.Holder.INSTANCE;
        jSONObject4.put("osVersion", deviceEnv.osVersion);
        jSONObject4.put("vendor", deviceInfo.getVendor());
        DeviceEnv.init(this.appContext);
        jSONObject4.put("model", deviceEnv.model);
        JSONObject jSONObject5 = new JSONObject();
        Pair<Integer, Integer> screenSize = null;
        try {
            // Screen size falls back to 0 by 0 when the display metrics cannot be read.
            DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(this.appContext);
            screenSize = new Pair<>(metrics.widthPixels, metrics.heightPixels);
        } catch (Exception e) {
            Logger.logger.log("Get screen size error: " + e.getMessage());
        }
        jSONObject5.put("width", screenSize != null ? screenSize.first : 0);
        jSONObject5.put("height", screenSize != null ? screenSize.second : 0);
        jSONObject4.put("screenSize", jSONObject5);
        jSONObject4.put("density", "" + DisplayUtils.getDensity(this.context));
        DeviceInfo instance2 = DeviceInfo.INSTANCE;
        jSONObject4.put("romv", instance2.getRomVersion());
        jSONObject4.put("imsi", "");
        jSONObject4.put("romn", instance2.getRomName());
        StringBuilder sb2 = new StringBuilder();
        Context sdcardContext = this.context;
        SharedPreferences sdcardPrefs = sdcardContext.getApplicationContext().getSharedPreferences("bd_sp_file", 0);
        sdcardPrefs.edit();
        String sdcardInfo;
        try {
            // refresh the cached storage info at most every ten minutes
            if ((SysStatus.lastUpdateTime == 0L || System.currentTimeMillis() - SysStatus.lastUpdateTime >= 600000L)
                    && SysStatus.updateFlag.getAndSet(1) == 0) {
                ThreadPool.getInstance().execute(new SysInfoTask(sdcardContext));
            }
            // With no cached value, the last value saved under sysSdc is used, else "0,0". sdc
            // joins the storage and memory pairs with a comma, so it sends "0,0,0,0" when nothing
            // is known.
            if (TextUtils.isEmpty(SysStatus.sdcardInfo)) {
                String stored = sdcardPrefs.getString("sysSdc", "");
                if (!TextUtils.isEmpty(stored)) {
                    SysStatus.sdcardInfo = stored;
                } else {
                    SysStatus.sdcardInfo = "0,0";
                }
            }
            sdcardInfo = SysStatus.sdcardInfo;
        } catch (Throwable th) {
            SysStatus.sdcardInfo = "0,0";
            sdcardInfo = "0,0";
        }
        sb2.append(sdcardInfo);
        sb2.append(",");
        SharedPreferences memoryPrefs = this.context.getApplicationContext().getSharedPreferences("bd_sp_file", 0);
        memoryPrefs.edit();
        String memoryInfo = "0,0";
        try {
            // Memory info starts no task of its own here. It reads only the cache, then sysMem in
            // prefs, then "0,0".
            if (TextUtils.isEmpty(SysStatus.memoryInfo)) {
                String stored = memoryPrefs.getString("sysMem", "");
                if (!TextUtils.isEmpty(stored)) {
                    SysStatus.memoryInfo = stored;
                } else {
                    SysStatus.memoryInfo = "0,0";
                }
            }
            memoryInfo = SysStatus.memoryInfo;
        } catch (Throwable th) {
            SysStatus.memoryInfo = "0,0";
        }
        sb2.append(memoryInfo);
        jSONObject4.put("sdc", sb2.toString());
        jSONObject4.put("cssid", "");
        jSONObject4.put("sn", DeviceInfo.INSTANCE.getSn(this.context));
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append("");
        jSONObject4.put("snfrom", sb3.toString());
        jSONObject.put("network", jSONObject2);
        jSONObject.put("device", jSONObject4);
        StringBuilder sb4 = new StringBuilder();
        sb4.append("");
        // 1 when HTTPS is off, 2 when it is on.
        sb4.append(!CpuConfig.getInstance().useHttps ? 1 : 2);
        jSONObject.put("supportHttps", sb4.toString());
        jSONObject.put("GPS", new JSONObject());
        if (this.iadexArray == null) {
            this.iadexArray = new JSONArray();
        }
        jSONObject.put("iadex", this.iadexArray);
        return jSONObject;
    }
}
