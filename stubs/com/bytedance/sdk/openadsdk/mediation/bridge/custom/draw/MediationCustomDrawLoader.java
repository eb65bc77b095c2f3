// Stand-in for the GroMore mediation SDK: base of a custom ad network's draw feed adapter.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;

public abstract class MediationCustomDrawLoader extends MediationCustomNativeLoader {
}
