// Stand-in for the short-drama SDK's VIP state (com.bytedance.sdk.djx.model.DJXVip); a new one is no member.
package com.bytedance.sdk.djx.model;

public class DJXVip {
    public boolean isVip;

    @Override
    public String toString() {
        return "DJXVip{isVip=" + isVip + "}";
    }
}
