// Stand-in for the Kuaishou ads SDK: KsScene, the description of an ad request.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    int adNum = 1;

    public static class Builder {
        private final KsScene scene = new KsScene();

        /**
         * posId is ignored here; the SDK requests ads for it.
         */
        public Builder(long posId) {
        }

        public Builder adNum(int num) {
            scene.adNum = num;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
