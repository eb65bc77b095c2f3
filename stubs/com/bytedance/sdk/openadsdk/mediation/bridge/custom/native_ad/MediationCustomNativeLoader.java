// Stand-in for the GroMore mediation SDK: base of a custom ad network's native feed adapter.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomLoader {
    // The ads of the last successful load.
    public List<? extends MediationCustomNativeAd> ads;

    /**
     * Both results are fixed here; the SDK reads them from the slot's render setting.
     */
    public boolean isNativeAd() {
        return false;
    }

    public boolean isExpressRender() {
        return true;
    }

    public void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
        this.ads = ads;
        callLoadSuccess();
    }
}
