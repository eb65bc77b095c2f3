/*
 * Rounds dip times density to the nearest pixel: 10 at density 1.5 gives 15. context must not be
 * null.
 */
package com.ixtavio.cmn.an.tools.display;

import android.content.Context;

/**
 * dp to px for the ad template views.
 */
public class DisplayUtil {
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
