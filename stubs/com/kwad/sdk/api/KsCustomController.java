// Stand-in for the Kuaishou ads SDK privacy controller.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() {
        return true;
    }
}
