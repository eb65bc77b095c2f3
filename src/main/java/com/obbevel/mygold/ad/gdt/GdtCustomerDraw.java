/*
 * Loads a draw-style native ad from GDT for the mediation SDK and takes part in its bidding. load
 * reads an optional price holder and video option from the ad slot's extra map. It then builds a
 * NativeUnifiedAD on a worker thread, applies duration limits and requests one ad. The load
 * callback wraps each returned item in GdtDrawAd, prices the first under client bidding and keeps
 * it as the bidding handle. receiveBidResult later relays the auction outcome through that handle,
 * so it has effect only after a successful load.
 */
package com.obbevel.mygold.ad.gdt;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.obbevel.mygold.ad.VideoAdOptionUtil;
import com.obbevel.mygold.utils.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

public class GdtCustomerDraw extends MediationCustomDrawLoader {
    private static final String TAG = AppConst.TAG_PRE + GdtCustomerDraw.class.getSimpleName();
    /**
     * First loaded ad item, through which win or loss notices are sent; null until onADLoaded
     * receives a non-empty list.
     */
    IBidding bidding;
    /**
     * Taken from the slot's extra map under "ref"; supplies the loss price when the winner price
     * is zero.
     */
    private EcpmReader priceHolder;
    /**
     * Assigned on the worker thread in load; volatile so other threads read the latest instance.
     */
    private volatile NativeUnifiedAD nativeUnifiedAD;
    /**
     * GDT video settings handed to each GdtDrawAd; a load whose slot has no option keeps the value
     * from an earlier load, or null.
     */
    private VideoOption videoOption;


    /**
     * 获取请求类中的videoOption参数
     */
    public VideoOption getGMVideoOption(VideoAdOptionUtil.MyVideoOption videoOption) {
        // Settings not copied here, or all of them when the option is null, keep the builder's
        // defaults.
        VideoOption.Builder builder = new VideoOption.Builder();
        if (videoOption != null) {
            builder.setAutoPlayPolicy(videoOption.getAutoPlayPolicy());
            builder.setAutoPlayMuted(videoOption.isAutoPlayMuted());
            builder.setDetailPageMuted(videoOption.isDetailPageMuted());
            builder.setEnableDetailPage(videoOption.isEnableDetailPage());
            builder.setEnableUserControl(videoOption.isEnableUserControl());
        }
        return builder.build();
    }

    /**
     * Bidding type 1 counts as client bidding, the only case where the ad's ECPM becomes its bid
     * price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        // A missing "ref" entry sets priceHolder to null, while a slot without an extra map leaves
        // the earlier holder in place.
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }
        this.adSlot = adSlot;
        // The ad is built and requested on a ThreadUtils worker; results come back through the
        // listener callbacks.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                NativeADUnifiedListener nativeADListener = new NativeADUnifiedListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // A null error still reports a failure, using LOAD_ERROR with "no ad".
                        if (adError != null) {
                            Log.i(TAG, "onNoAD errorCode = " + adError.getErrorCode() + " errorMessage = " + adError.getErrorMsg());
                            callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                        } else {
                            callLoadFail(Const.LOAD_ERROR, "no ad");
                        }
                    }

                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> adList) {
                        // A null or empty list counts as no ad; otherwise every item becomes a
                        // GdtDrawAd, in order, using the videoOption field as it is at callback
                        // time.
                        if (adList != null && adList.size() > 0) {
                            List<MediationCustomNativeAd> ads = new ArrayList<>();
                            for (NativeUnifiedADData ad : adList) {
                                GdtDrawAd gdtNativeAd = new GdtDrawAd(ad, videoOption);
                                ads.add(gdtNativeAd);
                            }
                            int index = 0;
                            if (adList.size() == 0) {
                                return;
                            }
                            // Only the first ad is priced and kept as the bidding handle;
                            // loadData(1) asks for a single item.
                            MediationCustomNativeAd mediationCustomNativeAd = ads.get(index);
                            bidding = adList.get(0);
                            if (isClientBidding()) {
                                double ecpm = adList.get(0).getECPM();
                                // A negative ECPM is bid as 0, e.g. -1 becomes 0.
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                Log.e(TAG, "ecpm:" + ecpm);
                                mediationCustomNativeAd.setBiddingPrice(ecpm);
                            }
                            callLoadSuccess(ads);
                        } else {
                            callLoadFail(Const.LOAD_ERROR, "no ad");
                        }
                    }
                };
                // Takes the listener at construction, so it is built first.
                nativeUnifiedAD = new NativeUnifiedAD(context, serviceConfig.getADNNetworkSlotId(), nativeADListener);
                //获取视频请求类配置的videoOption参数
                VideoAdOptionUtil.MyVideoOption videoOption = null;
                // The option is used only when the "key_gdt_video_option" entry is a
                // MyVideoOption; otherwise no durations or video settings are applied.
                if (adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
                    Object adapterVideoOption = adSlot.getMediationAdSlot().getExtraObject().get("key_gdt_video_option");
                    if (adapterVideoOption != null && adapterVideoOption instanceof VideoAdOptionUtil.MyVideoOption) {
                        videoOption = (VideoAdOptionUtil.MyVideoOption) adapterVideoOption;
                    }
                }
                // Both bounds stay 0 without an option, and each is passed to GDT only when
                // positive; e.g. min 5 with max 0 sets just the minimum.
                int videoMaxDuration = 0;
                int videoMinDuration = 0;
                if (videoOption != null) {
                    videoMaxDuration = videoOption.getMaxVideoDuration();
                    videoMinDuration = videoOption.getMinVideoDuration();
                    // Set before loadData, so onADLoaded passes these settings to each GdtDrawAd.
                    GdtCustomerDraw.this.videoOption = getGMVideoOption(videoOption);
                    int downTipsType = videoOption.getDownAPPConfirmPolicy();
                    if (downTipsType != 0) {
                        videoOption.getDownAPPConfirmPolicy();
                    }
                }

                //设置最小视频时长
                if (videoMinDuration > 0) {
                    nativeUnifiedAD.setMinVideoDuration(videoMinDuration);
                }
                //设置最大视频时长
                if (videoMaxDuration > 0) {
                    nativeUnifiedAD.setMaxVideoDuration(videoMaxDuration);
                }

                // Requests one ad; the outcome arrives in onADLoaded or onNoAD.
                nativeUnifiedAD.loadData(1);
            }
        });

    }

    AdSlot adSlot;

    /**
     * The notice to GDT is handed to ThreadUtils.executeThenPostToMain, and super.receiveBidResult
     * is then called on the calling thread with the clamped price.
     */
    @Override
    public void receiveBidResult(final boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        Log.i(TAG, "receiveBidResultwin:" + win + "winnerPrice:" + winnerPrice + "loseReason:" + loseReason);
        // Negative prices become 0 and the int cast truncates, e.g. 12.9 is sent as 12.
        if (winnerPrice < 0) {
            winnerPrice = 0;
        }
        final int price = (int) winnerPrice;
        ThreadUtils.executeThenPostToMain(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // Without a loaded ad nothing is sent to GDT.
                                                  if (bidding != null) {
                                                      if (win) {
                                                          Reporter.recordLogItem(getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification", ImmutableMap.of("win", win + "", "price", price + "", "reason", loseReason + ""));
                                                          bidding.sendWinNotification(price);
                                                      } else {
                                                          int winr = price;
                                                          // On a loss with price 0, a positive getEcpm4 value
                                                          // from the price holder is reported instead, e.g. 0
                                                          // with getEcpm4 of 350 sends 350.
                                                          if (winr == 0 && priceHolder != null) {
                                                              int sarURL = priceHolder.getEcpm4();
                                                              if (sarURL > 0)
                                                                  winr = sarURL;
                                                          }
                                                          // Lose reasons 1 and 2 pass through unchanged, and
                                                          // any other value is sent as 10001.
                                                          int reason = 10001;
                                                          if (loseReason == 1)
                                                              reason = 1;
                                                          else if (loseReason == 2)
                                                              reason = 2;
                                                          Log.i(TAG, "sendLossNotificationwin:" + win + ",winnerPrice:" + winr + ",loseReason:" + loseReason);
                                                          Reporter.recordLogItem(getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification", ImmutableMap.of("win", win + "", "price", price + "", "reason", loseReason + ""));
                                                          bidding.sendLossNotification(winr, reason, "");
                                                      }
                                                  }

                                              }
                                          }

        );

        // Gets the clamped price but not the truncated one, e.g. 12.9 stays 12.9.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }

}
