/*
 * Adapts a heytap rewarded-video ad to the mediation SDK's custom reward loader. load builds and
 * loads the ad on a worker thread, and the ad's listener relays its load, play, click, close and
 * reward events to the matching call* methods of the base class. In bidding mode the load result
 * carries the ad's eCPM, and receiveBidResult later reports the auction outcome back to the ad.
 * The rewardVideoAd and isReady fields are shared by load, isReadyCondition, showAd,
 * receiveBidResult and onDestroy, so showing and bid reporting do nothing until load has created
 * the ad.
 */
package com.obbevel.mygold.ad.oppo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.google.common.collect.ImmutableMap;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.obbevel.mygold.utils.Reporter;

import java.util.Map;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

@Keep
public class OppoCustomerReward extends MediationCustomRewardVideoLoader {

    /**
     * Taken from the slot's extra object under key "ref" during load; only used as a fallback loss
     * price when the mediation layer reports a price of 0.
     */
    private EcpmReader priceHolder;
    private RewardVideoAd rewardVideoAd;
    /**
     * Set only by onAdSuccess and cleared at the start of each load, so a reload reports not-ready
     * until the new ad arrives.
     */
    private boolean isReady = false;

    /**
     * Bidding type 1 decides both whether load success carries a price and whether the price path
     * is taken.
     */
    public boolean isBidding(){
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Both checks are needed: the ad object exists as soon as load's worker runs, but it is
        // only ready after onAdSuccess, and onDestroy sets it back to null.
        if (rewardVideoAd != null && isReady) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig gmCustomServiceConfig) {
        if (adSlot != null) {
            if (adSlot.getMediationAdSlot() != null) {
                if (adSlot.getMediationAdSlot().getExtraObject() != null){
                    // The cast assumes whatever is stored under "ref" is an EcpmReader; any null
                    // along the chain leaves priceHolder unchanged.
                    priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
                }
            }
        }

        // Reset before the worker starts so isReadyCondition cannot report a previous ad as ready
        // while the new one loads.
        isReady = false;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The field is replaced by each load; the listener below reads it again in
                // onAdSuccess to fetch the eCPM.
                rewardVideoAd = new RewardVideoAd(context, gmCustomServiceConfig.getADNNetworkSlotId(), new IRewardVideoAdListener() {
                    @Override
                    public void onReward(Object... objects) {
                        // The reward amount and name are read from the slot when the reward fires;
                        // with no slot they fall back to 0 and an empty string.
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public float getAmount() {
                                if (adSlot != null) {
                                    return adSlot.getRewardAmount();
                                }
                                return 0;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }

                            @Override
                            public String getRewardName() {
                                if (adSlot != null) {
                                    return adSlot.getRewardName();
                                }
                                return "";
                            }

                            @Override
                            public boolean rewardVerify() {
                                // Every reward callback is passed on as verified; no further check
                                // is made here.
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(int i, String s) {
                        callLoadFail(i,s);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // This overload carries no code from the library, so 0 is passed as the
                        // error code.
                        callLoadFail(0,s);
                    }

                    @Override
                    public void onAdSuccess() {
                        // Set before callLoadSuccess so the mediation layer sees the ad as ready
                        // if it checks isReadyCondition in response.
                        isReady = true;
                        if (isBidding()) {
                            double price = rewardVideoAd.getECPM();
                            // Negative eCPM values are clamped, e.g. -1 becomes 0, so the bid
                            // price is never below zero.
                            if (price < 0){
                                price = 0;
                            }
                            callLoadSuccess(price);
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // The mediation layer's show event is tied to video playback start rather
                        // than to showAd being called.
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onVideoPlayError(String s) {
                        callRewardVideoError();
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        callRewardVideoComplete();
                    }

                    @Override
                    public void onAdClick(long l) {
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onVideoPlayClose(long l) {
                        callRewardVideoAdClosed();
                    }

                    @Override
                    public void onLandingPageOpen() {

                    }

                    @Override
                    public void onLandingPageClose() {
                        // Closing the landing page returns to the video, which is still showing;
                        // only onVideoPlayClose reports the ad closed.
                    }
                });
                // Default parameters; the load result arrives through the listener above, not as a
                // return value.
                RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().build();
                rewardVideoAd.loadAd(rewardVideoAdParams);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Freeing the ad goes through ThreadUtils and clears the field, so later showAd or bid
        // results find null and skip.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroyAd();
                    rewardVideoAd = null;
                }
            }
        });

    }

    @Override
    public void receiveBidResult(final boolean win, double winnerPrice, final int loseReason, Map<String, Object> map) {
        final int price;
        // Negative prices clamp to 0, then the cast truncates, e.g. 152.9 becomes 152.
        if (winnerPrice < 0){
            winnerPrice = 0;
        }
        price = (int) winnerPrice;
        // The ad is touched through ThreadUtils while super.receiveBidResult below runs at once on
        // the calling thread.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    if (win) {
                        //竞胜通知
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification",
                                ImmutableMap.of("win", "" + win, "price", "" + price, "reason", "" + loseReason)
                        );
                        /**
                         * 竞胜广告源信息
                         */
                        rewardVideoAd.notifyRankWin(price);
                    } else {
                        // Mediation loss reason 1 maps to 1, reason 2 maps to 3, and every other
                        // reason maps to 4.
                        int reason_type = 0;
                        //将聚合竞败原因转换为OPPO竞败原因
                        if (loseReason == 1) {
                            reason_type = 1;
                        } else if (loseReason == 2) {
                            reason_type = 3;
                        } else {
                            reason_type = 4;
                        }
                        int lossPrice = price;
                        // With no reported price, the EcpmReader's value is used if positive, e.g.
                        // price 0 and getEcpm4 returning 80 gives lossPrice 80; otherwise 0 is
                        // sent.
                        if (lossPrice == 0){
                            if (priceHolder != null){
                                int priceHold = priceHolder.getEcpm4();
                                if (priceHold > 0){
                                    lossPrice = priceHold;
                                }
                            }
                        }
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification",
                                ImmutableMap.of("win", "" + win, "price", "" + price, "reason", "" + loseReason)
                        );
                        // The loss is sent with the mapped reason code and "other" as the winner
                        // label.
                        rewardVideoAd.notifyRankLoss(reason_type, "other", lossPrice);
                    }
                }

            }
        });
        // Passes the clamped price, not the truncated int, to the base class.
        super.receiveBidResult(win, winnerPrice, loseReason, map);

    }

    @Override
    public void showAd(Activity activity) {
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // Showing needs both the loaded object and the ad's own isReady; otherwise the
                // call is silently dropped.
                if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                    rewardVideoAd.showAd();
                }
            }
        });

    }
}
