/*
 * Keeps one RewardAdSlot per rewarded ad id. When an interstitial id is configured under
 * intstAsReward, it loads both ads and shows whichever bids more. A slot replaces an ad that is
 * stale, closed or still loading with a fresh MRewardAdV2, parking the old one in
 * mPendingRewardAds until it reports closed and can be destroyed. showWithBidding waits for two
 * completions, from the loads or a ten-second timer, before comparing eCPMs.
 */
package com.obbevel.mygold.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.Reporter;

import app.log.AppLogger;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardAdManager {
    /**
     * A ConcurrentHashMap, so ad ids used as keys must be non-null.
     */
    public static Map<String, RewardAdSlot> managers = new ConcurrentHashMap<>();
    /**
     * Created on the first bidding show, bound to the calling thread's Looper, and used only for
     * the bidding timeout.
     */
    public static Handler handler;
    /**
     * Replaced ads waiting to close; destroyExpired sweeps this list at the start of every slot
     * load.
     */
    public static ArrayList<RewardAd2> mPendingRewardAds = new ArrayList<>();

    public static ArrayList<RewardAd2> getPendingAds() {
        return mPendingRewardAds;
    }

    public static class RewardAdSlot {
        public RewardAd2 rewardAd;
        public String adCodeId;
        public long loadTime = 0;

        public String getAdId() {
            if (rewardAd == null) {
                return null;
            }
            return rewardAd.getAdId();
        }

        public float getEcpm() {
            if (rewardAd == null) {
                return 0;
            }
            return rewardAd.getEcpm();
        }

        /**
         * Removes null entries and destroys closed ads, leaving open ones in place. The i-- after
         * each removal re-reads the element that shifted into that index. For example, with
         * [closedA, b], closedA is removed at 0, i becomes -1 and then 0, and b is checked.
         */
        public final void destroyExpired() {
            if (getPendingAds() == null || getPendingAds().size() == 0) {
                return;
            }
            for (int i = 0; i < getPendingAds().size(); i++) {
                RewardAd2 loader = getPendingAds().get(i);
                if (loader == null) {
                    getPendingAds().remove(i);
                    i--;
                    continue;
                }
                if (!loader.isClosed()) {
                    continue;
                }
                Logger.logInfo("xxq", "destroyRewardAdList: 移除");
                loader.destroy();
                getPendingAds().remove(i);
                i--;
            }
        }

        /**
         * Keeps a ready ad for an hour. An unready ad is replaced when it is closed, still
         * loading, or 60 s old. For example, a ready ad loaded 30 minutes ago is kept and callback
         * runs at once; an unready one loaded 70 s ago is replaced. Otherwise callback runs from
         * the new ad's onReady.
         */
        public void load(Activity activity, Runnable callback) {
            destroyExpired();

            // 已就绪的广告一小时内有效，未就绪的一分钟内等待加载
            boolean needLoad = rewardAd == null ||
                    (rewardAd.isReady() ? SystemClock.elapsedRealtime() >= loadTime + 3600 * 1000
                            : rewardAd.isClosed() || rewardAd.isLoading() || SystemClock.elapsedRealtime() >= loadTime + 60 * 1000);

            if (!needLoad) {
                if (callback != null) {
                    callback.run();
                }
                return;
            }

            // The replaced ad is parked rather than destroyed; destroyExpired destroys it only
            // after it reports closed.
            if (rewardAd != null && !getPendingAds().contains(rewardAd)) {
                getPendingAds().add(rewardAd);
            }

            loadTime = SystemClock.elapsedRealtime();

            if (!Strings.isNullOrEmpty(adCodeId)) {
                rewardAd = new MRewardAdV2(adCodeId);
                // Loading is started through show with an empty scene and playToast false, and
                // only onReady is forwarded to callback.
                rewardAd.show(activity, "", new RewardAd2.RewardAdCallback() {
                    @Override
                    public void onResult(boolean result) {

                    }

                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onReady(boolean ready) {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onShown() {

                    }
                }, false);
            } else {
                // With no id the slot empties and callback still runs, so a waiting bidding
                // counter still advances.
                rewardAd = null;
                if (callback != null) {
                    callback.run();
                }
            }
        }

        public RewardAdSlot(String aid) {
            adCodeId = aid;
        }

        /**
         * Drops the ad without destroying it; callers destroy it first, as destroyAd does.
         */
        public void reset() {
            rewardAd = null;
            loadTime = 0;
        }

        /**
         * Reuses the held ad unless it is missing, loading or closed. Unlike load, a loading ad is
         * destroyed here, and its replacement is shown with an empty scene instead of the given
         * one. Without an id, onResult(false) is posted to the current thread's Looper rather than
         * called inline.
         */
        public void show(Activity activity, String scene, RewardAd2.RewardAdCallback callback) {
            boolean needLoad = rewardAd == null ||
                    (rewardAd.isLoading()
                            || rewardAd.isClosed());
            if (needLoad) {
                if (rewardAd != null) {
                    rewardAd.destroy();
                }
                if (!Strings.isNullOrEmpty(adCodeId)) {
                    rewardAd = new MRewardAdV2(adCodeId);
                    rewardAd.show(activity, "", callback, true);
                    return;
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadFailed(callback);
                    }
                });
                return;
            }
            rewardAd.show(activity, scene, callback, true);
        }

        /**
         * Reports failure through onResult(false) only; onFailed is not called.
         */
        private static void notifyLoadFailed(RewardAd2.RewardAdCallback callback) {
            callback.onResult(false);
        }
    }

    /**
     * Destroys and resets the slot's ad but keeps the slot in the map.
     */
    public static void destroyAd(String adId) {
        if (managers == null) {
            return;
        }
        RewardAdSlot holder = managers.get(adId);
        if (holder == null) {
            return;
        }

        if (holder.rewardAd != null) {
            holder.rewardAd.destroy();
            holder.reset();
        }
    }

    /**
     * Creates the slot if needed, and returns null while it holds no ad.
     */
    public static String getAdId(String adId) {
        return getHolder(adId).getAdId();
    }

    public static RewardAdSlot getHolder(String adId) {
        if (managers == null) {
            managers = new ConcurrentHashMap<>();
        }

        RewardAdSlot holder = managers.get(adId);
        if (holder == null) {
            holder = new RewardAdSlot(adId);
            managers.put(adId, holder);
        }
        return holder;
    }

    public static void preload(Activity activity) {
        String rewardAdId = AppServer.getConfig(activity).mRewardAd;
        preloadReward(activity, rewardAdId);
    }

    /**
     * ok is ignored, so a failed interstitial load still counts as one completion for the bidding
     * check.
     */
    public static void runCallback(Runnable callback, Boolean ok) {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Also preloads the configured interstitial, so both sides are cached before a bidding show.
     */
    public static void preloadReward(Activity activity, String rewardAdId) {
        Logger.logInfo("xxq", "RewardAdManagerV2 preload: 预加载激励视频");
        if (!Strings.isNullOrEmpty(AppServer.getConfig(activity).intstAsReward)) {
            InterstitialAdManager.preload(activity, AppServer.getConfig(activity).intstAsReward);
        }
        getHolder(rewardAdId).load(activity, null);
    }

    public static void show(Activity activity, String scene, RewardAd2.RewardAdCallback callback) {
        String rewardAdId = AppServer.getConfig(activity).mRewardAd;
        showWithBidding(activity, rewardAdId, scene, callback);
    }

    public static void showWithBidding(Activity activity, String rewardAdId, String scene, RewardAd2.RewardAdCallback callback) {
        String intstAdId = AppServer.getConfig(activity).intstAsReward;
        if (!Strings.isNullOrEmpty(intstAdId)) {
            // 激励视频与插屏都加载完成（或超时）后比价，展示出价高的一方
            Runnable loadFinishCheck = new Runnable() {
                // Shared by three triggers: the interstitial load result, the reward slot load,
                // and the 10 s timer. Only the second call compares. For example, if both loads
                // finish at 3 s, bidding runs then, and the timer at 10 s only raises count to 3.
                // If one load never finishes, the timer is the second call.
                int count = 0;

                @Override
                public void run() {
                    count++;
                    AppLogger.debug("MixBidding " + count);
                    if (count != 2) {
                        return;
                    }
                    float firstEcpm = RewardAdManager.getHolder(rewardAdId).getEcpm();
                    float secondEcpm = InterstitialAdManager.getBestEcpm(intstAdId);

                    // Both eCPMs are reported divided by 100; for example, 1500 is reported as
                    // "15.0".
                    Map<String, String> sampleData = ImmutableMap.of("scene", scene, "rewardAd", rewardAdId, "intstAd", intstAdId, "rewardCpm", (firstEcpm / 100.0) + "", "intstCpm", (secondEcpm / 100.0) + "");
                    Reporter.report("RewardAdManagerV2", "", 0, 0, "load", "MixBidding", sampleData);
                    // The interstitial wins ties but only with a positive eCPM. For example, 800
                    // against 800 shows the interstitial, while 0 against 0 shows the rewarded ad.
                    if (secondEcpm > 0 && secondEcpm >= firstEcpm) {
                        // Maps interstitial events to the reward callback. A failed load gives
                        // onReady(false) and onResult(false). A close gives onDismissed, then
                        // onResult(false) if no show info was seen, or onFailed carrying that
                        // info.
                        InterstitialAdManager.showAd(activity, scene, intstAdId, new InterstitialAdManager.InterstitialAdCallback() {
                            String lastMessage = "";

                            @Override
                            public void onLoaded(boolean ok) {
                                if (callback != null) {
                                    if (ok) {
                                        callback.onReady(ok);
                                    } else {
                                        callback.onReady(false);
                                        callback.onResult(false);
                                    }
                                }
                            }

                            @Override
                            public void onMessage(String message) {
                                if (callback != null) {
                                    callback.onTip(message);
                                }
                            }

                            @Override
                            public void onClose() {
                                if (callback != null) {
                                    callback.onDismissed();
                                    if (Strings.isNullOrEmpty(lastMessage)) {
                                        callback.onResult(false);
                                    } else {
                                        callback.onFailed(lastMessage);
                                    }
                                }
                            }

                            @Override
                            public void onShow(String info) {
                                // Show info is kept so that onClose can tell a shown ad from one
                                // that never appeared.
                                lastMessage = info;
                                if (callback != null) {
                                    callback.onShown();
                                }
                            }
                        });
                        // The losing rewarded ad is destroyed and its slot reset, so the next load
                        // requests a fresh one.
                        destroyAd(rewardAdId);
                    } else {
                        // The rewarded ad wins; the interstitial's mediation state is destroyed
                        // and its manager cleared.
                        RewardAdManager.getHolder(rewardAdId).show(activity, scene, callback);
                        InterstitialAdManager.destroyAd(intstAdId);
                    }
                }
            };


            if (handler == null) {
                handler = new Handler();
            }
            InterstitialAdManager.preloadWithResult(activity, intstAdId, result -> runCallback(loadFinishCheck, result));
            RewardAdManager.getHolder(rewardAdId).load(activity, loadFinishCheck);
            // Always posted; once bidding has run it only increments count.
            handler.postDelayed(loadFinishCheck, 10 * 1000);
        } else {
            // Without an interstitial id there is no bidding, and the rewarded slot is shown
            // directly.
            RewardAdManager.getHolder(rewardAdId).show(activity, scene, callback);
        }
    }


    public static Toast createDefaultToast(Activity activity) {
        return createToast(activity, "");
    }

    /**
     * Inflates the toast layout and shows it at once, returning it so callers can cancel it. HTML
     * text replaces the layout's own text only when s is non-empty, so the default toast keeps the
     * layout text.
     */
    public static Toast createToast(Activity activity, String s) {
        View view = LayoutInflater.from(activity).inflate(R.layout.reward_video_toast, null);

        TextView contentTv = view.findViewById(com.kwad.sdk.R.id.text);
        if (!Strings.isNullOrEmpty(s)) {
            contentTv.setText(Html.fromHtml(s));
        }
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
}
