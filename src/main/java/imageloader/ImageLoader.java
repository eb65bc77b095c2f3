/*
 * Both factories just start a fresh Builder; BitmapCheck later prefers the fragment, binding the
 * load to its lifecycle.
 */
package imageloader;

import android.content.Context;

import androidx.fragment.app.Fragment;

import imageload.ImageLoaderOptions;

/**
 * Entry point of image loads: a Builder tied to a context or to a fragment's lifecycle.
 */
public class ImageLoader {

    public static ImageLoaderOptions.Builder with(Context context) {
        return new ImageLoaderOptions.Builder(context);
    }

    public static ImageLoaderOptions.Builder with(Fragment fragment) {
        return new ImageLoaderOptions.Builder(fragment);
    }
}
