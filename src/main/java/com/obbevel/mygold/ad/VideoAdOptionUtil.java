/*
 * Builds option objects that InterstitialAdManager passes as extra objects in its AdSlot: Baidu
 * request parameters and a MyVideoOption holder of video playback settings. Both methods build a
 * new object on each call, so callers can change the result without touching later requests. @Keep
 * keeps the annotated classes and their members through code shrinking.
 */
package com.obbevel.mygold.ad;

import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.RequestParameters;

@Keep
public class VideoAdOptionUtil {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NO_CONFIRM = 1;

    /**
     * A fresh RequestParameters built with only the download confirm policy set.
     */
    public static RequestParameters getSlotBaiduOption() {
        return new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
    }

    /**
     * Autoplay is muted, the detail page plays with sound and is enabled, and user control is off.
     * Zero is passed for both durations and both policies.
     */
    public static com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption getSlotGDTOption() {
        return new com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0)
                .setAutoPlayPolicy(0)
                .setDownAPPConfirmPolicy(0);
    }

    @Keep
    public static class MyVideoOption {
        private boolean autoPlayMuted;
        private int autoPlayPolicy;
        private boolean detailPageMuted;
        private int downAPPConfirmPolicy;
        private boolean enableDetailPage;
        private boolean enableUserControl;
        private int maxVideoDuration;
        private int minVideoDuration;
        private FrameLayout.LayoutParams nativeAdLogoParams;

        public int getAutoPlayPolicy() {
            return this.autoPlayPolicy;
        }

        public int getDownAPPConfirmPolicy() {
            return this.downAPPConfirmPolicy;
        }

        public int getMaxVideoDuration() {
            return this.maxVideoDuration;
        }

        public int getMinVideoDuration() {
            return this.minVideoDuration;
        }

        /**
         * Null unless setNativeAdLogoParams was called; getSlotGDTOption never sets it.
         */
        public FrameLayout.LayoutParams getNativeAdLogoParams() {
            return this.nativeAdLogoParams;
        }

        public boolean isAutoPlayMuted() {
            return this.autoPlayMuted;
        }

        public boolean isDetailPageMuted() {
            return this.detailPageMuted;
        }

        public boolean isEnableDetailPage() {
            return this.enableDetailPage;
        }

        public boolean isEnableUserControl() {
            return this.enableUserControl;
        }

        /**
         * Like every setter here, it returns this so the settings can be chained.
         */
        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setDetailPageMuted(boolean detailPageMuted) {
            this.detailPageMuted = detailPageMuted;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setDownAPPConfirmPolicy(int downAPPConfirmPolicy) {
            this.downAPPConfirmPolicy = downAPPConfirmPolicy;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setEnableDetailPage(boolean enableDetailPage) {
            this.enableDetailPage = enableDetailPage;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setMaxVideoDuration(int maxVideoDuration) {
            this.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setMinVideoDuration(int minVideoDuration) {
            this.minVideoDuration = minVideoDuration;
            return this;
        }

        public com.obbevel.mygold.ad.VideoAdOptionUtil.MyVideoOption setNativeAdLogoParams(FrameLayout.LayoutParams nativeAdLogoParams) {
            this.nativeAdLogoParams = nativeAdLogoParams;
            return this;
        }
    }
}
