// Stand-in for the Kuaishou ads SDK: AdExposureFailedReason.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
