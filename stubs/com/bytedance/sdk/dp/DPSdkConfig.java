// Stand-in for the content SDK's init settings (com.bytedance.sdk.dp.DPSdkConfig).
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    public boolean debug;
    public IDPPrivacyController privacyController;

    public static final class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder privacyController(IDPPrivacyController c) { config.privacyController = c; return this; }
        public DPSdkConfig build() { return config; }
    }
}
