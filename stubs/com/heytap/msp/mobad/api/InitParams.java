// Stand-in for the OPPO ads SDK: InitParams.
package com.heytap.msp.mobad.api;

public class InitParams {
    public static class Builder {
        /**
         * Setters drop values; the SDK's builder keeps them.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setAppOUIDStatus(boolean status) {
            return this;
        }

        public Builder setMobCustomController(MobCustomController controller) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
