// Stand-in for the OPPO ads SDK manager: init reports success at once.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        listener.onSuccess();
    }

    public String getSdkVerName() {
        // Fixed "0", not the SDK's real version name.
        return "0";
    }
}
