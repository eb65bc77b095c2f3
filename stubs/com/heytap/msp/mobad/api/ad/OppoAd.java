// Stand-in for the OPPO ads SDK: what its loadable ads share (no price offline).
package com.heytap.msp.mobad.api.ad;

abstract class OppoAd {
    boolean ready;

    public boolean isReady() {
        return ready;
    }

    public int getECPM() {
        // Always 0, unlike the SDK's real bid price.
        return 0;
    }

    public void notifyRankWin(int price) {
    }

    public void notifyRankLoss(int reason, String winner, int price) {
    }

    public void destroyAd() {
        ready = false;
    }
}
