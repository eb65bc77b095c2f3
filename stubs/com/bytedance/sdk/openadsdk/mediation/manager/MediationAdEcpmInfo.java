// Stand-in for the GroMore mediation SDK: the price details of a loaded ad (none offline).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    public String getEcpm() {
        // Always "0"; the SDK gives the ad's price.
        return "0";
    }
}
