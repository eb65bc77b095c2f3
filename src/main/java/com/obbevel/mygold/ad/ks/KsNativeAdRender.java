/*
 * Adapts one loaded Ks native ad to the mediation SDK's custom native ad. The constructor copies
 * the ad's texts, image URLs, app info and type codes into the base class fields. registerView
 * then binds the publisher's layout to the ad: it wraps the container's children in a
 * NativeAdContainer, or reuses one already there and strips the views it did not tag. It registers
 * the click and creative views for interaction and, for material type 1, puts the Ks video view
 * into the media view. Click, show and video events from the Ks ad are forwarded to the base
 * class's call* methods, so the mediation layer sees them.
 */
package com.obbevel.mygold.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.LinkedList;
import java.util.List;

import app.ads.ThreadUtils;

public class KsNativeAdRender extends MediationCustomNativeAd {
    private static final String TAG = "GdtAdapter_DEMO_" + KsNativeAdRender.class.getSimpleName();
    private Context mContext;
    private KsNativeAd nativeAd;
    /**
     * Tag set on every publisher view moved into the NativeAdContainer; on a later registerView
     * call it tells those views apart from anything else left in the container.
     */
    private String VIEW_TAG = "view_tag";

    public KsNativeAdRender(Context context, KsNativeAd ksNativeAd) {
        mContext = context;
        nativeAd = ksNativeAd;

        MediationNativeAdAppInfo mediationNativeAdAppInfo = new MediationNativeAdAppInfo();
        mediationNativeAdAppInfo.setAppName(nativeAd.getAppName());
        mediationNativeAdAppInfo.setAuthorName(nativeAd.getCorporationName());
        mediationNativeAdAppInfo.setPackageSizeBytes(nativeAd.getAppPackageSize());
        mediationNativeAdAppInfo.setPermissionsUrl(nativeAd.getPermissionInfoUrl());
        mediationNativeAdAppInfo.setPrivacyAgreement(nativeAd.getPermissionInfo());
        mediationNativeAdAppInfo.setVersionName(nativeAd.getAppVersion());
        setNativeAdAppInfo(mediationNativeAdAppInfo);
        // Interaction type 1 takes the app name as title and is reported below as interaction type
        // 4; every other value takes the product name and maps to 3.
        if (nativeAd.getInteractionType() == 1){
            setTitle(nativeAd.getAppName());
        }else {
            setTitle(nativeAd.getProductName());
        }
        setDescription(nativeAd.getAdDescription());
        setActionText(nativeAd.getActionDescription());
        setIconUrl(nativeAd.getAppIconUrl());

        // URLs are collected in list order; a null image list gives an empty list rather than
        // null.
        List<String> imagesUrl = new LinkedList<>();
        List<KsImage> ksImages = nativeAd.getImageList();
        if (ksImages != null) {
            for (KsImage image : ksImages) {
                imagesUrl.add(image.getImageUrl());
            }
        }
        setImageList(imagesUrl);
        setStarRating(nativeAd.getAppScore());
        setSource(nativeAd.getAdSource());
        // Only material types 1, 2 and 3 set an image mode here; for any other value no mode is
        // set. Material type 1 is also the only case for which registerView inserts a video view.
        if (nativeAd.getMaterialType() == 1) {
            setAdImageMode(5);
        } else if (nativeAd.getMaterialType() == 2) {
            // 单图时图片地址，需要加载该地址的图片
            if (ksImages != null && !ksImages.isEmpty()) {
                // Only the first image supplies the single image URL and its size; a null or empty
                // list leaves them unset while the mode is still set to 3.
                setImageUrl(ksImages.get(0).getImageUrl());
                setImageWidth(ksImages.get(0).getWidth());
                setImageHeight(ksImages.get(0).getHeight());
            }
            setAdImageMode(3);
        } else if (nativeAd.getMaterialType() == 3) {
            setAdImageMode(4);
        }
        if (nativeAd.getInteractionType() == 1) {
            setInteractionType(4);
        } else {
            setInteractionType(3);
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready as soon as an ad object was passed in; no load or render state is tracked.
        if (nativeAd != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> otherViews, MediationViewBinder mediationViewBinder) {
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // Only a FrameLayout container is handled; any other container type, or a null ad,
                // leaves the views unbound and fires no callback.
                if(nativeAd != null && container instanceof FrameLayout) {
                    // 价格后置
                    nativeAd.setBidEcpm(nativeAd.getECPM());
                    FrameLayout mediaViewGroup = (FrameLayout) container;
                    ViewGroup nativeAdContainer;
                    // A NativeAdContainer as first child means an earlier call already wrapped
                    // this layout; it is reused, and only children carrying VIEW_TAG are kept.
                    if (mediaViewGroup.getChildAt(0) instanceof NativeAdContainer) {
                        nativeAdContainer = (NativeAdContainer) mediaViewGroup.getChildAt(0);
                        for (int i = 0; i < nativeAdContainer.getChildCount(); i++) {
                            View nead = nativeAdContainer.getChildAt(i);
                            if (nead != null) {
                                Object tag = nead.getTag();
                                if (tag != null && tag instanceof String && ((String) tag).equals(VIEW_TAG)) {

                                } else {
                                    // Removing a child shifts the later ones down one index, so i
                                    // is stepped back to test the same slot again. E.g. with
                                    // children [A tagged, B, C tagged], B is removed at i=1, C
                                    // moves to index 1, and after i-- and the loop's i++ index 1
                                    // is tested again.
                                    nativeAdContainer.removeView(nead);
                                    i--;
                                }
                            }
                        }
                    } else {
                        // First call: every existing child is tagged and moved, in order, into a
                        // new NativeAdContainer, which then becomes the sole full-size child of
                        // the FrameLayout.
                        nativeAdContainer = new NativeAdContainer(mContext);
                        while (mediaViewGroup.getChildCount() > 0) {
                            View child = mediaViewGroup.getChildAt(0);
                            child.setTag(VIEW_TAG);
                            int index = nativeAdContainer.getChildCount();
                            // The child must leave its old parent first, because addView throws
                            // for a view that still has one; its own layout params are passed on
                            // so its sizing is kept.
                            mediaViewGroup.removeViewInLayout(child);
                            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                            nativeAdContainer.addView(child, index, layoutParams);
                        }
                        mediaViewGroup.removeAllViews();
                        mediaViewGroup.addView(nativeAdContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    }

                    // Click and creative views are merged into the single clickable-view list the
                    // Ks registration takes; either list may be null.
                    List<View> ksClickView = new LinkedList<>();
                    if (clickViews != null) {
                        ksClickView.addAll(clickViews);
                    }
                    if (creativeViews != null) {
                        ksClickView.addAll(creativeViews);
                    }
                    // Forwards Ks click and exposure events to callAdClick and callAdShow; the
                    // tip-dialog show and dismiss events are ignored.
                    KsNativeAd.AdInteractionListener interactionListener = new KsNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, KsNativeAd ad) {
                            Log.d(TAG, "onVideoClicked");
                            callAdClick();
                        }

                        @Override
                        public void onAdShow(KsNativeAd ad) {
                            Log.d(TAG, "onADExposed");
                            callAdShow();
                        }

                        // 返回false，不接管下载弹窗
                        @Override
                        public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                            return false;
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    };
                    // With an Activity the Activity-taking registration overload is used,
                    // otherwise the one without it; both get the same container, views and
                    // listener.
                    if (activity != null) {
                        nativeAd.registerViewForInteraction(activity, nativeAdContainer, ksClickView, interactionListener);
                    } else {
                        nativeAd.registerViewForInteraction(nativeAdContainer, ksClickView, interactionListener);
                    }
                    // The media view is found by the binder's mediaViewId anywhere under the
                    // container. Only for material type 1 is it cleared and filled at full size
                    // with a Ks video view built with dataFlowAutoStart enabled.
                    FrameLayout ksMediaView = mediaViewGroup.findViewById(mediationViewBinder.mediaViewId);
                    if (ksMediaView != null && nativeAd.getMaterialType() == 1) {
                        ksMediaView.removeAllViews();
                        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                                .dataFlowAutoStart(true)
                                .videoAutoPlayType(1).build();
                        View videoView = nativeAd.getVideoView(mContext, playConfig);
                        ksMediaView.addView(videoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        // Video lifecycle events map one to one onto the base class callbacks. An
                        // error passes both integer codes, the second turned into a string as the
                        // message, and the ready event is ignored.
                        nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                            @Override
                            public void onVideoPlayStart() {
                                Log.d(TAG, "onVideoStart");
                                callVideoStart();
                            }

                            @Override
                            public void onVideoPlayResume() {
                                Log.d(TAG, "onVideoResume");
                                callVideoResume();
                            }

                            @Override
                            public void onVideoPlayPause() {
                                Log.d(TAG, "onVideoPause");
                                callVideoPause();
                            }

                            @Override
                            public void onVideoPlayComplete() {
                                Log.d(TAG, "onVideoCompleted");
                                callVideoCompleted();
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {

                                Log.i(TAG, "onVideoError errorCode = " + i + " errorMessage = " + i1);
                                callVideoError(i, i1 + "");
                            }

                            @Override
                            public void onVideoPlayReady() {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
