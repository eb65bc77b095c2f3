// Stand-in for the GroMore mediation SDK: the slot settings a custom load adapter gets.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String slotId;
    private final String customAdapterJson;

    public MediationCustomServiceConfig(String slotId, String customAdapterJson) {
        this.slotId = slotId;
        this.customAdapterJson = customAdapterJson;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }

    public String getCustomAdapterJson() {
        return customAdapterJson;
    }
}
