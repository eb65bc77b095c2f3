/*
 * Sets up and starts the TTAdSdk ad SDK once per process and passes the outcome to registered
 * listeners. The static init creates the single instance. Its constructor builds user segment
 * data, the mediation config and a privacy controller, then calls TTAdSdk.init followed by
 * TTAdSdk.start. The start callback reports the result, hands the boolean to each callback in the
 * list and, on success only, initializes DpSdkHolder. getInstance returns null until init has run,
 * so callers such as FeedAdLoader must run init first.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.qq.e.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.FileUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.Reporter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdSdkInitializer {
    public static AdSdkInitializer sInstance = null;

    /**
     * Created lazily by addCallback and never cleared. No field keeps the start result, so a
     * callback added after success or fail has fired is never called.
     */
    public ArrayList<ResultCallback<Boolean>> callbacks;

    public AdSdkInitializer(Context context) {
        Reporter.report("TTAd","", 0L, 0L,"start","onInit", null);

        // 用户分群信息
        MediationConfigUserInfoForSegment userInfo =
                new MediationConfigUserInfoForSegment();
        // A logged-in user is segmented by server uid; otherwise the device id from getUuid2 is
        // used, the same value later given to setPublisherDid.
        userInfo.setUserId(AppServer.hasBaseLogged() ? AppServer.getUid() : DeviceInfoUtils.getUuid2(context));
        userInfo.setChannel(AppServer.getConfig(context).channel);

        // 自定义用户画像
        Map<String, String> customInfos = new HashMap<>();
        if (AppServer.getConfig(context).mInfo != null) {
            customInfos.putAll(AppServer.getConfig(context).mInfo);
        }
        // Put after putAll, so this entry replaces any ksbidding value the server map carried;
        // with no server map it is the only entry.
        customInfos.put("ksbidding", "1");
        userInfo.setCustomInfos(customInfos);

        // localConfig stays null unless both the asset read and the JSON parse succeed; any
        // exception is swallowed and the builder receives null.
        JSONObject localConfig = null;
        try {
            if (!Strings.isNullOrEmpty("")) {
                localConfig = new JSONObject(FileUtils.readAsset("", context));
            }
        } catch (Exception ignored) {
        }

        // 初始化sdk配置项
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId("YOUR_APP_ID") // 媒体id，必填
                .useMediation(true) // 使用聚合
                .supportMultiProcess(false) // 不支持多进程
                .useTextureView(true) // 视频播放使用TextureView
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) // 允许sdk展示通知栏提示
                .setMediationConfig(new MediationConfig.Builder()
                        .setCustomLocalConfig(localConfig)
                        .setPublisherDid(DeviceInfoUtils.getUuid2(context))
                        .setOpenAdnTest(false) // 关闭adn测试模式
                        .setMediationConfigUserInfoForSegment(userInfo)
                        .build())
                .debug(false)
                .customController(new TTCustomController() {

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public String getAndroidId() {
                        return DeviceInfoUtils.getAndroidId(Application.get());
                    }

                    @Override
                    public boolean alist() {
                        // 华为渠道由服务端配置决定是否允许采集应用列表
                        if (TextUtils.equals(DeviceInfoUtils.getChannel(context), "huawei")) {
                            return AppServer.getConfig(context).gdtEnableCollectApp;
                        }
                        // Every other channel may collect the app list. That includes a null
                        // channel, because TextUtils.equals is false when only one side is null.
                        return true;
                    }

                    @Override
                    public @Nullable IMediationPrivacyConfig getMediationPrivacyConfig() {
                        // A new config object is built on each call, and only isLimitPersonalAds
                        // is overridden.
                        return new MediationPrivacyConfig() {
                            @Override
                            public boolean isLimitPersonalAds() {
                                // Read on every call from the multi-process default MMKV, so a
                                // change to disable_recommend is seen at the next query without
                                // reinitializing; an unset key counts as false.
                                MMKV mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null);
                                return mmkv.getBoolean("disable_recommend",false);
                            }
                        };
                    }
                });
        // With silentDownload on, the listed network types allow direct download; otherwise the
        // varargs call passes an empty array.
        if (AppServer.getConfig(context).silentDownload) {
            builder.directDownloadNetworkType(new int[]{4,3,5,6});
        } else {
            builder.directDownloadNetworkType();
        }
        TTAdSdk.init(context, builder.build());

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Reporter.report("TTAd","", 0L, 0L,"init","success", null);
                Logger.logInfo("xxq","TTAdSdk init ok");
                // Listeners run before DpSdkHolder.init, which is reached only on this success
                // path.
                dispatchResult(AdSdkInitializer.this, true, 0, "");
                DpSdkHolder.getInstance().init(Application.get());
            }

            @Override
            public void fail(int errCode, String errMsg) {
                Reporter.report("TTAd","", 0L, 0L,"init","fail", ImmutableMap.of("failCode", "" + errCode,"failMsg",errMsg));
                Logger.logInfo("xxq","TTAdSdk init fail" + errCode + "," + errMsg);
                // On failure only false reaches the callbacks; errCode and errMsg go only to the
                // report and the log.
                dispatchResult(AdSdkInitializer.this, false, errCode, errMsg);
            }
        });
    }

    public static AdSdkInitializer getInstance() {
        return sInstance;
    }

    /**
     * Only the first call builds the instance and starts the SDK; later calls do nothing, even
     * with another Context.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new AdSdkInitializer(context);
        }
    }

    public static void dispatchResult(AdSdkInitializer self, boolean result, int code, String msg) {
        self.notifyCallbacks(result, code, msg);
    }

    /**
     * Only the boolean reaches each callback, because code and msg are accepted but not forwarded.
     * With no list or an empty list nothing happens.
     */
    public final void notifyCallbacks(boolean result, int code, String msg) {
        if (callbacks != null && callbacks.size() > 0) {
            for (ResultCallback<Boolean> callback : this.callbacks) {
                callback.onResult(result);
            }
        }
    }

    /**
     * Duplicates are kept, so a callback added twice is called twice per result.
     */
    public void addCallback(ResultCallback<Boolean> callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    /**
     * A null callback or an absent list is ignored, and remove drops only the first equal entry.
     */
    public void removeCallback(ResultCallback<Boolean> callback) {
        if (callback != null && callbacks != null && callbacks.size() > 0) {
            callbacks.remove(callback);
        }
    }

    /**
     * Delegates to the static TTAdSdk, so the result does not depend on this instance's state.
     */
    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
