/*
 * Lets Java callers choose light or dark status bar text through the app's StatusBarUtils.
 */
package statusbar;

import android.app.Activity;
import android.view.View;

import com.obbevel.mygold.utils.StatusBarUtils;

public class StatusBarHelper {

    /** light: dark text and icons on a light bar. The caller colours statusBarView itself. */
    public static void setLightStatusBar(Activity activity, View statusBarView, boolean light) {
        StatusBarUtils.setLightStatusBar(activity, light);
    }
}
