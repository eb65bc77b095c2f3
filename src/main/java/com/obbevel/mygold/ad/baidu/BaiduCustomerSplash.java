/*
 * Adapts a splash ad from the network's SDK to the mediation splash loader. load records an
 * optional price holder, then through ThreadUtils builds a SplashAd whose listener forwards SDK
 * events to the mediation callbacks, and starts loading. The ready check, show, bid-result and
 * destroy paths all read the shared volatile mSplashAD, and show, bid and destroy work is posted
 * through ThreadUtils.executeThenPostToMain. The slot id comes straight from the service config,
 * and every successful load reports an eCPM.
 */
package com.obbevel.mygold.ad.baidu;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.ad.gdt.Const;
import com.obbevel.mygold.utils.Reporter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

public class BaiduCustomerSplash extends MediationCustomSplashLoader {
    private static final String TAG = "BaiduSplash";
    /**
     * Price source read from the slot's extra map under "ref". It stays null when absent and is
     * consulted only for a lost bid with a zero winning price.
     */
    private EcpmReader priceHolder;
    /**
     * Assigned inside the runnable started by load, and read and cleared from other threads, so it
     * is volatile.
     */
    private volatile SplashAd mSplashAD;
    private boolean isLoadSuccess;

    public boolean isBidding() {
        return (getBiddingType() == 1);
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Waits at most 500 ms for the check submitted to ThreadUtils. Any timeout or failure is
        // reported as not ready.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mSplashAD == null || !mSplashAD.isReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus readyStatus = future.get(500, TimeUnit.MILLISECONDS);
            return readyStatus != null ? readyStatus : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        if (adSlot != null
                && adSlot.getMediationAdSlot() != null
                && adSlot.getMediationAdSlot().getExtraObject() != null) {
            // A value is stored only when the slot carries mediation extras.
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the configured network slot id directly, with no override from custom JSON.
                mSplashAD = new SplashAd(context, serviceConfig.getADNNetworkSlotId(), new SplashInteractionListener() {
                    @Override
                    public void onADLoaded() {
                        isLoadSuccess = true;
                        Log.i(TAG, "onADLoaded");
                        // Parses the SDK's string eCPM. A non-numeric value leaves 0.0 and a
                        // negative one is clamped to 0.0, so "-3" gives 0.0 and "80" gives 80.0.
                        String ecpm = mSplashAD.getECPMLevel();
                        double ecpmValue = 0.0;
                        try {
                            ecpmValue = Double.parseDouble(ecpm);
                            ecpmValue = (ecpmValue < 0) ? 0.0 : ecpmValue;
                            Log.i(TAG, "ecpm:" + ecpmValue);
                        } catch (Exception e) {
                            Log.e(TAG, "ecpm:" + e.getMessage());
                        }

                        // Success is always reported with a price, unlike the rewarded adapter,
                        // and that price is 0.0 when parsing failed.
                        callLoadSuccess(ecpmValue);
                    }

                    @Override
                    public void onAdExposed() {
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "onAdDismissed");
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onAdPresent() {
                        Log.i(TAG, "onAdPresent");
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        isLoadSuccess = false;
                        callLoadFail(Const.LOAD_ERROR, msg);
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        callSplashAdClicked();
                    }

                    @Override
                    public void onAdSkip() {
                        callSplashAdSkip();
                    }

                    // Landing-page close and cache results are only logged and not forwarded to
                    // the mediation layer.
                    @Override
                    public void onLpClosed() {
                        Log.i(TAG, "onLpClosed");
                    }

                    @Override
                    public void onAdCacheSuccess() {
                        Log.i(TAG, "onAdCacheSuccess");
                    }

                    @Override
                    public void onAdCacheFailed() {
                        Log.i(TAG, "onAdCacheFailed");
                    }
                });
                mSplashAD.load();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // The ad is destroyed and cleared inside a posted runnable, not on the calling thread.
        // Until that runs, the ready check and show can still see the old object.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mSplashAD != null) {
                    mSplashAD.destroy();
                    mSplashAD = null;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void receiveBidResult(final boolean win, final double winnerPrice, final int loseReason,
                                 Map<String, Object> auctionExtra) {
        Log.i(TAG, "receiveBidResult" + "win:" + win + "winnerPrice:" + winnerPrice + "loseReason:" + loseReason);
        // Negative prices become 0 and the fraction is dropped, so 150.9 is sent as 150.
        final double newWinnerPrice = (winnerPrice < 0) ? 0.0 : winnerPrice;
        final int winnerInt = (int) newWinnerPrice;
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // Results arriving before load has built the ad, or after destroy has cleared it,
                // are ignored.
                if (mSplashAD != null) {
                    if (win) {
                        int price = winnerInt;
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "",
                                "sendWinNotification", ImmutableMap.of("win", "" + win, "price", "" + price, "reason", "" + loseReason));
                        mSplashAD.biddingSuccess((winnerInt) + "");
                    } else {
                        int price = winnerInt;
                        // A loss with a zero winning price falls back to a positive
                        // priceHolder.getEcpm4() reading; otherwise 0 is sent.
                        if (price == 0 && priceHolder != null) {
                            int ecpm = priceHolder.getEcpm4();
                            if (ecpm > 0) {
                                price = ecpm;
                            }
                        }
                        Log.i(TAG, "sendLossNotification"
                                + "win:" + win + "," +
                                "winnerPrice:" + price + "," +
                                "loseReason:" + loseReason);
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "",
                                "sendLossNotification", ImmutableMap.of("win", "" + win, "price", "" + winnerInt, "reason", "" + loseReason));
                        Map<String, Object> extra = new LinkedHashMap<>();
                        extra.put("ecpm", price);
                        mSplashAD.biddingFail("203", extra);
                    }
                }
            }
        });
        // The superclass gets the clamped price right away, without waiting for the posted
        // notification.
        super.receiveBidResult(win, newWinnerPrice, loseReason, auctionExtra);
    }

    @Override
    public void showAd(final ViewGroup container) {
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // Both the ad and the container must exist. The container is emptied first so any
                // earlier views are removed before the ad is shown in it.
                if (mSplashAD != null && container != null) {
                    container.removeAllViews();
                    mSplashAD.show(container);
                }
            }
        });
    }
}
