// Stand-in for the Tencent GDT ads SDK: one native ad's data (no price offline).
package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.IBidding;

public class NativeUnifiedADData implements IBidding {
    public int getECPM() {
        return 0;
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
