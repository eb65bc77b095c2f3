/*
 * Loads one mediated feed ad at a time and keeps ready-to-show ad views in an oldest-first cache.
 * loadAd checks SDK readiness, expiry, the cache, a throttle interval and an in-flight flag before
 * it asks the SDK for an ad. When an ad arrives, express ads are rendered through
 * ExpressRenderListener and self-rendered ads are bound into an inflated layout by bindAd. Both
 * paths end in cacheAd, which notifies the weakly held listener. Callers then use hasAd and
 * pollAd, and both prune expired entries from the head first. The loading flag, cache list and
 * timestamps are read and written by both the caller's methods and the SDK callbacks.
 */
package app.ads;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;

import app.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NativeFeedAdLoader {
    /**
     * Minimum gap between requests, counted from lastLoadTime. The default of zero means no
     * throttling.
     */
    private long minIntervalSeconds;
    private String codeId;
    private Map<String, String> extras;
    /**
     * Holders in the order they were cached, oldest at index 0. removeExpired relies on this order
     * and tests only the head.
     */
    private List<NativeAdHolder> cachedAds = new LinkedList<>();
    /**
     * Set when a request goes out and cleared in either load callback, so only one request is
     * pending at a time.
     */
    private boolean loading;
    /**
     * Requested creative size in pixels. When both values are zero or less, loadAd derives a size
     * from the screen.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Sent on each request as the mute flag and as volume 0 (muted) or 1.
     */
    public boolean muted = true;
    /**
     * When true, pollAd remembers the holder it hands out, so a later poll on an empty cache can
     * return it again.
     */
    private boolean keepCached;
    /**
     * When true, a height of 0 is requested for both the image size and the express size.
     */
    private boolean wrapContent;

    public void setKeepCached(boolean keepCached) {
        this.keepCached = keepCached;
    }

    /**
     * Holder last handed out by pollAd while keepCached was on. It is cleared when that holder
     * expires.
     */
    public NativeAdHolder cachedAd;

    /**
     * Set when a load starts and reset to 0 once an ad has been bound or rendered.
     */
    private long lastBindTime = 0;
    private long lastLoadTime = 0;

    /**
     * Drops the head entry when it is too old, destroys its feed ad, and recurses until the head
     * is fresh or the list is empty. Entries are appended with the current time, so a fresh head
     * means the rest are fresh too.
     */
    private void removeExpired() {
        if (cachedAds.isEmpty()) {
            return;
        }
        NativeAdHolder first = cachedAds.get(0);
        // 1000 * 3000 ms is 50 minutes. An ad cached at elapsed time 10,000 ms expires at
        // 3,010,000 ms.
        if (SystemClock.elapsedRealtime() >= first.createTime + (1000 * 3000)) {
            cachedAds.remove(0);
            first.feedAd.destroy();

            // Forget the remembered holder if it is the one just destroyed, so pollAd cannot hand
            // it out again.
            if (first == cachedAd) {
                cachedAd = null;
            }

            removeExpired();
        }
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setMinIntervalSeconds(long minIntervalSeconds) {
        this.minIntervalSeconds = minIntervalSeconds;
    }

    /**
     * The listener is held weakly. A listener with no other strong reference can be collected and
     * then receives no callbacks.
     */
    public void setLoadListener(LoadListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public interface LoadListener {
        void onAdLoaded(NativeFeedAdLoader nativeFeedAdLoader);
    }

    private WeakReference<LoadListener> listener;
    /**
     * Layout inflated by bindAd for self-rendered ads.
     */
    private final int templateId;
    /**
     * Layout that wraps the SDK-rendered view of express ads.
     */
    private final int expressTemplateId;

    /**
     * Uses the same layout for both express and self-rendered ads. The context argument is not
     * kept.
     */
    public NativeFeedAdLoader(Context context, LoadListener listener, String codeId, int templateId) {
        this.listener = new WeakReference<>(listener);
        this.codeId = codeId;
        this.templateId = templateId;
        this.expressTemplateId = templateId;
    }

    public NativeFeedAdLoader(Context context, LoadListener listener, String codeId, int templateId, int expressTemplateId) {
        this.listener = new WeakReference<>(listener);
        this.codeId = codeId;
        this.templateId = templateId;
        this.expressTemplateId = expressTemplateId;
    }

    /**
     * Wraps the ad and its ready view with the current elapsed time, appends it to the tail, and
     * notifies the listener if it is still reachable. A null ad is ignored and does not trigger a
     * notification.
     */
    private void cacheAd(TTFeedAd ad, View adView) {
        if (ad == null) {
            return;
        }

        NativeAdHolder nativeAdHolder = new NativeAdHolder();
        nativeAdHolder.feedAd = ad;
        nativeAdHolder.adView = adView;

        nativeAdHolder.createTime = SystemClock.elapsedRealtime();

        cachedAds.add(nativeAdHolder);
        LoadListener l = listener.get();
        if (l != null) {
            l.onAdLoaded(NativeFeedAdLoader.this);
        }
    }

    public void setWrapContent(boolean size) {
        wrapContent = size;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Loads at the default, non-fullscreen size.
     */
    public void load(Activity activity) {
        loadAd(activity, false);
    }

    /**
     * Each early return below skips the request without any report. It happens when the SDK is not
     * initialised, a fresh ad is already cached, the throttle window is still open, or a request
     * is pending.
     */
    public void loadAd(Activity activity, boolean fullscreen) {
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }
        // Prune first so an expired head does not count as a cached ad and block a new load.
        removeExpired();

        if (!cachedAds.isEmpty())
            return;

        // With minIntervalSeconds 30 and lastLoadTime 100,000 ms, loads are skipped until elapsed
        // time reaches 130,000 ms.
        if (lastLoadTime + minIntervalSeconds * 1000 > SystemClock.elapsedRealtime()) {
            return;
        }


        if (loading)
            return;

        // Everything here is set before the asynchronous call, so a second call made during the
        // request stops at the loading check. The throttle counts from when the request starts,
        // even if the request later fails.
        lastLoadTime = SystemClock.elapsedRealtime();
        loading = true;
        lastBindTime = SystemClock.elapsedRealtime();

        // Locals are used so the derived size is not stored; the next load derives it again unless
        // setImageSize was called.
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;

        // A size is derived only when neither dimension is set. Non-fullscreen: a 1080 px screen
        // width gives a height of 1080 / 1.78 = 606. Fullscreen: a 2400 px screen height gives a
        // width of 2400 * 1.78 = 4272.
        if (imageWidth <= 0 && imageHeight <= 0) {
            int width, height;
            width = DisplayUtils.getScreenWidth(activity);
            imageWidth = width;
            if (fullscreen) {
                height = DisplayUtils.getScreenHeight(activity);
                imageHeight = height;
                imageWidth = (int) (height * 1.78);
            } else {
                imageHeight = (int) (width / 1.78);
            }
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AppServer.updateAdConfig();

        // The image size is sent in pixels and the express size is converted to dp. Only one ad is
        // requested per call.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(imageWidth, wrapContent ? 0 : imageHeight)
                //模板广告的期望尺寸,单位dp
                .setExpressViewAcceptedSize(DisplayUtils.px2dp(imageWidth), DisplayUtils.px2dp(wrapContent ? 0 : imageHeight))
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setVolume(muted ? 0 : 1)
                        .setMuted(muted)
                        .setBidNotify(true)
                        .setExtraObject("ref", new EcpmReader())
                        .build())
                .build();

        Reporter.report("NativeFeedAdLoader", "", 0, 0, "tryLoad", "toponAdNative", null);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing the flag lets a later loadAd retry once the throttle interval has
                // passed.
                loading = false;
                Reporter.report("NativeFeedAdLoader", "", 0, 0, "onNativeAdLoadFail", "toponAdNative", ImmutableMap.of("error", Strings.nullToEmpty(message)));
            }

            @Override
            public void onFeedAdLoad(@NonNull List<TTFeedAd> list) {
                // The flag is cleared before the checks below. An empty result, or one that
                // arrives after the activity is gone, still frees the loader for another request,
                // but nothing is cached.
                loading = false;
                Reporter.report("NativeFeedAdLoader", "", 0, 0, "onNativeAdLoaded", "toponAdNative", null);
                if (list == null || list.isEmpty())
                    return;
                if (activity == null) {
                    return;
                }

                if (activity.isDestroyed() || activity.isFinishing())
                    return;

                // Only the first ad is used, which matches the single ad requested.
                TTFeedAd ad = list.get(0);

                MediationNativeManager mediationNativeManager = ad.getMediationManager();
                // Express ads are cached only after a successful render, while self-rendered ads
                // are bound and cached at once. An ad without a mediation manager is dropped.
                if (mediationNativeManager != null) {
                    if (mediationNativeManager.isExpress()) {
                        ad.setExpressRenderListener(new ExpressRenderListener(activity, ad));
                        ad.render();
                    } else {
                        bindAd(activity, ad);
                    }
                }
            }
        });
    }

    /**
     * Detaches the holder's view from its parent and destroys its feed ad, setting both to null so
     * a second call does nothing.
     */
    static public void releaseCachedAd(NativeAdHolder holder) {
        if (holder == null)
            return;

        if (holder.adView != null) {
            ViewParent viewGroup = holder.adView.getParent();
            if (viewGroup != null) {
                ((ViewGroup) viewGroup).removeView(holder.adView);
            }

            holder.adView = null;
        }

        if (holder.feedAd != null) {
            holder.feedAd.destroy();
            holder.feedAd = null;
        }
    }

    /**
     * Builds a self-rendered ad view. It inflates templateId into a new FrameLayout, resets the
     * optional views, fills them from the ad, and records for the binder which view ids to map. It
     * then registers the views for interaction and caches the container. Each view lookup is
     * null-checked, so a layout may leave out most of these views.
     */
    private void bindAd(Activity activity, TTFeedAd ad) {
        if (activity.isDestroyed() || activity.isFinishing()) return;
        AppLogger.debug("bindAd getTitle: " + ad.getTitle() + "\ngetDescription: " + ad.getDescription() + "\n");

        ViewGroup adContainer = new FrameLayout(activity);

        @SuppressLint("InflateParams") View adLayout = LayoutInflater.from(activity).inflate(templateId, null);

        adContainer.addView(adLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();

        MediationViewBinder.Builder builder = new MediationViewBinder.Builder(templateId);

        TextView nativeAdDesc = adLayout.findViewById(R.id.native_ad_desc);
        TextView mTitleText = adLayout.findViewById(R.id.native_ad_title);
        TextView mSourceText = adLayout.findViewById(R.id.native_ad_from);
        TextView mCTAText = adLayout.findViewById(R.id.native_ad_install_btn);
        ViewGroup contentImageArea = adLayout.findViewById(R.id.native_ad_content_image_area);
        FrameLayout imageBox = adLayout.findViewById(R.id.native_ad_image_box); // 小图标
        ImageView iconImageView = adLayout.findViewById(R.id.native_ad_image); // 小图标
        ImageView closeButton = adLayout.findViewById(R.id.native_ad_close);
        View coverView = adLayout.findViewById(R.id.cover);
        ImageView logoView = adLayout.findViewById(R.id.native_ad_logo);
        ViewGroup imageBoxV = adLayout.findViewById(R.id.image_box);

        // Reset text, images and visibility first, so every bind starts from the same state before
        // the ad's data is applied.
        if (mTitleText != null) {
            mTitleText.setText("");
        }
        if (nativeAdDesc != null) {
            nativeAdDesc.setText("");
        }
        if (mCTAText != null) {
            mCTAText.setText("");
        }
        if (mSourceText != null) {
            mSourceText.setText("");
        }
        if (contentImageArea != null) {
            contentImageArea.removeAllViews();
        }
        if (logoView != null) {
            logoView.setImageDrawable(null);
        }

        if (mTitleText != null) {
            mTitleText.setVisibility(View.VISIBLE);
        }

        if (nativeAdDesc != null)
            nativeAdDesc.setVisibility(View.VISIBLE);
        if (mCTAText != null)
            mCTAText.setVisibility(View.VISIBLE);
        if (logoView != null)
            logoView.setVisibility(View.VISIBLE);
        if (imageBox != null)
            imageBox.setVisibility(View.VISIBLE);

        if (imageBoxV != null)
            imageBoxV.setVisibility(View.VISIBLE);

        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }

        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }

        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }

        // The icon loads at original size. An empty URL clears the icon box, but the icon id is
        // still given to the binder.
        if (imageBox != null) {
            if (ad.getIcon() != null) {
                String url = ad.getIcon().getImageUrl();
                if (!Strings.isNullOrEmpty(url)) {
                    Glide.with(activity.getApplicationContext()).load(url).override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(iconImageView);
                    clickViewList.add(imageBox);
                } else {
                    imageBox.removeAllViews();
                }
                builder.iconImageId(R.id.native_ad_image);
            }
        }

        // A video ad gets an empty FrameLayout with id ad_container as its media slot, and the
        // binder is told to fill it. The content area becomes clickable once that slot is added.
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO
                || ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
            if (contentImageArea != null) {
                ViewGroup mediaView = new FrameLayout(activity);

                mediaView.setId(R.id.ad_container);

                contentImageArea.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                clickViewList.add(contentImageArea);
            }
            builder.mediaViewIdId(R.id.ad_container);
        } else {
            // A missing or empty image list leaves the content area empty and unbound. Otherwise
            // the first image is loaded into a new ImageView.
            if (contentImageArea != null && ad.getImageList() != null && ad.getImageList().size() > 0) {
                builder.mainImageId(R.id.native_ad_content_image_area);
                ImageView mainImage = new ImageView(activity);
                contentImageArea.addView(mainImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                clickViewList.add(contentImageArea);
                Glide.with(activity.getApplicationContext()).load(ad.getImageList().get(0)).override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(mainImage);
            }
        }

        if (mTitleText != null) {
            String title = ad.getTitle();
            mTitleText.setText(Strings.nullToEmpty(title));
            clickViewList.add(mTitleText);
            builder.titleId(R.id.native_ad_title);
        }

        // An empty description hides the view, but its id is still given to the binder.
        if (nativeAdDesc != null) {
            if (Strings.isNullOrEmpty(ad.getDescription())) {
                nativeAdDesc.setVisibility(View.GONE);
            } else {
                clickViewList.add(nativeAdDesc);
                nativeAdDesc.setText(ad.getDescription());
                nativeAdDesc.setVisibility(View.VISIBLE);
            }
            builder.descriptionTextId(R.id.native_ad_desc);
        }

        if (mCTAText != null) {
            // The button label depends on the interaction type: download, dial, or browser and
            // landing page share one label. Any other type hides the button.
            switch (ad.getInteractionType()) {
                case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                    mCTAText.setVisibility(View.VISIBLE);
                    mCTAText.setText("立即下载");
                    break;
                case TTAdConstant.INTERACTION_TYPE_DIAL:
                    mCTAText.setVisibility(View.VISIBLE);
                    mCTAText.setText("立即拨打");
                    break;
                case TTAdConstant.INTERACTION_TYPE_BROWSER:
                case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                    mCTAText.setVisibility(View.VISIBLE);
                    mCTAText.setText("查看详情");
                    break;
                default:
                    mCTAText.setVisibility(View.GONE);
            }
        }

        // The button is registered as a creative view rather than a plain click view.
        if (mCTAText != null) {
            creativeViewList.add(mCTAText);
            builder.callToActionId(R.id.native_ad_install_btn);
        }

        if (!TextUtils.isEmpty(ad.getSource())) {
            if (mSourceText != null) {
                mSourceText.setText(ad.getSource());
                mSourceText.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSourceText != null) {
                mSourceText.setVisibility(View.GONE);
            }
        }

        if (mSourceText != null) {
            clickViewList.add(mSourceText);
            builder.sourceId(R.id.native_ad_from);
        }

        // The interaction callbacks are empty, so clicks and shows of self-rendered ads are not
        // reported from this loader.
        ad.registerViewForInteraction(activity, adContainer, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }

        }, builder.build());

        // Caching comes after registration, so the listener is notified only for a view that is
        // already wired for interaction.
        cacheAd(ad, adContainer);

        lastBindTime = 0;
    }

    /**
     * Releases and removes each cached holder, oldest first. cachedAd is a separate reference and
     * is not changed here.
     */
    public void clearCache() {
        while (!cachedAds.isEmpty()) {
            NativeAdHolder cachedAd = cachedAds.get(0);
            releaseCachedAd(cachedAd);
            cachedAds.remove(0);
        }
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * Returns the stored map itself when one is set, otherwise a new empty map, so callers can
     * putAll without a null check.
     */
    public Map<String, String> getExtras() {
        Map<String, String> n = extras;
        if (n == null) {
            n = new HashMap<>();
        }
        return n;
    }

    /**
     * Prunes first, so an expired head is not reported as available.
     */
    public boolean hasAd() {
        removeExpired();
        return !cachedAds.isEmpty();
    }

    /**
     * Takes the oldest fresh holder off the cache. When the cache is empty it returns cachedAd
     * instead, after detaching its view from its old parent so the caller can add it elsewhere.
     * Returns null when neither is available.
     */
    public NativeAdHolder pollAd() {
        removeExpired();
        if (cachedAds.isEmpty()) {
            if (cachedAd != null) {
                if (cachedAd.adView != null && cachedAd.adView.getParent() != null) {
                    ((ViewGroup) (cachedAd.adView.getParent())).removeView(cachedAd.adView);
                }
            }
            return cachedAd;
        }
        NativeAdHolder t = cachedAds.get(0);
        cachedAds.remove(0);

        // The remembered holder is reused only by later polls that find the cache empty.
        if (keepCached) {
            cachedAd = t;
        }
        return t;
    }

    /**
     * Handles one express ad. After a successful render it wraps the SDK's view in the express
     * layout and caches it. On a show or click it reports eCPM info together with the loader's
     * extras. The ad is held weakly, so callbacks after it has been collected are ignored.
     */
    class ExpressRenderListener implements MediationExpressRenderListener {
        private Activity activity;
        // 防止重复上报展示
        private boolean shown;

        ExpressRenderListener(Activity activity, TTFeedAd ad) {
            this.activity = activity;
            this.adRef = new WeakReference<>(ad);
        }

        private WeakReference<TTFeedAd> adRef;

        /**
         * Needs both the ad and its mediation manager before it does anything. A download ad shows
         * a toast before the report and requests install permission after it.
         */
        @Override
        public void onAdClick() {
            TTFeedAd ad = adRef.get();
            if (ad == null)
                return;

            MediationNativeManager mediationNativeManager = ad.getMediationManager();
            if (mediationNativeManager == null)
                return;

            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ToastUtils.showActivityToast(activity, "正在打开");
            }

            // Loader extras are added after info, so an extra named "info" would replace the
            // formatted value.
            Map<String, String> extra = new HashMap<>();
            extra.put("info", AdInfoFormatter.format(mediationNativeManager.getShowEcpm(), "Native", codeId));
            extra.putAll(getExtras());

            Reporter.report("NativeFeedAdLoader", "", 0, 0, "onAdClicked", "toponAdNative", extra);

            // 下载类广告需要安装权限
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                Application.requireInstallPermission();
            }
        }

        @Override
        public void onAdShow() {
            TTFeedAd ad = adRef.get();
            if (ad == null)
                return;

            if (shown)
                return;

            shown = true;
            // The same info string goes to the reward record and to the impression report.
            String info = AdInfoFormatter.format(ad.getMediationManager().getShowEcpm(), "Native", codeId);
            AdRewardHelper.recordAd(info, getExtras());

            Map<String, String> extra = new HashMap<>();
            extra.put("info", info);
            extra.putAll(getExtras());
            Reporter.report("NativeFeedAdLoader", "", 0, 0, "onAdImpressed", "toponAdNative", extra);
        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            // Only reports the failure. loading was already cleared and nothing is cached, so the
            // next loadAd can request again.
            Reporter.report("NativeFeedAdLoader", "", 0, 0, "onRenderFail", "toponAdNative", ImmutableMap.of("code", "" + i, "message", "" + s));
        }

        /**
         * Hides the self-rendered elements of the express layout, moves the SDK's rendered view
         * into the content image area, and caches the wrapper. The layout must contain
         * native_ad_content_image_area, because that view is used without a null check. If the SDK
         * returns no view, nothing is cached, but success is still reported.
         */
        @Override
        public void onRenderSuccess(View view, float v, float v1, boolean b) {
            if (activity.isDestroyed() || activity.isFinishing())
                return;

            TTFeedAd ad = adRef.get();
            if (ad == null)
                return;

            ViewGroup adContainer = new FrameLayout(activity);

            @SuppressLint("InflateParams") View adLayout = LayoutInflater.from(activity).inflate(expressTemplateId, null);

            adContainer.addView(adLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView mTitleText = adLayout.findViewById(R.id.native_ad_title);
            TextView mDescribeText = adLayout.findViewById(R.id.native_ad_desc);
            TextView mActionButton = adLayout.findViewById(R.id.native_ad_install_btn);
            TextView mSourceText = adLayout.findViewById(R.id.native_ad_from);
            ViewGroup mMediaLayout = adLayout.findViewById(R.id.native_ad_content_image_area);
            FrameLayout imageBox = adLayout.findViewById(R.id.native_ad_image_box); // 小图标
            ImageView closeButton = adLayout.findViewById(R.id.native_ad_close);
            View coverView = adLayout.findViewById(R.id.cover);
            ImageView logoView = adLayout.findViewById(R.id.native_ad_logo);
            ViewGroup imageBoxV = adLayout.findViewById(R.id.image_box);

            if (imageBoxV != null)
                imageBoxV.setVisibility(View.GONE);

            if (mTitleText != null)
                mTitleText.setVisibility(View.GONE);

            if (mDescribeText != null)
                mDescribeText.setVisibility(View.GONE);

            if (mActionButton != null)
                mActionButton.setVisibility(View.GONE);

            if (logoView != null)
                logoView.setVisibility(View.GONE);



            if (imageBox != null) {
                imageBox.setVisibility(View.GONE);
            }

            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }

            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }

            View expressView = ad.getAdView();
            if (expressView != null) {
                // A view can have only one parent, so it is detached from any earlier one before
                // it is added here.
                if (expressView.getParent() != null)
                    ((ViewGroup) (expressView.getParent())).removeView(expressView);

                // The height is set to wrap_content so the area takes the height of the rendered
                // view.
                mMediaLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mMediaLayout.addView(expressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                cacheAd(ad, adContainer);

                lastBindTime = 0;
            }

            Reporter.report("NativeFeedAdLoader", "", 0, 0, "onRenderSuccess", "toponAdNative", null);
        }
    }
}
