// Stand-in for the Kuaishou ads SDK express feed ad: a blank view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends KsAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    /**
     * A blank view here, unlike the SDK, which returns the rendered ad.
     */
    public View getFeedView(Context context) {
        return new View(context);
    }
}
