/*
 * Initializes the com.kwad.sdk SDK for the bytedance mediation layer and reports readiness back to
 * it. initializeADN queues SDK init, using the app id from the mediation config and the app_name
 * string resource, and then calls start. callInitSuccess is invoked only from the SDK's success
 * callback, and getNetworkSdkVersion reports the SDK's own version string.
 */
package com.obbevel.mygold.ad.ks;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DeviceInfoUtils;

import java.util.Map;

import app.ads.ThreadUtils;

@Keep
public class KsCustomerConfig extends MediationCustomInitLoader {

    private static final String TAG = "KsCustomerConfig";

    /**
     * adn Sdk 版本号获取
     */
    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /**
     * 初始化快手 SDK，成功后回调 callInitSuccess
     * @param context   上下文
     * @param gmCustomConfig 应用透传下来的配置
     * @param extraInfo 额外参数
     */
    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig gmCustomConfig, final Map<String, Object> extraInfo) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                    KsAdSDK.init(context, new SdkConfig.Builder()
                            .appId(gmCustomConfig.getAppId())
                            .appName(context.getString(R.string.app_name))
                            .showNotification(true) // 是否展示下载通知的开关
                            .debug(false)  // debug开关
                            .customController(new KsCustomController() {
                                @Override
                                public boolean canReadInstalledPackages() {
                                    // Reading the installed-package list is gated by channel: on
                                    // the "huawei" channel the gdtEnableCollectApp flag from the
                                    // server config decides, and on every other channel it is
                                    // allowed.
                                    if (TextUtils.equals(DeviceInfoUtils.getChannel(context), "huawei")) {
                                        return AppServer.getConfig(context).gdtEnableCollectApp;
                                    }
                                    return true;
                                }
                            })
                            .setStartCallback(new KsInitCallback() {
                                @Override
                                public void onSuccess() {
                                    // This is the only place that signals init success to the
                                    // mediation layer, so the loaders wait on this callback rather
                                    // than on init returning.
                                    callInitSuccess();
                                    Logger.logInfo("xxq", "onSuccess: 快手初始化成功");

                                }

                                @Override
                                public void onFail(int i, String msg) {
                                }
                            })
                            .build());
                    // start is called right after init receives the built config, inside the same
                    // queued runnable, so it follows init on the same thread.
                    KsAdSDK.start();
            }
        });

    }

}
