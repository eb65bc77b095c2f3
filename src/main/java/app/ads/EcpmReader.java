/*
 * Turns a held ad object into a whole-number eCPM. setAd keeps the ad only through a weak
 * reference, so a collected ad reads as 0. getEcpm4 takes the mediation manager from a
 * reward-video, splash or full-screen ad, prefers the shown eCPM, and falls back to the best eCPM
 * when the shown one is zero. Any other ad type, or no ad, gives 0.
 */
package app.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.lang.ref.WeakReference;

public class EcpmReader {
    private WeakReference<Object> adRef;

    /**
     * Returns this so the call can be chained after construction.
     */
    public EcpmReader setAd(Object ad) {
        adRef = new WeakReference<>(ad);
        return this;
    }

    public int getEcpm4() {
        if (adRef != null && adRef.get() != null) {
            Object o = adRef.get();
            MediationBaseManager mediationManager = null;
            if (o instanceof TTRewardVideoAd) {
                TTRewardVideoAd ad = (TTRewardVideoAd) o;
                mediationManager = ad.getMediationManager();
            } else if (o instanceof  CSJSplashAd) {
                CSJSplashAd ad = (CSJSplashAd) o;
                mediationManager = ad.getMediationManager();
            } else if (o instanceof TTFullScreenVideoAd) {
                TTFullScreenVideoAd ad = (TTFullScreenVideoAd) o;
                mediationManager = ad.getMediationManager();
            }

            String ecpm = "0";
            if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                ecpm = mediationManager.getShowEcpm().getEcpm();
            }

            // A shown eCPM of "0" or "0.0" counts as not set, so the best eCPM, when present,
            // replaces it.
            if (ecpm.equals("0") || ecpm.equals("0.0")) {
                if (mediationManager != null && mediationManager.getBestEcpm() != null) {
                    ecpm = mediationManager.getBestEcpm().getEcpm();
                }
            }

            if (TextUtils.equals("0", ecpm))
                return 0;

            try {
                // The cast drops the fraction, so "12.9" becomes 12. Text that cannot be parsed
                // gives 0.
                return (int) Float.parseFloat(ecpm);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        return 0;
    }
}
