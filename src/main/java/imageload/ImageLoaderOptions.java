/*
 * Gathers everything one image load needs and hands it to the BitmapCheck singleton: a source, a
 * context or fragment, a target view, placeholder and error resources, size and shape values,
 * flags and a result callback. Callers fill a Builder through chained setters and then finish with
 * into(view) or load(). Either call copies the builder's current fields into a single
 * ImageLoaderOptions through the static Builder getters and caches that object. Setter calls made
 * after the first into or load therefore never reach the engine. into passes the options to
 * BitmapCheck.loadImage, while load returns the Bitmap that BitmapCheck.loadBitmap produces.
 */
package imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obbevel.mygold.utils.Logger;

import imageengine.BitmapCheck;

import java.io.File;

public class ImageLoaderOptions {

    /**
     * The Builder constructor that was used sets either this or fragment. getContext falls back to
     * the fragment's context when this is null.
     */
    public Context context;
    public Fragment fragment;
    public View targetView;
    public String url;
    public int resId = 0;
    public Uri uri;
    public File file;
    public Bitmap bitmap2;
    public Drawable drawable2;
    public int placeholderResId2 = 0;
    public int errorResId2 = 0;
    public boolean skipCache2;
    public ImageLoadCallback callback2;
    public boolean fade2;
    public boolean preload2;
    public boolean circleCrop2;
    public boolean animate;
    /**
     * This is the builder's own array, passed on by reference. The shown code fixes no length or
     * corner order for it.
     */
    public float[] radii2;
    public int width;
    public int height;
    /**
     * The -1 initializers on ratio and rotation never survive. The constructor always copies the
     * builder's values, which are 0 when setRatio or setRotation was not called.
     */
    public float ratio = -1;
    public int rotation = -1;
    public int borderWidth;

    /**
     * Copies every builder field through the static getters, except the builder's cached options.
     * Objects and arrays are shared with the builder, not cloned.
     */
    public ImageLoaderOptions(Builder builder) {
        context = Builder.getContext2(builder);
        fragment = Builder.getFragment(builder);
        targetView = Builder.getTargetView(builder);
        url = Builder.getUrl(builder);
        resId = Builder.getResId(builder);
        uri = Builder.getUri(builder);
        file = Builder.getFile(builder);
        drawable2 = Builder.getDrawable(builder);
        bitmap2 = Builder.getBitmap(builder);
        placeholderResId2 = Builder.getPlaceholderResId(builder);
        errorResId2 = Builder.getErrorResId(builder);
        skipCache2 = Builder.isSkipCache(builder);
        callback2 = Builder.getCallback(builder);
        circleCrop2 = Builder.isCircleCrop(builder);
        fade2 = Builder.isFade(builder);
        preload2 = Builder.isPreload(builder);
        radii2 = Builder.getRadii(builder);
        width = Builder.getWidth(builder);
        height = Builder.getHeight(builder);
        ratio = Builder.getRatio(builder);
        borderWidth = Builder.getBorderWidth(builder);
        animate = Builder.isAnimate(builder);
        rotation = Builder.getRotation(builder);
    }

    /**
     * The BitmapCheck singleton receives these options as a whole. Builder.load returns its result
     * unchanged to the caller.
     */
    public final Bitmap loadBitmap() {
        return BitmapCheck.getInstance().loadBitmap(this);
    }

    public Bitmap getBitmap() {
        return bitmap2;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public float getRatio() {
        return ratio;
    }

    public Drawable getDrawable() {
        return drawable2;
    }

    /**
     * Resolves the context lazily: when there is no context but there is a fragment, it stores the
     * fragment's context. That value is null while the fragment is not attached, so a later call
     * tries again.
     */
    public Context getContext() {
        if (context == null && fragment != null) {
            context = fragment.getContext();
        }
        return context;
    }

    public int getErrorResId() {
        return errorResId2;
    }

    public File getFile() {
        return file;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return height;
    }

    public ImageLoadCallback getCallback() {
        return callback2;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getPlaceholderResId() {
        return placeholderResId2;
    }

    public float[] getRadii() {
        return radii2;
    }

    public View getTargetView() {
        return targetView;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isFade() {
        return fade2;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isPreload() {
        return preload2;
    }

    public boolean enableFade() {
        return skipCache2;
    }

    public boolean enableAnimate() {
        return circleCrop2;
    }

    /**
     * Static entry point used by Builder.load; it is the same as calling loadBitmap on the
     * options.
     */
    public static Bitmap bitmapOf(ImageLoaderOptions options) {
        return options.loadBitmap();
    }

    /**
     * Static entry point used by Builder.into. It returns nothing and goes through enablePreload
     * to BitmapCheck.loadImage.
     */
    public static void loadInto(ImageLoaderOptions options) {
        options.enablePreload();
    }

    /**
     * Passes these options to the BitmapCheck singleton's loadImage. It neither reads nor sets the
     * preload flag.
     */
    public final void enablePreload() {
        BitmapCheck.getInstance().loadImage(this);
    }

    /**
     * Mutable collector for one load, where each setter returns this for chaining. Only one image
     * source is held at a time: every source setter goes through assign, which clears the other
     * five.
     */
    public static final class Builder {
        public Context context;
        public Fragment fragment;
        public View targetView;
        public String url;
        public int resId;
        public Uri uri;
        public File file;
        public Drawable drawable;
        public Bitmap bitmap;
        public boolean circleCrop = false;
        public int placeholderResId = 0;
        public int errorResId = 0;
        public boolean skipCache = false;
        public ImageLoadCallback callback;
        public boolean fade;
        public boolean preload = false;
        public float[] radii;
        public int width, height;
        public float ratio;
        /**
         * Filled by ensureOptions. Once set, every later into or load on this builder reuses the
         * same object.
         */
        public ImageLoaderOptions options = null;
        public int borderWidth;
        public boolean animate;
        public int rotation;

        /**
         * With a context set, the context checks in into and load pass without touching fragment.
         */
        public Builder(Context context) {
            this.context = context;
        }


        /**
         * With only a fragment, context stays null. into and load then need fragment.getActivity()
         * to be non-null, which holds only while the fragment is attached.
         */
        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder enableCircleCrop() {
            this.circleCrop = true;
            return this;
        }


        /**
         * Builds the options only once. The first into or load takes a snapshot of the builder,
         * and both calls ignore later setter changes.
         */
        public final void ensureOptions() {
            if (options == null) {
                options = new ImageLoaderOptions(this);
            }
        }

        public Bitmap load() {
            // With neither a context nor a fragment activity, this logs and returns null without
            // building the options.
            if (context == null && fragment.getActivity() == null) {
                Logger.logInfo("ImageLoaderOptions", "context 不能为 null");
                return null;
            }
            ensureOptions();
            return ImageLoaderOptions.bitmapOf(options);
        }

        public Builder setErrorResId(int errorResId) {
            // Zero is ignored, so this setter cannot clear a previously set error resource back to
            // 0.
            if (errorResId != 0) {
                this.errorResId = errorResId;
            }
            return this;
        }

        public void into(View targetView) {
            // Checks the context first, then the target view. Failing either one logs and returns
            // before anything is stored or built.
            if (context == null && fragment.getActivity() == null) {
                Logger.logInfo("ImageLoaderOptions", "context 不能为 null");
                return;
            }

            if (targetView == null) {
                Logger.logInfo("ImageLoaderOptions", "targetView 不能为 null");
                return;
            }

            // The view must be stored before ensureOptions so that the snapshot carries it. On a
            // second into with a different view, options already exist, so the engine again
            // receives the first snapshot and its first view.
            this.targetView = targetView;
            ensureOptions();
            ImageLoaderOptions.loadInto(options);
        }

        public Builder setResId(int resId) {
            // Setters for non-URL sources store an empty string rather than null in url. After
            // setResId(5), resId is 5, url is empty, and file, uri, drawable and bitmap are null.
            assign("", resId, null, null, null, null);
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            assign("", 0, null, null, null, bitmap);
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            assign("", 0, null, null, drawable, null);
            return this;
        }

        public Builder setUri(Uri uri) {
            assign("", 0, null, uri, null, null);
            return this;
        }

        public Builder setFile(File file) {
            assign("", 0, file, null, null, null);
            return this;
        }

        public Builder setUrl(String url) {
            assign(url, 0, null, null, null, null);
            return this;
        }

        /**
         * Replaces the whole source in one step: the given value is kept and the rest are cleared.
         * For example, setUrl followed by setFile leaves only the file and an empty url.
         */
        public final void assign(String url, int resId, File file, Uri uri, Drawable drawable, Bitmap bitmap) {
            this.url = url;
            this.resId = resId;
            this.file = file;
            this.uri = uri;
            this.drawable = drawable;
            this.bitmap = bitmap;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            // Zero is ignored here too, so a placeholder cannot be reset to 0 once it is set.
            if (placeholderResId != 0) {
                this.placeholderResId = placeholderResId;
            }
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public static Context getContext2(Builder builder) {
            return builder.context;
        }

        public static Fragment getFragment(Builder builder) {
            return builder.fragment;
        }

        public static View getTargetView(Builder builder) {
            return builder.targetView;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static int getResId(Builder builder) {
            return builder.resId;
        }

        public static Uri getUri(Builder builder) {
            return builder.uri;
        }

        public static File getFile(Builder builder) {
            return builder.file;
        }

        public static Drawable getDrawable(Builder builder) {
            return builder.drawable;
        }

        public static Bitmap getBitmap(Builder builder) {
            return builder.bitmap;
        }

        public static boolean isCircleCrop(Builder builder) {
            return builder.circleCrop;
        }

        public static int getPlaceholderResId(Builder builder) {
            return builder.placeholderResId;
        }

        public static int getErrorResId(Builder builder) {
            return builder.errorResId;
        }

        public static boolean isSkipCache(Builder builder) {
            return builder.skipCache;
        }

        public static boolean isFade(Builder builder) {
            return builder.fade;
        }

        public static boolean isPreload(Builder builder) {
            return builder.preload;
        }

        public static float[] getRadii(Builder builder) {
            return builder.radii;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public Builder setCallback(ImageLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Width and height are stored as given, with no check for zero or negative values.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Keeps the caller's array itself, so the options also see any later change to its
         * elements.
         */
        public Builder setRadii(float[] radii) {
            this.radii = radii;
            return this;
        }

        public Builder enableFade() {
            this.fade = true;
            return this;
        }

        public Builder enableAnimate() {
            this.animate = true;
            return this;
        }


        /**
         * Only sets the flag that is copied into preload2. Unlike the options' enablePreload, it
         * starts no load.
         */
        public Builder enablePreload() {
            this.preload = true;
            return this;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static boolean isAnimate(Builder builder) {
            return builder.animate;
        }

        public static ImageLoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static int getRotation(Builder builder) {
            return builder.rotation;
        }

        public static float getRatio(Builder builder) {
            return builder.ratio;
        }

        public static int getBorderWidth(Builder builder) {
            return builder.borderWidth;

        }


    }
}
