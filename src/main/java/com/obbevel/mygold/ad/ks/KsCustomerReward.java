/*
 * Wraps a rewarded video ad from KsAdSDK as a custom reward loader for the mediation SDK. load
 * asks for one ad, keeps the first returned item in a volatile field, and reports success or
 * failure through the inherited call methods, passing an eCPM when bidding. isReadyCondition,
 * showAd and receiveBidResult all read that field, so they act only after a load result has stored
 * an ad; onDestroy clears it. Bid results go to Reporter, and a loss is also reported to the ad
 * with a price that may come from the EcpmReader stored under "ref" in the slot's extra map. The
 * listener set in showAd passes playback events on to the mediation callbacks.
 */
package com.obbevel.mygold.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.obbevel.mygold.utils.Reporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

@Keep
public class KsCustomerReward extends MediationCustomRewardVideoLoader {
    private static final String TAG = "GdtAdapter_DEMO_" + KsCustomerReward.class.getSimpleName();
    /**
     * Written by the load listener and cleared by onDestroy, then read from the submitted
     * readiness task and from posted runnables, so it is volatile and every thread sees the latest
     * reference.
     */
    private volatile KsRewardVideoAd mRewardVideoAD;
    /**
     * Kept from load so the reward item built in showAd can read the reward name and amount; while
     * it is null they are "" and 0.
     */
    private AdSlot adSlot;
    /**
     * Stays null when the slot, its mediation slot or the extra map is missing; in that case a
     * loss is reported with the given price only.
     */
    private EcpmReader priceHolder;

    public KsCustomerReward() {
    }

    /**
     * A bidding type of 1 selects the bidding path, where a successful load passes the ad's eCPM
     * to callLoadSuccess.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The check runs as a task through ThreadUtils.submit, and the caller waits for it for at
        // most 500 ms.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mRewardVideoAD != null && mRewardVideoAD.isAdEnable()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });

        // A timeout, an interruption or any exception thrown by the task ends in AD_IS_NOT_READY,
        // so the caller never receives an exception.
        try {
            MediationConstant.AdIsReadyStatus AdIsReadyStatus = future.get(500L, TimeUnit.MILLISECONDS);
            if (AdIsReadyStatus != null) {
                return AdIsReadyStatus;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        this.adSlot = adSlot;
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            // The "ref" entry is cast to EcpmReader and read later, only when a bid is lost at a
            // price of zero.
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }
        // The request is built inside a runnable handed to ThreadUtils, so load can return before
        // any callback arrives.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                Map<String, String> extraData = new HashMap<>();
                // The user id is passed through Strings.nullToEmpty before it goes into the reward callback
                // data.
                extraData.put("thirdUserId", Strings.nullToEmpty(adSlot.getUserID()));
                // The slot id must be a decimal string; a non-numeric id fails the load with code
                // -1 and no request is made.
                long slotId;
                try {
                    slotId = Long.parseLong(mediationCustomServiceConfig.getADNNetworkSlotId());
                } catch (NumberFormatException e) {
                    callLoadFail(-1, "代码位ID不合法");
                    return;
                }
                // Only the listener reports the outcome: onError passes the SDK's code and message
                // on to callLoadFail.
                loadManager.loadRewardVideoAd(new KsScene.Builder(slotId).rewardCallbackExtraData(extraData).build(), new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.i(TAG, "onNoAD errorCode = " + i + " errorMessage = " + s);
                        callLoadFail(i, s);
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                        Log.i(TAG, "onVideoCached");
                        // A null or empty list is skipped here; onRewardVideoResult reports the
                        // empty result.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // Only the first ad is kept, and the mediation SDK is told that the video
                        // is cached.
                        mRewardVideoAD = list.get(0);
                        callAdVideoCache();
                    }

                    @Override
                    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                        Log.i(TAG, "onADLoad");
                        if (list == null || list.isEmpty()) {
                            Log.i(TAG, "returnEmpty");
                            callLoadFail(-1, "returnEmpty");
                            return;
                        } else {
                            // The first ad replaces any ad stored by onRewardVideoAdLoad. A
                            // negative eCPM is clamped to 0, so -5.0 is bid as 0.0.
                            mRewardVideoAD = list.get(0);
                            if (isBidding()) {
                                double rawECPM = mRewardVideoAD.getECPM();
                                if (rawECPM < 0) {
                                    rawECPM = 0;
                                }
                                Log.e(TAG, "ecpm:" + rawECPM);
                                callLoadSuccess(rawECPM);
                            } else {
                                callLoadSuccess();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * After the reference is cleared, readiness reports not ready and later bid results and show
     * calls do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        mRewardVideoAD = null;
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


    /**
     * The price is clamped at 0 and then truncated to an int, so 12.9 becomes 12 and -3.0 becomes
     * 0. super.receiveBidResult runs right after the runnable is posted, without waiting for it.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> adm) {
        Log.i(TAG, "receiveBidResultwin:" + win + "winnerPrice:" + winnerPrice + "loseReason:" + loseReason);
        if (winnerPrice < 0) {
            winnerPrice = 0;
        }
        int ecpm = (int) winnerPrice;
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // If no ad is stored, neither a win nor a loss is reported.
                if (mRewardVideoAD != null) {
                    if (win) {
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification", ImmutableMap.of("win", win + "", "price", ecpm + "", "reason", loseReason + ""));
                    } else {
                        // Fall back to the holder's price when the winning price is unknown
                        int lossPrice = ecpm;
                        // For example, a lost bid at 0.0 with getEcpm4 returning 150 is reported
                        // at 150; if getEcpm4 returns 0 or less, the price stays 0.
                        if (lossPrice == 0 && priceHolder != null) {
                            int holderEcpm = priceHolder.getEcpm4();
                            if (holderEcpm > 0) {
                                lossPrice = holderEcpm;
                            }
                        }
                        Log.i(TAG, "sendLossNotificationwin:" + win + "," + "winnerPrice:" + lossPrice + "," + "loseReason:" + loseReason);
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification", ImmutableMap.of("win", win + "", "price", lossPrice + "", "reason", loseReason + ""));
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = lossPrice;
                        // The loss goes to the ad itself with code 2, and the chosen price is set
                        // as winEcpm.
                        mRewardVideoAD.reportAdExposureFailed(2, adExposureFailedReason);
                    }
                }
            }
        });

        super.receiveBidResult(win, winnerPrice, loseReason, adm);
    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "\u81ea\u5b9a\u4e49\u7684showAd");
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAD != null && mRewardVideoAD.isAdEnable()) {
                    mRewardVideoAD.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            Log.i(TAG, "onADClick");
                            callRewardVideoAdClick();
                        }

                        @Override
                        public void onExtraRewardVerify(int i) {

                        }

                        @Override
                        public void onPageDismiss() {
                            Log.i(TAG, "onADClose");
                            callRewardVideoAdClosed();
                        }

                        @Override
                        public void onRewardStepVerify(int i, int i1) {

                        }

                        @Override
                        public void onRewardVerify() {
                            Log.i(TAG, "onReward");
                            // The reward item always verifies as true and carries an empty
                            // custom-data map; its name and amount come from the slot saved in
                            // load.
                            callRewardVideoRewardVerify(new MediationRewardItem() {
                                @Override
                                public String getRewardName() {
                                    if (adSlot != null) {
                                        return adSlot.getRewardName();
                                    }
                                    return "";
                                }

                                @Override
                                public float getAmount() {
                                    if (adSlot != null) {
                                        return adSlot.getRewardAmount();
                                    }
                                    return 0;
                                }

                                @Override
                                public boolean rewardVerify() {
                                    return true;
                                }

                                @Override
                                public Map<String, Object> getCustomData() {
                                    return new HashMap<>();
                                }

                            });
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.i(TAG, "onVideoComplete");
                            callRewardVideoComplete();
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            callRewardVideoError();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.i(TAG, "onADShow");
                            callRewardVideoAdShow();
                        }

                        @Override
                        public void onVideoSkipToEnd(long l) {
                            Log.i(TAG, "onVideoSkipToEnd");
                            callRewardVideoSkippedVideo();
                        }
                    });
                    // The bid eCPM is set to the ad's own eCPM just before showing. null is passed
                    // as the second argument of showRewardVideoAd.
                    mRewardVideoAD.setBidEcpm(mRewardVideoAD.getECPM());
                    mRewardVideoAD.showRewardVideoAd(activity, null);
                }
            }
        });

    }
}
