// Stand-in for the OPPO ads SDK privacy controller.
package com.heytap.msp.mobad.api;

public abstract class MobCustomController {
    public boolean alist() {
        return true;
    }
}
