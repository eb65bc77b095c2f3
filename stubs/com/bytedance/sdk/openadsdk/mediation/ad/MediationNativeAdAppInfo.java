// Stand-in for the GroMore mediation SDK: the app details of a download ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Setters drop their values here, unlike the SDK.
 */
public class MediationNativeAdAppInfo {
    public void setAppName(String appName) {
    }

    public void setAuthorName(String authorName) {
    }

    public void setPackageSizeBytes(long size) {
    }

    public void setPermissionsUrl(String url) {
    }

    public void setPrivacyAgreement(String agreement) {
    }

    public void setVersionName(String versionName) {
    }
}
