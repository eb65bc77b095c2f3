// Stand-in for the Huawei HMS ads SDK: RewardVerifyConfig.
package com.huawei.hms.ads.reward;

public class RewardVerifyConfig {
    public static class Builder {
        public Builder setData(String data) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        /**
         * Setters drop what HMS would keep.
         */
        public RewardVerifyConfig build() {
            return new RewardVerifyConfig();
        }
    }
}
