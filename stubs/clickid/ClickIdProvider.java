// Stands in for the ad-attribution SDK's click-id reader: this build carries no click id.
package clickid;

import android.content.Context;

public final class ClickIdProvider {
    public static String getClickId(Context context) {
        return "";
    }
}
