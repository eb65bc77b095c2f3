/*
 * Stores consent as an int flag in the multi-process default MMKV and shows a non-cancelable
 * dialog that asks for it. Agreeing writes the flag and then starts the SDKs through the
 * Application. Viewing the policy opens the web page and shows the dialog again. Refusing finishes
 * the activity.
 */
package privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.obbevel.mygold.Application;
import com.obbevel.mygold.PrivacyWebActivity;
import com.tencent.mmkv.MMKV;

/**
 * The privacy consent outside the splash: a screen opened without it (a push or a link) asks for
 * it before the SDKs start.
 */
public final class PrivacyManager {

    /**
     * Created eagerly when the class loads; the object holds no state of its own.
     */
    public static final PrivacyManager instance = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return instance;
    }

    public static boolean agreed() {
        // Multi-process mode lets every process of the app read the same flag. A missing key reads
        // as 0, and any nonzero value counts as agreed.
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0;
    }

    /** Shows the consent when it was never given, or always when force is set. */
    public void show(Activity activity, boolean force) {
        // A finishing activity cannot host a dialog, so nothing is shown.
        if (activity.isFinishing() || (!force && agreed())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后继续使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is written before the SDKs start, so anything that checks agreed()
                    // during that startup already sees consent.
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
                    Application.get().initSDKs();
                })
                .setNeutralButton("查看隐私政策", (dialog, which) -> {
                    Intent intent = new Intent(activity, PrivacyWebActivity.class);
                    intent.putExtra("url", "https://www.vendor.example/html/privacy-policy-hb.html");
                    activity.startActivity(intent);
                    // Pressing a button dismisses the dialog, so it is shown again here. When the
                    // user returns from the policy page, the consent question is still open.
                    show(activity, force);
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }
}
