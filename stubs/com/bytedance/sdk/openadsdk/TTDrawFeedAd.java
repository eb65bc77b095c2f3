// Stand-in for the Pangle ads SDK: TTDrawFeedAd.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    public TTDrawFeedAd(Context context) {
        super(context);
    }

    /**
     * Ignored here, unlike the real ad.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }
}
