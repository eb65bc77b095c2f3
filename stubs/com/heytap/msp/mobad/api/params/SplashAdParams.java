// Stand-in for the OPPO ads SDK: SplashAdParams.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDesc(String desc) {
            return this;
        }

        /**
         * Setters above drop what the SDK keeps.
         */
        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
