// Stand-in for the Pangle ads SDK entry point: no network, init and start report success at once; the custom adapters of the platform's config (setting mediation.config) load the codes it names.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

import org.json.JSONObject;

import java.util.HashMap;

public class TTAdSdk {
    private static TTAdConfig config;
    private static boolean started;
    // The custom networks started so far, by init adapter class.
    private static final HashMap<String, MediationCustomInitLoader> INITS = new HashMap<>();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    };

    private static final IMediationManager MEDIATION = new IMediationManager() {
        @Override
        public void setUserInfoForSegment(MediationConfigUserInfoForSegment info) {
        }
    };

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Succeeds or fails inside this call, based only on whether init ran; the real start reports
     * later, after its own setup.
     */
    public static void start(Callback callback) {
        started = config != null;
        if (started) {
            callback.success();
        } else {
            callback.fail(4000, "init not called");
        }
    }

    public static boolean isInitSuccess() {
        return started;
    }

    public static boolean isSdkReady() {
        return started;
    }

    // The custom adapter that the platform's config (the setting mediation.config: {"codeId": {"init": class,
    // "appId", "class": class, "slot", "json"}}) names for this code, its network started once, loading
    // with its slot settings; null for the SDK's own ads.
    static <T extends MediationCustomLoader> T loadCustom(Context context, AdSlot slot, MediationCustomLoader.LoadListener listener) {
        try {
            JSONObject adn = new JSONObject(System.getProperty("mediation.config", "{}")).optJSONObject(String.valueOf(slot.getCodeId()));
            if (adn == null) {
                return null;
            }
            if (adn.has("init") && !INITS.containsKey(adn.getString("init"))) {
                INITS.put(adn.getString("init"), (MediationCustomInitLoader) Class.forName(adn.getString("init")).newInstance());
                INITS.get(adn.getString("init")).initializeADN(context.getApplicationContext(), new MediationCustomInitConfig(adn.optString("appId")), new HashMap<>());
            }
            T loader = (T) Class.forName(adn.getString("class")).newInstance();
            loader.setLoadListener(listener);
            loader.load(context, slot, new MediationCustomServiceConfig(adn.optString("slot"), adn.optString("json")));
            return loader;
        } catch (Exception e) {
            throw new IllegalStateException(slot.getCodeId(), e);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static IMediationManager getMediationManager() {
        return MEDIATION;
    }

    /**
     * Empty here, so the new config is dropped; the real SDK applies the updated settings.
     */
    public static void updateAdConfig(TTAdConfig adConfig) {
    }
}
