/*
 * Caches the device OAID advertising identifier in static state backed by an encrypted preferences
 * store, and refreshes it from vendor-specific sources when its expiry time passes. getOaid is the
 * entry point: it lazily creates the store, loads the saved expiry, starts initOaidSdks when no
 * earlier round is in flight, and falls back to the stored value. initOaidSdks queries Xiaomi
 * synchronously and starts background tasks or a service binding for other vendors. saveOaid is
 * the common sink: it validates, encrypts and persists a value with a new expiry and clears the
 * in-flight flag, so getOaid must run first to create the store.
 */
package com.baidu.mobads.cpu.internal.oaid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mobads.cpu.internal.utils.DeviceEnv;
import com.baidu.mobads.cpu.internal.utils.DeviceInfo;
import com.baidu.mobads.cpu.internal.utils.PermissionChecker;
import com.baidu.mobads.cpu.internal.utils.PrefsStore;
import com.baidu.mobads.cpu.internal.utils.StringCipher;
import com.baidu.mobads.cpu.internal.utils.thread.ThreadPool;

import shared.core.base.util.rom.ViewHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class OaidHelper {
    /**
     * Created on the first getOaid call with the application context; while it is null, saveOaid
     * returns without doing anything.
     */
    public static PrefsStore preferences;
    /**
     * In-flight flag: getOaid swaps in 1 before starting a refresh and saveOaid resets it to 0, so
     * a 1 seen on a later expired call means the previous round never saved.
     */
    public static AtomicInteger requestCount = new AtomicInteger(0);
    public static String oaid = "";
    /**
     * Wall-clock millis after which getOaid refreshes; 0 means not yet loaded from the stored
     * oaid_period key.
     */
    public static long oaidExpireTime = 0;
    /**
     * Counts fallbacks to the stored value in getOaid; after one, an empty in-memory OAID is
     * returned as empty instead of rereading preferences.
     */
    public static int failCount = 0;

    /**
     * Updates only the in-memory value, and only for lengths 1 to 256; other values are ignored
     * and a null argument throws.
     */
    public static void setOaid(String oaidStr) {
        if (oaidStr.length() > 0 && oaidStr.length() <= 256) {
            OaidHelper.oaid = oaidStr;
        }
    }

    /**
     * Returns empty when the permission is missing, the SDK level is below 26 or the context is
     * null; otherwise it may start a refresh and returns what is cached in memory or, once, what
     * is stored in preferences.
     */
    public static String getOaid(Context context) throws UnsupportedEncodingException {
        if (!PermissionChecker.hasPermission("permission_oaid")) {
            return "";
        }

        DeviceEnv.init(context);
        if (DeviceEnv.Holder.instance.getSdkVersion() < 26) {
            return "";
        }

        if (context == null) {
            return "";
        }

        try {
            if (preferences == null) {
                preferences = new PrefsStore(context.getApplicationContext(),
                    "mobads_uniqueidentifier_v2");
            }

            // The persisted expiry is read only while this field is 0; once saveOaid runs, the
            // field is already set.
            if (0 == oaidExpireTime) {
                oaidExpireTime = preferences.sharedPreferences.getLong("oaid_period", 0);
            }

            // 超过有效期，重新获取
            long curTime = System.currentTimeMillis();
            // True when the expiry has passed, and also when nothing was ever saved, since the
            // stored expiry then defaults to 0.
            if (curTime > oaidExpireTime) {
                try {
                    // 检测是否当前正在获取中，是则不需要再发起请求
                    int cur = requestCount.getAndSet(1);

                    // 如果当前次数超过上限，则避免反复访问
                    if (cur >= 1) {
                        // The previous round set the flag but nothing was saved, so the stored
                        // value is revalidated and the expiry is pushed one day out; e.g. if no
                        // vendor branch matched, the flag stayed 1, and this call resets it and
                        // delays the next attempt by 24 hours.
                        saveOaid(1000 * 60 * 60 * 24, "");
                    } else {
                        // call init sdk
                        initOaidSdks(context);
                    }

                } catch (Throwable t) {
                    // ignore
                }
            }

            // Vendor lookups other than Xiaomi finish on other threads, so the in-memory value is
            // often still empty here; the stored encrypted value is used instead, but only on the
            // first such call.
            if (TextUtils.isEmpty(OaidHelper.oaid)) {
                if (failCount >= 1) {
                    return "";
                }

                String uniqueValue = preferences.sharedPreferences.getString("oaid", "");
                uniqueValue = StringCipher.decrypt(uniqueValue);

                // Oversized stored values are dropped, matching the 256-character bound in
                // setOaid.
                if (uniqueValue.length() > 256) {
                    uniqueValue = "";
                }

                OaidHelper.oaid = uniqueValue;
                failCount++;
            }

            // The sentinel string invalid is never returned to callers.
            if (TextUtils.equals("invalid", OaidHelper.oaid)) {
                OaidHelper.oaid = "";
            }

            return OaidHelper.oaid;
        } catch (Throwable th) {
            // Any failure, including in preference access or decryption, yields an empty
            // identifier.
            return "";
        }
    }

    /**
     * Each vendor check is independent, so several branches can run on one device; only the Xiaomi
     * branch finishes before this method returns, while the others hand work to the thread pool or
     * a service binding.
     */
    public static void initOaidSdks(final Context context) {

        // 1、Xiaomi - reflection
        if (ViewHelper.isXiaomi()) {
            String result = null;
            Context cxt = context.getApplicationContext();
            if (cxt != null) {
                Object idProvider;
                try {
                    // The system ID provider is loaded by reflection; where the class is absent,
                    // forName throws and the result stays null.
                    Class clazz = Class.forName("com.android.id.impl.IdProviderImpl");
                    idProvider = clazz.newInstance();
                    Method method = clazz.getMethod("getOAID", Context.class);

                    if ((idProvider != null) && (null != method)) {
                        Object obj = method.invoke(idProvider, cxt);
                        if (obj instanceof String) {
                            result = (String) obj;
                            if (!TextUtils.isEmpty(result)) {
                                setOaid(result);
                            }
                        }
                    }
                } catch (Throwable t) {
                    result = null;
                }
            }
            // 缓存结果
            long ttl = 1000L * 60 * 60 * 24 * 30; // 30 days
            // This is saved even when the lookup failed: a null result makes saveOaid revalidate
            // the stored value, and either way the next refresh waits 30 days.
            saveOaid(ttl, result);
        }

        if (GaltaNorDeviceUtils.isSupported(context)) {
            Context cxt = context.getApplicationContext();
            if (cxt != null) {
                try {
                    final GaltaNorAvailability availability = new GaltaNorAvailability(cxt);
                    ThreadPool.getInstance().execute(new AvailabilityOaidTask(cxt, availability));
                } catch (Throwable t) {
                    // ignore
                }
            }
        }

        // 3、Huawei
        if (ViewHelper.isHuawei() && context != null) {
            try {
                final RemoteDownloaderImpl downloader = new RemoteDownloaderImpl(context);
                ThreadPool.getInstance().execute(new RemoteOaidTask(context, downloader));
            } catch (Throwable t) {
                // ignore
            }
        }

        // 4、Vivo
        if (ViewHelper.isVivo() && context != null) {
            try {
                ThreadPool.getInstance().execute(new VivoOaidQuery(context));
            } catch (Throwable t) {
                // ignore
            }
        }

        // 5、Samsung - bind service
        if (ViewHelper.isSamsung() && context != null) {
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice",
                                "com.samsung.android.deviceidservice.DeviceIdService");

            try {
                SamsungOaidConnection sc = new SamsungOaidConnection(context);
                // Binding completes asynchronously, after this method has returned.
                context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
            } catch (Throwable t) {
                // ignore
            }
        }

        // 6、Asus
        boolean asusSupported = false;
        try {
            DeviceEnv.init(null);
            if (DeviceEnv.Holder.instance.getSdkVersion() >= 29) {
                // getPackageInfo throws when the package is absent, and a null context also throws
                // here; either way the catch leaves the flag false.
                if (context.getPackageManager().getPackageInfo(
                    "com.asus.msa.SupplementaryDID", 0) != null) {
                    asusSupported = true;
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        if (asusSupported && context != null) {
            try {
                final AsusHelper asusHelper = new AsusHelper(context);
                ThreadPool.getInstance().execute(new AsusOaidTask(context, asusHelper));
            } catch (Throwable t) {
                // ignore
            }
        }

        // 7、Meizu
        boolean meizuSupported = false;
        try {
            DeviceEnv.init(null);
            if (DeviceEnv.Holder.instance.getSdkVersion() >= 29) {
                // This uses the same package-presence probe as the Asus branch.
                if (context.getPackageManager().getPackageInfo(
                    "com.meizu.flyme.openidsdk", 0) != null) {
                    meizuSupported = true;
                }
            }
        } catch (Throwable t) {
            // ignore
        }

        if (meizuSupported && context != null) {
            try {
                ThreadPool.getInstance().execute(new MeizuOaidTask(context));
            } catch (Throwable t) {
                // ignore
            }
        }

        // 8、Nubia
        boolean matchNubia = false;
        try {
            DeviceEnv.init(null);
            if (DeviceEnv.Holder.instance.getSdkVersion() >= 29) {
                // Nubia is matched by manufacturer name rather than by an installed package.
                String manufactrue = DeviceInfo.instance.getManufacturer();
                if (!TextUtils.isEmpty(manufactrue)) {
                    matchNubia = manufactrue.equalsIgnoreCase("nubia");
                }
            }
        } catch (Throwable t) {
            // ignore
        }

        if (matchNubia && context != null) {
            try {
                ThreadPool.getInstance().execute(new NubiaOaidTask(context));
            } catch (Throwable t) {
                // ignore
            }
        }

        // 9、联想Lenovo (ZUI)
        boolean zuiSupported = false;
        try {
            DeviceEnv.init(null);
            if (DeviceEnv.Holder.instance.getSdkVersion() >= 29) {
                // This uses the same package-presence probe as the Asus branch.
                if (context.getPackageManager().getPackageInfo(
                    "com.zui.deviceidservice", 0) != null) {
                    zuiSupported = true;
                }
            }
        } catch (Throwable t) {
            // ignore
        }

        if (zuiSupported && context != null) {
            try {
                final GaltaNorCashierType cashierType = new GaltaNorCashierType(context);
                ThreadPool.getInstance().execute(new ZuiOaidTask(context, cashierType));
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * Persists an OAID with a time-to-live in millis. An empty or invalid input means there is no
     * new value: the stored one is rechecked and kept only if its length matches the remembered
     * unilen or the length expected for the device vendor. The chosen value, possibly empty, is
     * then written with an expiry of now plus ttl and copied to memory.
     */
    public static void saveOaid(final long ttl, final String oaidInput) {
        try {
            if (preferences == null) {
                return;
            }

            String oaid = oaidInput;

            // true when the value was taken from the cache and passed validation
            boolean validated;

            // 没有新值时，校验已缓存的值
            if (TextUtils.isEmpty(oaid) || TextUtils.equals("invalid", oaid)) {
                oaid = StringCipher.decrypt(
                    preferences.sharedPreferences.getString("oaid", ""));
                long savedAtomLen = preferences.sharedPreferences.getLong("unilen", 0);
                validated = true;
                boolean lengthMatched;
                try {
                    if (!TextUtils.isEmpty(oaid) && !TextUtils.equals("invalid", oaid)) {
                        // The stored value is trusted if its length equals the length recorded
                        // when it was saved; otherwise it must have the vendor's expected length,
                        // e.g. a 64-character value on a Huawei device passes and a 16-character
                        // one fails.
                        if (savedAtomLen <= 0 || oaid.length() != savedAtomLen) {
                            long currentLength = oaid.length();
                            // 校验结果
                            if (GaltaNorDeviceUtils.isSupported(null)) {
                                lengthMatched = currentLength == 36;

                            } else if (ViewHelper.isXiaomi()) {
                                // Xiaomi
                                lengthMatched = currentLength == 16;

                            } else if (ViewHelper.isHuawei()) {
                                // Huawei
                                lengthMatched = currentLength == 64;

                            } else if (ViewHelper.isVivo()) {
                                // Vivo
                                lengthMatched = currentLength == 64;

                            } else {
                                // Other vendors have no expected length, so a cached value whose
                                // length was never recorded is discarded.
                                lengthMatched = false;
                            }
                        } else {
                            lengthMatched = true;
                        }
                    } else {
                        lengthMatched = false;
                    }
                } catch (Throwable t) {
                    lengthMatched = false;
                }

                // A rejected cached value becomes empty and counts as unvalidated.
                if (!lengthMatched) {
                    oaid = "";
                    validated = false;
                }
            } else {
                validated = false;
            }

            if (!TextUtils.isEmpty(oaid)) {
                // Values that start with the all-zero UUID prefix are discarded.
                if (oaid.startsWith("00000000-0000-0000-0000-00000000000")) {
                    oaid = "";
                }

                if (oaid.length() > 256) {
                    // 过滤掉超出范围的数据
                    oaid = "";
                }

                int oaidLen = oaid.length();
                // The length is recorded only for new values, so a later revalidation can match it
                // through unilen; e.g. saving a 36-character value stores unilen 36.
                if (!validated && oaidLen > 0) {
                    preferences.editor.putLong("unilen", oaidLen);
                    preferences.editor.apply();
                }
            }

            // An empty result is still written, which clears the stored value.
            preferences.editor.putString("oaid", StringCipher.encrypt(oaid));
            preferences.editor.apply();

            // 利用配置文件记录下次更新的时间
            long currentTime = System.currentTimeMillis();
            // E.g. with the one-day ttl from getOaid, the next refresh comes 86,400,000 ms later.
            currentTime = currentTime + ttl;
            preferences.editor.putLong("oaid_period", currentTime);
            preferences.editor.apply();
            oaidExpireTime = currentTime;

            // 进行缓存
            OaidHelper.oaid = oaid;
            // Clears the in-flight flag so the next expiry starts a new round.
            requestCount.getAndSet(0);
        } catch (Throwable t) {
            // ignore
        }
    }
}
