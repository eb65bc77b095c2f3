// Stand-in for the content SDK's privacy controller (com.bytedance.sdk.dp.IDPPrivacyController).
package com.bytedance.sdk.dp;

public abstract class IDPPrivacyController {
    public boolean isCanUsePhoneState() { return false; }
    public String getImei() { return ""; }
    public String getImsi() { return ""; }
    public boolean isCanUseAndroidId() { return false; }
    public String getAndroidId() { return ""; }
}
