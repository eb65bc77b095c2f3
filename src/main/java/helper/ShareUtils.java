/*
 * Both methods build an ACTION_SEND intent and wrap it in a chooser titled 分享.
 */
package helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Opens the system share sheet for the app's invite text or a generated poster image. */
public class ShareUtils {
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app's label as the package manager reports it.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void shareImage(Activity activity, File file) {
        // A null or missing file shares nothing and opens no chooser.
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The image goes as a file: URI of the given path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
