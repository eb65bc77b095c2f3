/*
 * Initializes the GDT SDK when the mediation SDK asks for this custom network. initializeADN moves
 * the work onto a ThreadUtils worker, initializes GDT with the app ID from the mediation config,
 * then starts it. Success reaches the mediation layer only through callInitSuccess in the
 * start-success callback. getNetworkSdkVersion reports GDT's integrated SDK version.
 */
package com.obbevel.mygold.ad.gdt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

import app.ads.ThreadUtils;

public class GdtCustomerConfig extends MediationCustomInitLoader {
    private static final String TAG = AppConst.TAG_PRE + GdtCustomerConfig.class.getSimpleName();


    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void initializeADN(final Context context, MediationCustomInitConfig configCustom, Map<String, Object> map) {
        final MediationCustomInitConfig gmCustomConfig = configCustom;
        ThreadUtils.execute(new Runnable() {
              @Override
              public void run() {
                  // GDT is initialized with the app ID before start is requested, on the same
                  // worker.
                  GDTAdSdk.initWithoutStart(context, gmCustomConfig.getAppId());
                  GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                      @Override
                      public void onStartSuccess() {
                          callInitSuccess();
                      }

                      @Override
                      public void onStartFailed(Exception exception) {
                      }

                  });

                  // Set right after start is requested, without waiting for either start callback.
                  GlobalSetting.setPersonalizedState(0);
              }
          }
        );
    }
}
