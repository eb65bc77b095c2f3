// Stand-in for the content SDK's runtime switches (com.bytedance.sdk.dp.DPUpdate).
package com.bytedance.sdk.dp;

public final class DPUpdate {
    static boolean personalRec = true;

    public static void setPersonalRec(boolean on) {
        // Only stored here, and these fixed items don't change with it, unlike the SDK's
        // recommendations.
        personalRec = on;
    }
}
