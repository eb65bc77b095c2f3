/*
 * Initializes the MobAd SDK when the mediation SDK asks for this custom network. The work is
 * handed to ThreadUtils.execute. It builds init parameters from a multi-process MMKV flag and a
 * custom controller, takes the app ID from the mediation config, and calls callInitSuccess only
 * when the SDK reports success. getNetworkSdkVersion returns the SDK's version name.
 */
package com.obbevel.mygold.ad.oppo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.MobCustomController;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import app.ads.ThreadUtils;

@Keep
public class OppoCustomerConfig extends MediationCustomInitLoader {

    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // New parameters are built on each init. setAppOUIDStatus gets the inverse of the
                // "disable_recommend" flag, so when the key is absent (default false) the status
                // is true.
                InitParams params = new InitParams.Builder()
                        .setDebug(false)
                        .setAppOUIDStatus(!MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("disable_recommend", false))
                        .setMobCustomController(new MobCustomController() {
                            @Override
                            public boolean alist() {
                                // alist answers true on every channel except "huawei", where it
                                // follows gdtEnableCollectApp from the server config read with the
                                // same context.
                                if(TextUtils.equals(DeviceInfoUtils.getChannel(context), "huawei"))  {
                                    return AppServer.getConfig(context).gdtEnableCollectApp;
                                }else{
                                    return true;
                                }
                            }
                        }).build();

                MobAdManager.getInstance().init(context, gmCustomInitConfig.getAppId(), params, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        callInitSuccess();
                    }

                    @Override
                    public void onFailed(String s) {

                    }
                });

            }
        });
    }

    @Override
    public String getNetworkSdkVersion() {
        return MobAdManager.getInstance().getSdkVerName();
    }
}
