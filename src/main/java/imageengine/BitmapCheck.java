/*
 * Turns an ImageLoaderOptions into a Glide request, then either blocks for a Bitmap or loads a
 * Drawable into an ImageView. manager picks the request manager, and source applies the single
 * source and the shared settings. The two public methods then add their own endings: a blocking
 * get, or placeholder, error, listener and target.
 */
package imageengine;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import imageload.ImageLoaderOptions;

/**
 * Runs the loads an ImageLoaderOptions describes, through Glide.
 */
public class BitmapCheck {

    private static final BitmapCheck INSTANCE = new BitmapCheck();

    public static BitmapCheck getInstance() {
        return INSTANCE;
    }

    private RequestManager manager(ImageLoaderOptions options) {
        // A fragment wins over the context, so the request follows the fragment's lifecycle.
        return options.getFragment() != null ? Glide.with(options.getFragment()) : Glide.with(options.getContext());
    }

    private <T> RequestBuilder<T> source(RequestBuilder<T> request, ImageLoaderOptions options) {
        // Only the first set source is used, in this order: non-empty url, resource id, file, uri,
        // drawable; otherwise the bitmap, even if null.
        if (options.getUrl() != null && options.getUrl().length() > 0) {
            request = request.load(options.getUrl());
        } else if (options.getResId() != 0) {
            request = request.load(options.getResId());
        } else if (options.getFile() != null) {
            request = request.load(options.getFile());
        } else if (options.getUri() != null) {
            request = request.load(options.getUri());
        } else if (options.getDrawable() != null) {
            request = request.load(options.getDrawable());
        } else {
            request = request.load(options.getBitmap());
        }
        // enableFade turns off both memory and disk caching for this load.
        if (options.enableFade()) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (options.enableAnimate()) {
            request = request.circleCrop();
        }
        // Both sizes must be positive; otherwise no size override is applied.
        if (options.getWidth() > 0 && options.getHeight() > 0) {
            request = request.override(options.getWidth(), options.getHeight());
        }
        return request;
    }

    /** Loads synchronously; call off the main thread. Returns null when the load fails. */
    public Bitmap loadBitmap(ImageLoaderOptions options) {
        try {
            // submit().get() blocks until Glide finishes; a failed, cancelled or interrupted load
            // is caught and returned as null.
            return source(manager(options).asBitmap(), options).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    public void loadImage(ImageLoaderOptions options) {
        // Any other target type returns without loading.
        if (!(options.getTargetView() instanceof ImageView)) {
            return;
        }
        RequestBuilder<Drawable> request = source(manager(options).asDrawable(), options);
        if (options.getPlaceholderResId() != 0) {
            request = request.placeholder(options.getPlaceholderResId());
        }
        if (options.getErrorResId() != 0) {
            request = request.error(options.getErrorResId());
        }
        if (options.getCallback() != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failure without an exception reports an empty message.
                    options.getCallback().onFailed(e == null ? "" : e.getMessage());
                    // Returning false leaves Glide to show the error drawable as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    options.getCallback().onSuccess();
                    // Returning false lets Glide set the image on the view as usual.
                    return false;
                }
            });
        }
        request.into((ImageView) options.getTargetView());
    }
}
