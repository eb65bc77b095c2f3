/*
 * Holds one process-wide object that starts the content SDK once and hands out its widgets. init
 * must pass three gates before anything is started: a live activity, a successful ad-SDK init and
 * no start already under way. It then configures DPSdk with a privacy controller that supplies
 * device identifiers, and starts it. The start callback either marks success and posts a sticky
 * DpReadyEvent, or clears the in-progress flag so that a later init can retry. isStarted and the
 * create methods read the SDK state that this start sets up.
 */
package com.obbevel.mygold.utils;

import android.util.Log;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPPrivacyController;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obbevel.mygold.Application;

import org.greenrobot.eventbus.EventBus;
import events.DpReadyEvent;

public final class DpSdkHolder {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * holder.
     */
    public static volatile DpSdkHolder instance;

    public boolean initialized = false;
    /**
     * Stays true after a successful start and is cleared only by a failed one, so after a success
     * every further init call stops at the in-progress gate.
     */
    public boolean initializing = false;

    /**
     * Needs both this holder's own success flag and the SDK's own start state.
     */
    public boolean isStarted() {
        return initialized && DPSdk.isStartSuccess();
    }

    public static DpSdkHolder getInstance() {
        if (instance == null) {
            synchronized (DpSdkHolder.class) {
                if (instance == null) {
                    instance = new DpSdkHolder();
                }
            }
        }
        return instance;
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        return getWidgetFactory().createDraw(params);
    }

    public IDPWidget createGridWidget(DPWidgetGridParams params) {
        return getWidgetFactory().createGrid(params);
    }

    public IDPWidget createNewsWidget(DPWidgetNewsParams params) {
        return getWidgetFactory().createNewsTabs(params);
    }

    public final IDPWidgetFactory getWidgetFactory() {
        return DPSdk.factory();
    }

    public void init(Application application) {

        boolean hasAliveActivity = Application.hasAliveActivity();
        Logger.logInfo("devtag", "DPHolder init: visible = " + hasAliveActivity);
        if (!hasAliveActivity) {
            return;
        }

        // Runs on every call that finds a live activity, even when the checks below then return
        // early.
        DramaSdkManager.start();

        // Without a ready ad SDK, init returns without marking anything, so it can simply be
        // called again later.
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }

        if (initializing) {
            return;
        }

        initializing = true;

        DPSdk.init(application, "dp_sdk_setting.json",
                new DPSdkConfig.Builder()
                        .debug(false)
                        .privacyController(new IDPPrivacyController() {
                            @Override
                            public boolean isCanUsePhoneState() {
                                return true;
                            }

                            @Override
                            public String getImei() {
                                return DeviceInfoUtils.getImei(Application.get());
                            }

                            @Override
                            public String getImsi() {
                                return DeviceInfoUtils.getImsi(Application.get());
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return true;
                            }

                            @Override
                            public String getAndroidId() {
                                return DeviceInfoUtils.getAndroidId(Application.get());
                            }
                        }).build());

        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, final String errorMsg) {
                // Prefixing an empty string turns a null errorMsg into text, which ImmutableMap.of
                // needs because it rejects null values.
                Reporter.report(
                        "DpHolder", "", 0, 0, isSuccess ? "success" : "fail",
                        "onInitComplete", com.google.common.collect.ImmutableMap.of("error", "" + errorMsg));
                if (isSuccess) {
                    initialized = true;
                    // Posted as sticky, so subscribers that register after the start still receive
                    // the ready event.
                    EventBus.getDefault().postSticky(new DpReadyEvent(0));
                    Log.e("DPHolder", "init result=" + isSuccess + errorMsg);
                } else {
                    initializing = false;
                    Log.e("DPHolder", "init result=" + isSuccess + errorMsg);
                }
            }
        });
    }
}
