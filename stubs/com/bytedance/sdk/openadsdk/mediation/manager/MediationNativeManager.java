// Stand-in for the GroMore mediation SDK: the manager of a feed ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {
    /**
     * Always true, whatever the SDK would report.
     */
    public boolean isExpress() {
        return true;
    }
}
