package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import com.luck.picture.lib.basic.PictureSelector;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/**
 * Opens the media picker (PictureSelector) and hands the chosen files to the listener.
 */
public final class PictureSelectHelper {

    public static void openSelector(Activity activity, int maxNum, boolean video, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(video ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setMaxSelectNum(maxNum)
                .setImageEngine(GLIDE)
                .forResult(listener);
    }

    /** The picker shows its thumbnails through Glide; it refuses to open without an image engine. */
    static final ImageEngine GLIDE = new ImageEngine() {
        public void loadImage(Context c, String url, ImageView v) { Glide.with(c).load(url).into(v); }
        public void loadImage(Context c, ImageView v, String url, int w, int h) { Glide.with(c).load(url).override(w, h).into(v); }
        public void loadAlbumCover(Context c, String url, ImageView v) { Glide.with(c).load(url).into(v); }
        public void loadGridImage(Context c, String url, ImageView v) { Glide.with(c).load(url).into(v); }
        public void pauseRequests(Context c) { Glide.with(c).pauseRequests(); }
        public void resumeRequests(Context c) { Glide.with(c).resumeRequests(); }
    };

    /** Plays a local or remote video in the system player. */
    public static void previewVideo(Activity activity, String path) {
        Uri uri = path.startsWith("/") ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".update.fileprovider", new File(path)) : Uri.parse(path);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Picks images (or videos) for the listener; max 0 means a single file. */
    public static void selectPictures(Activity activity, boolean crop, boolean circle, boolean video, boolean compress, int max, OnResultCallbackListener<LocalMedia> listener) {
        openSelector(activity, max > 0 ? max : 1, video, listener);
    }

    /** Picks up to max videos for the listener. */
    public static void selectVideo(Activity activity, int max, boolean camera, OnResultCallbackListener<LocalMedia> listener) {
        openSelector(activity, max, true, listener);
    }

    /** Shows a local or remote picture in the system viewer. */
    public static void previewPicture(Activity activity, String path) {
        Uri uri = path.startsWith("/") ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".update.fileprovider", new File(path)) : Uri.parse(path);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Shows the first picked or remote image in the system viewer. */
    public static void preview(Activity activity, List<LocalMedia> list) {
        String path = list.get(0).getPath();
        Uri uri = path.startsWith("/") ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".update.fileprovider", new File(path)) : Uri.parse(path);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
