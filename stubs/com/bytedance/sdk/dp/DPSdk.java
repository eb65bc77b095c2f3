// Stand-in for the Pangle content SDK entry point (com.bytedance.sdk.dp.DPSdk): init succeeds, no network.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    static Context context;
    private static boolean started;
    private static final DPWidgetFactory FACTORY = new DPWidgetFactory();

    public static void init(Context ctx, String settingFile, DPSdkConfig config) {
        // Only the context is kept here, while the SDK also reads the named settings file and
        // applies the config.
        context = ctx;
    }

    public static void start(StartListener listener) {
        started = true;
        if (listener != null) listener.onStartComplete(true, "");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
