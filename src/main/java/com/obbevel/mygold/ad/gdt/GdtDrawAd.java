/*
 * Keeps a GDT native ad and its video options as final fields so the mediation layer can treat it
 * as a custom native draw ad; it adds no behaviour of its own.
 */
package com.obbevel.mygold.ad.gdt;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One GDT native unified ad handed to the mediation layer as a draw ad, with the video options it
 * plays under.
 */
public class GdtDrawAd extends MediationCustomNativeAd {
    public final NativeUnifiedADData ad;
    public final VideoOption videoOption;

    public GdtDrawAd(NativeUnifiedADData ad, VideoOption videoOption) {
        this.ad = ad;
        this.videoOption = videoOption;
    }
}
