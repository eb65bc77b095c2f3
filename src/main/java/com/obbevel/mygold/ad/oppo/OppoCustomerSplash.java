/*
 * Adapts a heytap hot-splash ad to the mediation SDK's custom splash loader. load builds the
 * splash parameters and the ad on a worker thread, and the listener forwards ready, fail, show,
 * dismiss and click events to the base class's call* methods. In bidding mode the ready event
 * carries the ad's eCPM, and receiveBidResult reports a win or loss back to the ad. showAd,
 * receiveBidResult and onDestroy all act on the shared hotSplashAd field and do nothing while it
 * is null.
 */
package com.obbevel.mygold.ad.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.obbevel.mygold.utils.Reporter;

import java.util.Map;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

@Keep
public class OppoCustomerSplash extends MediationCustomSplashLoader {
    private HotSplashAd hotSplashAd;
    /**
     * Fetch timeout passed to SplashAdParams, in milliseconds.
     */
    private static final int FETCH_TIME_OUT = 3000;
    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    /**
     * Read from the slot's extra object under "ref" and used only when a loss is reported with
     * price 0.
     */
    private EcpmReader priceHolder;
    private boolean isReady = false;

    /**
     * Bidding type 1 makes onAdReady pass the ad's eCPM as the load price.
     */
    public boolean isBidding(){
        return getBiddingType() == 1;
    }
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only after onAdReady and before onDestroy sets the ad back to null.
        if (hotSplashAd != null && isReady) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig gmCustomServiceConfig) {
        if (adSlot != null) {
            if (adSlot.getMediationAdSlot() != null) {
                if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                    // The cast assumes the "ref" entry is an EcpmReader; a null slot, mediation
                    // slot or extra object leaves priceHolder unchanged.
                    priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
                }
            }
        }

        // Cleared before loading so a previous ad is not reported ready during a reload.
        isReady = false;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The timeout, title and description are the constants above; the parameters are
                // built before the ad because the ad's constructor takes them.
                SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT)
                        .setTitle(APP_TITLE).setDesc(APP_DESC).build();
                // Unlike the reward ad, no explicit load call follows; the listener's onAdReady or
                // onAdFailed reports the outcome.
                hotSplashAd = new HotSplashAd(context, gmCustomServiceConfig.getADNNetworkSlotId(), new IHotSplashListener() {
                    @Override
                    public void onAdReady() {
                        // Set before callLoadSuccess so a readiness check made in response already
                        // succeeds.
                        isReady = true;
                        if (isBidding()) {
                            // The eCPM is an int here and negatives are clamped to 0 before being
                            // sent as the bid price.
                            int price = hotSplashAd.getECPM();
                            if (price < 0){
                                price = 0;
                            }
                            callLoadSuccess(price);
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdFailed(int i, String s) {
                        callLoadFail(i, s);
                    }

                    @Override
                    public void onAdShow(String s) {
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdDismissed() {
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onAdClick() {
                        callSplashAdClicked();
                    }
                }, splashAdParams);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is freed through ThreadUtils and the field is cleared, so later show or bid calls
        // skip it.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (hotSplashAd != null) {
                    hotSplashAd.destroyAd();
                    hotSplashAd = null;
                }
            }
        });

    }

    @Override
    public void receiveBidResult(final boolean win, double auctionPrice, final int loseReason, Map<String, Object> map) {
        final int price;
        // A negative auction price becomes 0, then the cast truncates, e.g. 99.6 becomes 99.
        if (auctionPrice < 0){
            auctionPrice = 0;
        }
        price = (int) auctionPrice;

        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (hotSplashAd != null) {
                    if (win) {
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification",
                                ImmutableMap.of("win", "" + win, "price", "" + price, "reason", "" + loseReason)
                        );
                        /**
                         * 竞胜广告源信息
                         */
                        hotSplashAd.notifyRankWin(price);
                    } else {
                        // With price 0, a positive getEcpm4 value replaces it, e.g. 0 and 120
                        // gives 120; otherwise 0 is sent.
                        int lossPrice = price;
                        if (lossPrice == 0) {
                            if (priceHolder != null) {
                                int priceHold = priceHolder.getEcpm4();
                                if (priceHold > 0) {
                                    lossPrice = priceHold;
                                }
                            }
                        }

                        // Unlike the win report, the loss report logs lossPrice, so it shows the
                        // fallback value when one was used.
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification",
                                ImmutableMap.of("win", "" + win, "price", "" + lossPrice, "reason", "" + loseReason)
                        );
                        if (hotSplashAd != null) {
                            // Reason code 1 is always sent, whatever loseReason the mediation
                            // layer gave.
                            hotSplashAd.notifyRankLoss(1, "other", lossPrice);
                        }
                    }
                }

            }
        });
        // Runs at once on the calling thread, while the notification above goes through
        // ThreadUtils.
        super.receiveBidResult(win, auctionPrice, loseReason, map);


    }

    @Override
    public void showAd(ViewGroup container) {
        // Does nothing if load has not created the ad or onDestroy has cleared it.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (hotSplashAd != null) {
                    // The container's context must be an Activity, or the cast throws.
                    hotSplashAd.showAd((Activity) container.getContext());
                }
            }
        });

    }
}
