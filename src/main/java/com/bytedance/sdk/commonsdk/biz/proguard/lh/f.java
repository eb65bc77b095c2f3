/*
 * Serves feed ads for two ad codes taken from the app's server config, keeping at most one loaded
 * ad per code in ready. A request through d() or e() gets a cached ad at once and starts a refill.
 * With nothing cached, the load answers the caller directly and caches nothing. f() warms both
 * codes ahead of time. Every answer arrives through ResultCallback, and null means no ad.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lh;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one preloaded feed ad per ad code for the story reader: d() gives the in-chapter ad,
 * e() the middle-page ad, f() preloads both. A handed-out ad is replaced by a fresh load.
 */
public class f {
    /**
     * A single shared instance, so every caller of c() shares the same cache.
     */
    private static final f INSTANCE = new f();
    private final Map<String, TTFeedAd> ready = new HashMap<>();

    public static f c() {
        return INSTANCE;
    }

    public void d(String tag, ResultCallback<TTFeedAd> callback) {
        AppServerBackend.Config config = AppServer.getConfig(Application.get());
        // A missing config passes null, which take treats like an empty code: the callback gets
        // null at once.
        take(config == null ? null : config.storyInsertAdCode, callback);
    }

    public void e(String tag, ResultCallback<TTFeedAd> callback) {
        AppServerBackend.Config config = AppServer.getConfig(Application.get());
        take(config == null ? null : config.storyMiddlePageCode, callback);
    }

    public void f() {
        // Without a config nothing is preloaded; a later d() or e() call then answers null.
        AppServerBackend.Config config = AppServer.getConfig(Application.get());
        if (config == null) {
            return;
        }
        load(config.storyInsertAdCode, null);
        load(config.storyMiddlePageCode, null);
    }

    private void take(String code, ResultCallback<TTFeedAd> callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onResult(null);
            return;
        }
        // remove rather than get, so one cached ad is never handed to two callers.
        TTFeedAd ad = ready.remove(code);
        if (ad != null) {
            callback.onResult(ad);
            // Refills with a null callback, so the result goes into ready for the next request.
            load(code, null);
        } else {
            // Nothing cached: this load's ad goes straight to the caller and is not kept in the
            // cache.
            load(code, callback);
        }
    }

    private void load(final String code, final ResultCallback<TTFeedAd> callback) {
        // A load for a waiting caller always runs; a preload is skipped when the code already has
        // a cached ad, so ready holds at most one ad per code.
        if (TextUtils.isEmpty(code) || (callback == null && ready.containsKey(code))) {
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(Application.get());
        AdSlot slot = new AdSlot.Builder().setCodeId(code).setAdCount(1).build();
        adNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                // Only a waiting caller hears of the error, with null; a failed preload leaves the
                // code uncached, so the next request loads directly.
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad counts; a null or empty list counts as no ad.
                TTFeedAd ad = ads == null || ads.isEmpty() ? null : ads.get(0);
                if (callback != null) {
                    callback.onResult(ad);
                } else if (ad != null) {
                    // Stores the preload result, replacing any ad that another preload for the
                    // same code stored first.
                    ready.put(code, ad);
                }
            }
        });
    }
}
