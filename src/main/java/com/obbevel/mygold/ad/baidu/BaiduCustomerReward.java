/*
 * Adapts a rewarded-video ad from the network's SDK to the mediation loader, so the mediation
 * layer can load, query, show and settle bids on it. load reads an optional price holder from the
 * slot's extra map. Then, through ThreadUtils, it picks the slot id, builds a RewardVideoAd whose
 * listener forwards each SDK event to the matching call* method, and starts loading.
 * isReadyCondition, showAd and receiveBidResult all act on the shared volatile mRewardVideoAD, so
 * they have nothing to work on until load has created it, and onDestroy drops it again.
 */
package com.obbevel.mygold.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbevel.mygold.ad.gdt.Const;
import com.obbevel.mygold.utils.Reporter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

public class BaiduCustomerReward extends MediationCustomRewardVideoLoader {
    private static final String TAG = "BaiduCustomerReward";
    /**
     * Price source taken from the slot's extra map under the key "ref". It stays null when the
     * slot carries none and is read only when a lost bid has no usable winning price.
     */
    private EcpmReader priceHolder;
    /**
     * Assigned inside the runnable started by load and read from the ready check, show and bid
     * paths, so it is volatile to make the new object visible to those other threads.
     */
    private volatile RewardVideoAd mRewardVideoAD;

    /**
     * Chooses between the priced and unpriced success callbacks in onAdLoaded; true only when
     * getBiddingType() returns 1.
     */
    public boolean isBidding() {
        return (getBiddingType() == 1);
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Hands the check to ThreadUtils.submit and waits at most 500 ms. A timeout, interruption
        // or exception in the task lands in the catch and is reported as not ready instead of
        // blocking the caller.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mRewardVideoAD == null || !mRewardVideoAD.isReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus readyStatus = future.get(500, TimeUnit.MILLISECONDS);
            // A null result from the task is treated the same as not ready.
            return readyStatus != null ? readyStatus : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        // Each link of the chain is checked, so a slot without mediation data or extras leaves
        // priceHolder as it was.
        if (adSlot != null
                && adSlot.getMediationAdSlot() != null
                && adSlot.getMediationAdSlot().getExtraObject() != null) {
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String slotId = serviceConfig.getADNNetworkSlotId();
                final String customJson = serviceConfig.getCustomAdapterJson();
                // Starts as the configured network slot id and is replaced only when the custom
                // JSON holds a key matching one of the slot's extras.
                String newSlotId = slotId;
                if (!Strings.isNullOrEmpty(customJson)) {
                    try {
                        Gson gson = new Gson();
                        // The custom adapter JSON must parse as a flat string-to-string object. A
                        // parse failure is reported as parseFailed and leaves newSlotId at the
                        // configured id.
                        HashMap<String, String> customMap = gson.fromJson(customJson, new TypeToken<HashMap<String, String>>() {
                        }.getType());

                        //优先使用后台所配置的id
                        if (adSlot != null && adSlot.getMediationAdSlot() != null) {
                            Map<String, Object> localMap = adSlot.getMediationAdSlot().getExtraObject();
                            if (localMap != null) {
                                for (Map.Entry<String, Object> entry : localMap.entrySet()) {
                                    // Builds a lookup key of the form if@key@value from each extra
                                    // entry. For example, an entry level=3 gives if@level@3, and
                                    // if the JSON maps that key, its value becomes the slot id.
                                    // The first match in the map's iteration order wins.
                                    String ifMatch = "if@" + entry.getKey() + "@" + entry.getValue();
                                    String res = customMap.get(ifMatch);
                                    if (res != null) {
                                        newSlotId = res;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Reporter.report(TAG, "", 0, 0, "parseFailed", "getCustomAdapterJson", null);
                    }
                }

                // The last constructor argument passes the slot's surface-view preference through
                // to the ad.
                mRewardVideoAD = new RewardVideoAd(context, newSlotId, new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onADShow");
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onADClick");
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onRewardVerify(final boolean p1) {
                        Log.i(TAG, "onReward");
                        // Wraps the SDK's verification flag in a reward item whose amount and name
                        // come from the requesting slot, with 0 and an empty name when the slot is
                        // null.
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public boolean rewardVerify() {
                                return p1;
                            }

                            @Override
                            public float getAmount() {
                                if (adSlot != null) {
                                    return adSlot.getRewardAmount();
                                }
                                return 0;
                            }

                            @Override
                            public String getRewardName() {
                                if (adSlot != null) {
                                    return adSlot.getRewardName();
                                }
                                return "";
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onAdSkip(final float progress) {
                        Log.i(TAG, "onAdSkip " + progress);
                        callRewardVideoSkippedVideo();
                    }

                    @Override
                    public void playCompletion() {
                        Log.i(TAG, "onVideoComplete");
                        callRewardVideoComplete();
                    }

                    @Override
                    public void onAdClose(final float progress) {
                        Log.i(TAG, "onADClose");
                        callRewardVideoAdClosed();
                    }

                    @Override
                    public void onAdFailed(final String message) {
                        // An SDK load failure and a failed video download (below) both report a
                        // load failure with the same error code; the download case uses a fixed
                        // message.
                        callLoadFail(Const.LOAD_ERROR, message);
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.i(TAG, "onADLoad");
                        if (isBidding()) {
                            // The SDK reports eCPM as a string. A non-numeric value leaves
                            // ecpmValue at 0.0 and a negative one is clamped to 0.0. For example,
                            // "120.5" gives 120.5 and "-5" gives 0.0.
                            String ecpm = mRewardVideoAD.getECPMLevel();
                            double ecpmValue = 0.0;
                            try {
                                ecpmValue = Double.parseDouble(ecpm);
                                ecpmValue = (ecpmValue < 0) ? 0.0 : ecpmValue;
                                Log.i(TAG, "ecpm:" + ecpmValue);
                            } catch (Exception e) {
                                Log.e(TAG, "ecpm:" + e.getMessage());
                            }
                            callLoadSuccess(ecpmValue);
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        Log.i(TAG, "onVideoCached");
                        callAdVideoCache();
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        callLoadFail(Const.LOAD_ERROR, "onVideoDownloadFailed");
                    }
                }, adSlot.getMediationAdSlot().isUseSurfaceView());
                // Loading starts only after the field is assigned, so onAdLoaded can read the eCPM
                // through mRewardVideoAD.
                mRewardVideoAD.load();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Only the reference is cleared. Afterwards the ready check reports not ready, and show
        // and bid results find no ad to act on.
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

    @Override
    public void receiveBidResult(final boolean win, final double winnerPrice, final int loseReason,
                                 Map<String, Object> auctionExtra) {
        Log.i(TAG, "receiveBidResult" + "win:" + win + "winnerPrice:" + winnerPrice + "loseReason:" + loseReason);
        // Negative prices are clamped to 0 and the fraction is dropped, so 99.7 becomes 99 and -1
        // becomes 0. The clamped double is also what the superclass receives.
        final double newWinnerPrice = (winnerPrice < 0) ? 0.0 : winnerPrice;
        final int winnerInt = (int) newWinnerPrice;
        // The ad is only touched inside the posted runnable. A result that arrives before load has
        // created the ad, or after onDestroy, is dropped.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (null != mRewardVideoAD) {
                    if (win) {
                        int price = winnerInt;
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "",
                                "sendWinNotification", ImmutableMap.of("win", "" + win, "price", "" + price, "reason", "" + loseReason));
                        mRewardVideoAD.biddingSuccess((winnerInt) + "");
                    } else {
                        int price = winnerInt;
                        // On a loss with a zero winning price, a positive value from
                        // priceHolder.getEcpm4() is sent instead. A zero or negative reading keeps
                        // 0.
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
                        // The chosen price, possibly the fallback from priceHolder, is what the ad
                        // receives under the ecpm key.
                        extra.put("ecpm", price);
                        mRewardVideoAD.biddingFail("203", extra);
                    }
                }
            }
        });
        // Runs on the calling thread without waiting for the posted notification to the ad.
        super.receiveBidResult(win, newWinnerPrice, loseReason, auctionExtra);
    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "自定义的showAd");
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAD != null) {
                    mRewardVideoAD.show();
                }
            }
        });
    }
}
