// Stand-in for the Tencent GDT ads SDK: SDKStatus.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "0";
    }
}
