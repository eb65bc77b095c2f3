/*
 * Inserts an image row into the shared MediaStore and returns its content Uri, which a camera
 * intent can write into.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUriHelper {

    /** A new picture entry named fileName in the media store, for a camera to write into; null without a context. */
    public static Uri createFileUri(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert can return null when the provider refuses the row. The row stays until it is
        // deleted, even if nothing is written into it.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
