/*
 * Wraps a Ks feed ad, whose view the Ks SDK builds itself, as an express ad for the mediation SDK.
 * render sets the bid price, attaches a listener that forwards click, show and dislike events,
 * creates the feed view and reports render success with match-parent width and wrap-content
 * height. getExpressView returns that stored view, so it is null until render's task has run.
 */
package com.obbevel.mygold.ad.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.kwad.sdk.api.KsFeedAd;

import app.ads.ThreadUtils;

public class KsNativeExpressAd extends MediationCustomNativeAd {
    private static final String TAG = "KsNativeExpressAd";
    private View expressView;
    private KsFeedAd feedAd;
    private Context context;

    public KsNativeExpressAd(Context context, KsFeedAd feedAd) {
        this.feedAd = feedAd;
        this.context = context;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness depends only on a feed ad having been passed in.
        if (feedAd != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void render() {
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // 底价后置
                feedAd.setBidEcpm(feedAd.getECPM());
                // The listener is attached before getFeedView is called; clicks, shows and
                // dislikes go to callAdClick, callAdShow and callDislikeShow, and the tip-dialog
                // events are ignored.
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {

                        callAdClick();
                    }

                    @Override
                    public void onAdShow() {

                        callAdShow();
                    }

                    @Override
                    public void onDislikeClicked() {
                        callDislikeShow();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });

                // The view is stored before callRenderSuccess, so getExpressView already returns
                // it when the mediation layer reacts to the success.
                expressView = feedAd.getFeedView(context);
                // 展示广告
                callRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    /**
     * Tells the mediation layer that this ad offers no dislike of its own.
     */
    @Override
    public boolean hasDislike() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
