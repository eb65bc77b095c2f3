/*
 * Returns true only when the package manager finds the package named in the call.
 */
package payutil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether the Alipay app is installed, before a sign-type order is opened in it.
 */
public class AlipayUtils {
    public static boolean isAlipayInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed, and
            // the catch turns that into false.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
