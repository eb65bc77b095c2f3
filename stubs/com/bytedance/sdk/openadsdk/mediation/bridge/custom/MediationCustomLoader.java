// Stand-in for the GroMore mediation SDK: what all custom ad-network load adapters share.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public abstract class MediationCustomLoader {
    /**
     * Never set here, so it stays 0 and isClientBidding is false; the SDK takes it from the slot's
     * config.
     */
    private int biddingType;
    private LoadListener loadListener;

    // How the SDK hears of this adapter's load result, on the main thread as it tells the app.
    public interface LoadListener {
        void onLoad(boolean ok, int code, String message);
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public boolean isClientBidding() {
        return biddingType == 1;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void callLoadSuccess() {
        callLoad(true, 0, "");
    }

    /**
     * The price is dropped here, while the SDK uses it as a client bid.
     */
    public void callLoadSuccess(double ecpm) {
        callLoad(true, 0, "");
    }

    public void callLoadFail(int code, String message) {
        callLoad(false, code, message);
    }

    private void callLoad(boolean ok, int code, String message) {
        if (loadListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> loadListener.onLoad(ok, code, message));
        }
    }

    public void callAdVideoCache() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
