/*
 * Connects the Huawei ads SDK to the mediation framework's custom-network start-up. The framework
 * reads the SDK version through getNetworkSdkVersion and calls initializeADN. That call starts
 * Huawei ads, turns on app-installed notifications and records an "init" event through
 * EventReporter.
 */
package com.obbevel.mygold.ad.huawei;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.huawei.hms.ads.HwAds;
import com.obbevel.mygold.utils.EventReporter;
import com.obbevel.mygold.utils.Reportable;

import java.util.Map;

public class HuaweiCustomerConfig extends MediationCustomInitLoader implements Reportable {

    private final static String TAG = "GdtAdapter_DEMO_" + HuaweiCustomerConfig.class.getSimpleName();

    /**
     * 获取华为SDK版本
     *
     * @return 华为SDK版本
     */
    @Override
    public String getNetworkSdkVersion() {
        return HwAds.getSDKVersion();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig customInitConfig,
                              Map<String, Object> customConfigMap) {
        HwAds.init(context);
        //设置应用安装通知
        HwAds.setAppInstalledNotify(true);
        report("init","huaweiAd",null);
    }

    /**
     * Passes this loader as the event source, so EventReporter can tell which adapter sent the
     * event.
     */
    public void report(String event, String scene, Map data) {
        EventReporter.reportEvent(this, event, scene, data);
    }
}
