/*
 * Holds one feed ad together with its list position, view and display state, and routes the user's
 * dislike choice to a caller's Runnable. Express ads use the SDK's own dislike callback. Other ads
 * depend on a close button with id native_ad_close inside adView, which opens the SDK dislike
 * dialog. Call setOnDislikeListener only after feedAd is set and, for non-express ads, adView as
 * well, because both are read when the method runs.
 */
package com.obbevel.mygold.utils;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obbevel.hongbaokd.R;

public class NativeAdHolder {

    public TTFeedAd feedAd;
    public int adPosition;
    public long createTime;
    public int adStyle = -1;
    public View adView;
    public boolean isShown;
    public long showTime;
    public boolean isClosed;

    public void setOnDislikeListener(Activity activity, final Runnable onDislike) {
        // With no ad or no mediation manager, nothing is wired and onDislike can never run.
        if (feedAd != null
                && feedAd.getMediationManager() != null) {
            // Express ads supply their own dislike entry, so only the selection callback matters
            // here; the show and cancel callbacks do nothing.
            if (feedAd.getMediationManager().isExpress()) {
                feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (onDislike != null) {
                            onDislike.run();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                // Non-express ads depend on the inflated layout: if adView is null or has no close
                // button, no listener is set at all.
                if (adView != null) {
                    View closeBtn = adView.findViewById(R.id.native_ad_close);
                    if (closeBtn != null) {
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is fetched on each click. When the SDK returns none,
                                // the click alone counts as a dislike and onDislike runs at once.
                                TTAdDislike dislikeDialog = feedAd.getDislikeDialog(activity);
                                if (dislikeDialog != null) {
                                    // 展示dislike弹窗
                                    dislikeDialog.showDislikeDialog();
                                    // The callback is attached after showDislikeDialog. Choosing
                                    // an option runs onDislike, while cancelling does nothing.
                                    dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                                        @Override
                                        public void onShow() {
                                        }

                                        @Override
                                        public void onSelected(int position, String value, boolean enforce) {
                                            if (onDislike != null) {
                                                onDislike.run();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                } else {
                                    if (onDislike != null) {
                                        onDislike.run();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

}
