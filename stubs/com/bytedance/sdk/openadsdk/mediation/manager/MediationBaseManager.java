// Stand-in for the GroMore mediation SDK: the per-ad manager (ready state and price details).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpm = new MediationAdEcpmInfo();
    private boolean shown;
    private boolean destroyed;

    public void shown() {
        shown = true;
    }

    /**
     * Ready from creation until shown or destroyed; the SDK also needs a finished load.
     */
    public boolean isReady() {
        return !shown && !destroyed;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return shown ? ecpm : null;
    }

    public void destroy() {
        destroyed = true;
    }
}
