/*
 * Drives start-up and login of the short-drama SDK through static state shared by every caller.
 * start checks its guards, counts the attempt and calls DJXSdk.init and DJXSdk.start.
 * onStartResult then either posts DpReadyEvent and logs in when an auth uid is stored, or
 * schedules another start one second later. The SDK's router hands over a login callback, which
 * loginDjx later completes and clears after signing the request with buildSign. Analytics reports
 * go through Reporter at each step.
 */
package com.obbevel.mygold.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.djx.IDJXRouter;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.model.DJXVip;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.drama.TTDramaLoginEvent;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import events.DpReadyEvent;

/**
 * 短剧sdk管理类
 */
public class DramaSdkManager {
    /**
     * Set while a start is in flight so overlapping start calls return early. Cleared by
     * onStartResult or by the five-second resetInitializing post, whichever runs first.
     */
    public static boolean initializing = false;
    /**
     * Pending callback handed over by the SDK router's onLogin; loginDjx answers it once and sets
     * it back to null.
     */
    public static IDJXService.IDJXCallback<Boolean> loginCallback;
    public static AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * Counts start attempts that got past the guards; once it exceeds 4 no further start runs, so
     * there are at most five attempts, retries included.
     */
    public static int initCount = 0;

    public static IDJXService.IDJXCallback<Boolean> getLoginCallback() {
        return loginCallback;
    }

    public static void setLoginCallback(final IDJXService.IDJXCallback<Boolean> loginCallback) {
        DramaSdkManager.loginCallback = loginCallback;
    }

    public static String getAuthUid() {
        return MMKV.defaultMMKV(2, null).getString("auth_uid", "");
    }

    /**
     * Signs a fresh 16-character nonce, the current Unix time in seconds and the stored auth uid
     * under key ouid through the SDK's getSignString.
     */
    public static String buildSign() {
        String nonce = generateNonce();

        long seconds = (System.currentTimeMillis() / 1000);

        HashMap<String, String> params = new HashMap<>();
        params.put("ouid", getAuthUid());

        return EMBaseSdk.service().getSignString("YOUR_DJX_SECURE_KEY", nonce, seconds, params);
    }

    public static void start() {
        if (DJXSdk.isStartSuccess() || initializing) {
            return;
        }
        // The ad SDK must be ready first; this path only reports and returns, with no retry
        // scheduled.
        if (!TTAdSdk.isSdkReady()) {
            Reporter.report("DJXSdk", "", 0, 0, "start", "ttAdSdkNotSuccess", null);
            return;
        }
        if(initCount > 4) {
            Reporter.report("DJXSdk", "", 0, 0, "start", "onInitMax", com.google.common.collect.ImmutableMap.of("initCount", ""+initCount));
            return;
        }
        initCount++;
        Reporter.report("DJXSdk", "", 0, 0, "start", "onInit", com.google.common.collect.ImmutableMap.of("initCount", ""+initCount));
        // Clears initializing after five seconds even if the start callback never arrives, so a
        // later start call is not blocked for good.
        threading.MainHandler.getHandler().postDelayed(DramaSdkManager::resetInitializing, 5000);
        initializing = true;
        Logger.logInfo("xxq", "init: 短剧sdk 开始初始化");
        DJXSdkConfig config = new DJXSdkConfig.Builder()
                .debug(false)
                .router(new IDJXRouter() {
                    // Only stores the SDK's callback; it is answered when loginDjx finishes.
                    @Override
                    public void onLogin(IDJXService.IDJXCallback<Boolean> callback) {
                        setLoginCallback(callback);
                    }
                })
                .build();
        DJXSdk.init(Application.get(), "dp_sdk_setting.json", config);
        DJXSdk.start((isSuccess, errorMsg) -> onStartResult(isSuccess,errorMsg));
    }

    public static void resetInitializing() {
        initializing = false;
    }

    public static void onStartResult(boolean isSuccess, String errorMsg) {
        initializing = false;
        Logger.logInfo("xxq", "init: 短剧sdk 初始化结果 = " + isSuccess + " 原因 = " + errorMsg);
        Reporter.report("DJXSdk", "", 0, 0, isSuccess?"success":"fail", "onInitComplete", com.google.common.collect.ImmutableMap.of("error", ""+errorMsg, "initCount", ""+initCount));

        if (isSuccess) {
            EventBus.getDefault().post(new DpReadyEvent(1));
            if (!TextUtils.isEmpty(getAuthUid())) {
                // Logs in automatically only when an auth uid is stored and the SDK reports no
                // current session.
                if (!EMBaseSdk.service().isLogin()) {
                    loginDjx();
                }
            }
        } else {
            Reporter.report("DJXSdk", "", 0, 0, "start", "reTry", com.google.common.collect.ImmutableMap.of("initCount", ""+initCount));
            // The retry goes back through start, so it is again subject to the guards and
            // increments initCount toward its cap.
            threading.MainHandler.getHandler().postDelayed(DramaSdkManager::start, 1000);
        }
    }

    public static void loginDjx() {
        if (!DJXSdk.isStartSuccess()) {
            return;
        }
        // Both outcomes update loggedIn, forward to any pending router callback, clear it, and
        // post TTDramaLoginEvent with the result.
        EMBaseSdk.service().login(buildSign(), new IDJXService.IDJXCallback<DJXUser>() {
            @Override
            public void onSuccess(DJXUser djxUser, @Nullable DJXOthers djxOthers) {
                //登录成功之后回调接口
                loggedIn.set(true);
                if (getLoginCallback() != null) {
                    getLoginCallback().onSuccess(true, null);
                }
                setLoginCallback(null);
                EventBus.getDefault().post(new TTDramaLoginEvent(true));
            }

            @Override
            public void onError(int i, String s) {
                //登录失败回调
                loggedIn.set(false);
                if (getLoginCallback() != null) {
                    getLoginCallback().onError(i, s);
                }
                setLoginCallback(null);
                EventBus.getDefault().post(new TTDramaLoginEvent(false));
            }
        });
    }

    public static void logoutDjx() {
        // loggedIn is cleared even when the SDK never started; the logout result itself is
        // ignored.
        loggedIn.set(false);
        if (!DJXSdk.isStartSuccess()) {
            return;
        }
        EMBaseSdk.service().logout(new IDJXService.IDJXCallback<DJXUser>() {
            @Override
            public void onSuccess(DJXUser djxUser, @Nullable DJXOthers djxOthers) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 生成 16 位随机字母数字 nonce
     */
    public static String generateNonce() {
        return randomAlphanumeric(16);
    }

    /**
     * Picks each character uniformly from the 62 letters and digits with java.util.Random; a
     * length of 0 yields an empty string.
     */
    public static String randomAlphanumeric(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Collects SDK readiness flags and device info, then reports once and flushes on every path.
     * The paths are notStartSuccess, noLogin when no auth uid is stored, or the success or error
     * of the VIP query, which adds the VIP object's text or the error code and message.
     */
    public static void reportVipInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ttAdSdkInit", ""+TTAdSdk.isSdkReady());
        params.put("dramaSdkInit", ""+DJXSdk.isStartSuccess());
        params.put("deviceInfo", DeviceInfo.getDeviceInfo(Application.get()));
        if (!DJXSdk.isStartSuccess()) {
            Reporter.report("DJXSdk", "", 0, 0, "userVipInfo", "notStartSuccess", params);
            Reporter.flush();
            return;
        }
        if (TextUtils.isEmpty(getAuthUid())) {
            Reporter.report("DJXSdk", "", 0, 0, "userVipInfo", "noLogin", params);
            Reporter.flush();
            return;
        }
        DJXSdk.service().queryPayVips(new IDJXService.IDJXCallback<DJXVip>() {
            @Override
            public void onSuccess(DJXVip djxVip, @Nullable DJXOthers djxOthers) {
                if (djxVip != null && params != null) {
                    params.put("userVipInfo", djxVip.toString());
                }
                Reporter.report("DJXSdk", "", 0, 0, "userVipInfo", "success", params);
                Reporter.flush();
            }

            @Override
            public void onError(int i, String s) {
                if (params != null) {
                    params.put("errorCode", ""+i);
                    params.put("errorMsg", com.google.common.base.Strings.nullToEmpty(s));
                }
                Reporter.report("DJXSdk", "", 0, 0, "userVipInfo", "error", params);
                Reporter.flush();
            }
        });
    }

    /**
     * Runs only after the privacyAgreed value in MMKV is nonzero; code only gates the call and is
     * not passed on.
     */
    public static void tryReportVipInfo(String code) {
        int privacyAgreed = MMKV.defaultMMKV(2, null).getInt("privacyAgreed", 0);
        if (privacyAgreed == 0) {
            return;
        }
        if (!TextUtils.isEmpty(code)) {
            DramaSdkManager.reportVipInfo();
        }
    }
}
