/*
 * Loads and shows a MobAd interstitial for the mediation SDK and takes part in its bidding. load
 * picks up an optional EcpmReader stored under "ref" in the ad slot's extra object, then, through
 * ThreadUtils.execute, creates the interstitial for an Activity context and loads it. Its listener
 * sets isReady and reports load success (with a price when bidding) as well as failures, clicks,
 * shows and closes. receiveBidResult reports the win or loss to the SDK and to Reporter, falling
 * back on the EcpmReader for the loss price. showAd and onDestroy act on the same mInterstitialAd
 * field.
 */
package com.obbevel.mygold.ad.oppo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.obbevel.mygold.ad.gdt.Const;
import com.obbevel.mygold.utils.Reporter;

import java.util.Map;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

@Keep
public class OppoCustomerInterstitial extends MediationCustomInterstitialLoader {

    /**
     * Set only by onAdReady and cleared at the start of every load, so a reused loader is not
     * ready until its new ad arrives.
     */
    private boolean isReady = false;
    /**
     * Read only in receiveBidResult as a fallback loss price; it keeps the value from an earlier
     * load when the new slot carries no extra object.
     */
    private EcpmReader priceHolder;
    private InterstitialAd mInterstitialAd;


    /**
     * Bidding type 1 selects the price-bearing success callback in onAdReady.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (mInterstitialAd != null && isReady) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }



    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig gmCustomServiceConfig) {
        // Each link of the chain may be null; the value under "ref" is cast to EcpmReader, so any
        // other type stored there throws ClassCastException.
        if(adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null){
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }

        isReady = false;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The interstitial is built on an Activity; any other Context fails the load at
                // once with Const.LOAD_ERROR.
                if (context instanceof Activity) {
                    mInterstitialAd = new InterstitialAd((Activity) context, gmCustomServiceConfig.getADNNetworkSlotId());
                    mInterstitialAd.setAdListener(new IInterstitialAdListener() {

                @Override
                public void onAdReady() {
                    isReady = true;
                    // When bidding, a negative eCPM from the SDK is clamped before it is reported,
                    // e.g. -1 is sent as 0.
                    if (isBidding()) {
                        double ecpm = mInterstitialAd.getECPM();
                        if(ecpm < 0){
                            ecpm = 0;
                        }
                        callLoadSuccess(ecpm);
                    } else {
                        callLoadSuccess();
                    }
                }

                // Both failure overloads end in callLoadFail; the message-only one uses code -1.
                @Override
                public void onAdFailed(String s) {
                    callLoadFail(-1, s);
                }

                @Override
                public void onAdClick() {
                    callInterstitialAdClick();
                }

                @Override
                public void onAdClose() {
                    callInterstitialClosed();
                }

                @Override
                public void onAdShow() {
                    callInterstitialShow();
                }

                @Override
                public void onAdFailed(int errorCode, String message) {
                    callLoadFail(errorCode, message);
                }
            });
                    mInterstitialAd.loadAd();
                } else {
                    callLoadFail(Const.LOAD_ERROR, "context is not Activity");
                }

            }
        });
    }

    @Override
    public void showAd(final Activity activity) {
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // Showing before the ad is created, or after onDestroy has cleared it, does
                // nothing.
                if (mInterstitialAd != null) {
                    mInterstitialAd.showAd();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The ad is destroyed and the field nulled on a background task, after which
                // showAd and bid notices find no ad and do nothing.
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroyAd();
                    mInterstitialAd = null;
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Negative prices become 0 and the double is truncated toward zero into an int, e.g. 123.9
        // becomes 123.
        if (winnerPrice < 0) {
            winnerPrice = 0;
        }
        final int price = (int) winnerPrice;
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                if (win) {
                    Reporter.report(getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification", ImmutableMap.of("win", "" + win, "price", "" + price, "reason", "" + loseReason));
                        mInterstitialAd.notifyRankWin(price);
                    } else {
                        int reason;
                        // Loss reasons are mapped for notifyRankLoss: 1 stays 1, 2 becomes 3, and
                        // any other value becomes 4.
                        if (loseReason == 1) {
                            reason = 1;
                        } else if (loseReason == 2) {
                            reason = 3;
                        } else {
                            reason = 4;
                        }
                        int topPrice = price;

                        // A zero price is replaced by getEcpm4 from the EcpmReader when that value
                        // is positive; otherwise 0 is sent. E.g. price 0 with getEcpm4 at 50 sends
                        // 50.
                        if (topPrice == 0 && priceHolder != null) {
                            int ecp = priceHolder.getEcpm4();
                            if(ecp > 0)
                                topPrice = ecp;
                        }
                        // The report records the original price and loss reason, not the mapped
                        // reason or the substituted top price.
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification", ImmutableMap.of("win", "" + win, "price", "" + price, "reason", "" + loseReason));
                        mInterstitialAd.notifyRankLoss(reason, "other", topPrice);
                    }
                }
            }
        });
        // The super call runs at once, without waiting for the posted notification task.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }
}
