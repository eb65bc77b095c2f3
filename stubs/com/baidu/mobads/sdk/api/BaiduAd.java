// Stand-in for the Baidu Mobads SDK: what its loadable ads share (ready after load, no price offline).
package com.baidu.mobads.sdk.api;

import java.util.Map;

abstract class BaiduAd {
    boolean ready;

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason, Map<String, Object> extra) {
    }

    public void destroy() {
        ready = false;
    }
}
