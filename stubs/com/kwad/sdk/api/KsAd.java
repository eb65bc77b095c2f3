// Stand-in for the Kuaishou ads SDK: what its ads share (no price offline).
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

abstract class KsAd {
    /**
     * Always 0 in this stub, unlike the SDK, which reports the ad's price.
     */
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public boolean isAdEnable() {
        return true;
    }
}
