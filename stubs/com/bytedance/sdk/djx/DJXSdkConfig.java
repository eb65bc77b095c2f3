// Stand-in for the short-drama SDK's init settings (com.bytedance.sdk.djx.DJXSdkConfig).
package com.bytedance.sdk.djx;

public final class DJXSdkConfig {
    public boolean debug;
    public IDJXRouter router;

    public static final class Builder {
        private final DJXSdkConfig config = new DJXSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder router(IDJXRouter router) {
            config.router = router;
            return this;
        }

        public DJXSdkConfig build() {
            return config;
        }
    }
}
