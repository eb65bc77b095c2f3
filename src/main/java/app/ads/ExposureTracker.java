/*
 * Sends one Exposure report per call, naming the view's class. A null view reports nothing, and
 * calling again for the same view reports again.
 */
package app.ads;

import android.view.View;

import com.obbevel.mygold.utils.Reporter;

/**
 * Reports that an ad or unlock view was put in front of the user.
 */
public class ExposureTracker {
    public static void track(View view) {
        if (view == null) {
            return;
        }
        Reporter.report("Exposure", "", 0, 0, "exposure", view.getClass().getSimpleName(), null);
    }
}
