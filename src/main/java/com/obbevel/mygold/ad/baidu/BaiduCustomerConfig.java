/*
 * Plugs the Baidu ad SDK into the mediation layer as a custom network. It reports the SDK version.
 * On a background thread it builds and starts the SDK configuration, then sets the SDK's
 * permission flags. Only a successful init is passed back, through callInitSuccess; a failed init
 * is just logged.
 */
package com.obbevel.mygold.ad.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.qq.e.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.DeviceInfoUtils;

import app.log.AppLogger;

import java.util.Map;

import app.ads.ThreadUtils;

public class BaiduCustomerConfig extends MediationCustomInitLoader {

    private static final String TAG = "GdtAdapter_DEMO_" + BaiduCustomerConfig.class.getSimpleName();

    @Override
    public String getNetworkSdkVersion() {
        return AdSettings.getSDKVersion();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        // App name and app id are read on the calling thread, before the work moves to a worker
        // thread.
        final String appName = context.getString(R.string.app_name);
        final String appId = mediationCustomInitConfig.getAppId();
        // Runs asynchronously, so initializeADN returns before the SDK has finished starting.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                new BDAdConfig.Builder()
                        .setAppName(appName)
                        .setAppsid(appId)
                        .setDebug(false)
                        .setWXAppid("YOUR_WX_APP_ID")
                        .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                            @Override
                            public void fail() {
                                // No failure callback reaches the mediation layer here; it only
                                // ever hears about success.
                                AppLogger.error("InitBaiduSdkFail");
                            }

                            @Override
                            public void success() {
                                AppLogger.error("InitBaiduSdkSuccess");
                                callInitSuccess();
                            }
                        }).build(context)
                        .init();
                // Permission flags are set after init() is called, on the same worker thread.
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
                MobadsPermissionSettings.setPermissionLocation(true);
                MobadsPermissionSettings.setPermissionStorage(true);
                // On the huawei channel, app list collection follows the server config flag
                // gdtEnableCollectApp; every other channel enables it.
                if (TextUtils.equals(DeviceInfoUtils.getChannel(context), "huawei")) {
                    MobadsPermissionSettings.setPermissionAppList(AppServer.getConfig(context).gdtEnableCollectApp);
                } else {
                    MobadsPermissionSettings.setPermissionAppList(true);
                }
            }
        });
    }
}
