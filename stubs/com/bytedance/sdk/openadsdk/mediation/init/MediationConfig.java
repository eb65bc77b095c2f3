// Stand-in for the GroMore mediation SDK: MediationConfig, the mediation init settings.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public class MediationConfig {
    public static class Builder {
        public Builder setCustomLocalConfig(JSONObject config) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setOpenAdnTest(boolean open) {
            return this;
        }

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            return this;
        }

        /**
         * The setters drop their values, so the built config carries none of them, unlike the
         * SDK's.
         */
        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
