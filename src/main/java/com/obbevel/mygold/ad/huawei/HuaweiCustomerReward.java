/*
 * Wraps a Huawei rewarded video ad as a custom reward-video source for the mediation framework.
 * load creates the RewardAd and sends load success or failure back through a load listener. showAd
 * attaches reward-verification data and shows the ad with a status listener, which forwards open,
 * close, show-failure and reward events to the framework. The adSlot stored during load is used
 * later, at show time, to supply the user ID and the reward name and amount. Readiness depends on
 * the loaded ad held in mRewardVideoAD.
 */
package com.obbevel.mygold.ad.huawei;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.reward.RewardVerifyConfig;
import com.obbevel.mygold.utils.EventReporter;
import com.obbevel.mygold.utils.Reportable;

import java.util.Map;

import app.ads.EcpmReader;

public class HuaweiCustomerReward extends MediationCustomRewardVideoLoader implements Reportable {


    private static final String TAG = "HuaweiCustomerReward";
    /**
     * Volatile for the same reason as in the interstitial adapter: it is written during load and
     * read in readiness and show calls.
     */
    private volatile RewardAd mRewardVideoAD;
    private EcpmReader priceHolder;
    private AdSlot adSlot;

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Huawei's isLoaded flag decides readiness; a null ad, whether never loaded or destroyed,
        // counts as not ready.
        if (mRewardVideoAD != null && mRewardVideoAD.isLoaded()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        this.adSlot = adSlot;
        // The EcpmReader is optional: a missing slot, mediation slot or extra map leaves
        // priceHolder unchanged.
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }

        String slotId = serviceConfig.getADNNetworkSlotId();

        // The slot ID goes straight from the mediation service config to the Huawei ad
        // constructor.
        mRewardVideoAD = new RewardAd(context, slotId);

        // Loading is asynchronous; only these two callbacks tell the framework whether the load
        // worked.
        mRewardVideoAD.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int i) {
                callLoadFail(i, "onRewardAdFailedToLoad");
                report("onRewardAdFailedToLoad", "huaweiAd", ImmutableMap.of("code", "" + i));
            }

            @Override
            public void onRewardedLoaded() {
                callLoadSuccess();
                report("onRewardedLoaded", "huaweiAd", null);
            }
        });

        // This load event is recorded under the scene "huawei" right after the request, before
        // either callback fires.
        report("load", "huawei", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        // Dropping the reference makes later isReadyCondition and showAd calls act as if nothing
        // was loaded.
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

    public void report(String event, String scene, Map data) {
        EventReporter.reportEvent(this, event, scene, data);
    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "自定义的showAd");
        if (mRewardVideoAD != null && mRewardVideoAD.isLoaded()) {
            // A null user ID becomes an empty string, so the builder always receives a non-null
            // value. The config must be set before show so that it applies to this showing.
            RewardVerifyConfig config = new RewardVerifyConfig.Builder().setData("CUSTOM_DATA").setUserId(Strings.nullToEmpty(adSlot.getUserID())).build();
            mRewardVideoAD.setRewardVerifyConfig(config);

            // Every status callback first forwards the event to the mediation framework and then
            // calls the superclass version.
            mRewardVideoAD.show(activity, new RewardAdStatusListener() {

                @Override
                public void onRewardAdClosed() {
                    callRewardVideoAdClosed();
                    super.onRewardAdClosed();
                }

                @Override
                public void onRewardAdFailedToShow(int i) {
                    callRewardVideoError();
                    super.onRewardAdFailedToShow(i);
                }

                @Override
                public void onRewardAdOpened() {
                    callRewardVideoAdShow();
                    super.onRewardAdOpened();
                    report("onRewardAdOpened", "huawei", null);
                }

                @Override
                public void onRewarded(Reward reward) {
                    // Huawei's Reward object is not read. The reward is always reported as
                    // verified, and its name and amount come from the ad slot given to load.
                    callRewardVideoRewardVerify(new MediationRewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }

                        @Override
                        public float getAmount() {
                            // If no slot was given, the amount is 0, and getRewardName below
                            // returns an empty string.
                            return adSlot != null ? adSlot.getRewardAmount() : 0;
                        }

                        @Override
                        public String getRewardName() {
                            return adSlot != null ? adSlot.getRewardName() : "";
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return null;
                        }
                    });
                    super.onRewarded(reward);
                }
            });
        }
    }
}
