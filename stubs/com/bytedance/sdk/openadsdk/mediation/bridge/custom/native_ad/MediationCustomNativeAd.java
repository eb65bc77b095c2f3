// Stand-in for the GroMore mediation SDK: base of one ad that a custom native adapter hands over.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.List;

public abstract class MediationCustomNativeAd {
    // The app's render listener of the feed ad this one serves, set when the app renders it.
    public MediationExpressRenderListener listener;

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void setBiddingPrice(double price) {
    }

    /**
     * Content setters drop their values here; the SDK keeps them for the ad it hands the app.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setActionText(String text) {
    }

    public void setIconUrl(String url) {
    }

    public void setImageUrl(String url) {
    }

    public void setImageWidth(int width) {
    }

    public void setImageHeight(int height) {
    }

    public void setImageList(List<String> urls) {
    }

    public void setStarRating(double rating) {
    }

    public void setSource(String source) {
    }

    public void setAdImageMode(int mode) {
    }

    public void setInteractionType(int type) {
    }

    public void setNativeAdAppInfo(MediationNativeAdAppInfo info) {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             List<View> otherViews, MediationViewBinder viewBinder) {
    }

    public void render() {
    }

    /**
     * Null unless a subclass overrides it, so callRenderSuccess then passes null as the view.
     */
    public View getExpressView() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public void callAdShow() {
        listener.onAdShow();
    }

    public void callAdClick() {
        listener.onAdClick();
    }

    public void callDislikeShow() {
    }

    public void callRenderSuccess(float width, float height) {
        listener.onRenderSuccess(getExpressView(), width, height, true);
    }

    /**
     * Video events stop here instead of reaching the app's video listener as in the SDK.
     */
    public void callVideoStart() {
    }

    public void callVideoPause() {
    }

    public void callVideoResume() {
    }

    public void callVideoCompleted() {
    }

    public void callVideoError(int code, String message) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
