// Stand-in for the Pangle ads SDK ad loader: every request loads at once as a blank ad (a banner answers on the main thread's next turn, as from the network), or through the custom adapter the platform's config names for its code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public class TTAdNative {
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /**
     * The ad is delivered within this call, with no request made. The Pangle SDK instead fetches
     * ads from its servers and answers later.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        ad.custom = loadCustom(slot, (ok, code, message) -> {
            if (!ok) {
                listener.onError(code, message);
                return;
            }
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
        if (ad.custom != null) {
            return;
        }
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        ad.custom = loadCustom(slot, (ok, code, message) -> {
            if (!ok) {
                listener.onError(code, message);
                return;
            }
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
        if (ad.custom != null) {
            return;
        }
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    // The custom adapter of this code, when the platform's config (setting mediation.config) is given.
    private <T extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader> T loadCustom(AdSlot slot,
            com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader.LoadListener listener) {
        return System.getProperty("mediation.config") == null ? null : TTAdSdk.loadCustom(context, slot, listener);
    }

    // The feed ads of the custom adapter the platform names for this code, or null.
    private <T extends TTFeedAd> MediationCustomNativeLoader loadCustomFeed(AdSlot slot, Function<Context, T> make, Consumer<List<T>> loaded,
                                                                            BiConsumer<Integer, String> failed) {
        MediationCustomNativeLoader[] custom = new MediationCustomNativeLoader[1];
        custom[0] = loadCustom(slot, (ok, code, message) -> {
            if (!ok) {
                failed.accept(code, message);
                return;
            }
            List<T> ads = new ArrayList<>();
            for (MediationCustomNativeAd customAd : custom[0].ads) {
                ads.add(make.apply(context));
                ads.get(ads.size() - 1).custom = customAd;
            }
            loaded.accept(ads);
        });
        return custom[0];
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (loadCustomFeed(slot, TTFeedAd::new, listener::onFeedAdLoad, listener::onError) != null) {
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        // Builds exactly getAdCount() blank ads. The Pangle SDK fills ads from its servers and may
        // return fewer.
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTFeedAd(context));
        }
        listener.onFeedAdLoad(ads);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (loadCustomFeed(slot, TTDrawFeedAd::new, listener::onDrawFeedAdLoad, listener::onError) != null) {
            return;
        }
        List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTDrawFeedAd(context));
        }
        listener.onDrawFeedAdLoad(ads);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeExpressAdLoad(ads));
    }

    /**
     * The timeout is ignored here. In the Pangle SDK, a splash load that outruns it fails through
     * onSplashLoadFail.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        CSJSplashAd ad = new CSJSplashAd(context);
        ad.custom = loadCustom(slot, (ok, code, message) -> {
            if (!ok) {
                listener.onSplashLoadFail(new CSJAdError(code, message));
                return;
            }
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
        if (ad.custom != null) {
            return;
        }
        listener.onSplashLoadSuccess(ad);
        listener.onSplashRenderSuccess(ad);
    }
}
