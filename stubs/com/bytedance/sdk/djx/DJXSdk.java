// Stand-in for the Pangle short-drama SDK entry point (com.bytedance.sdk.djx.DJXSdk): no network.
package com.bytedance.sdk.djx;

import android.content.Context;

public final class DJXSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    // Shared with the novel SDK stand-in, which starts its reader from here.
    public static Context context;
    static DJXSdkConfig config;
    static boolean started;
    static final DJXService SERVICE = new DJXService();
    private static final DJXWidgetFactory FACTORY = new DJXWidgetFactory();

    public static void init(Context context, String settingFile, DJXSdkConfig sdkConfig) {
        DJXSdk.context = context;
        config = sdkConfig;
    }

    public static void start(StartListener listener) {
        started = true;
        if (listener != null) listener.onStartComplete(true, "");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDJXService service() {
        return SERVICE;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }
}
