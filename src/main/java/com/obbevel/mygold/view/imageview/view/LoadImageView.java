/*
 * An ImageView that holds one image source (URL, resource id, file, Uri, Drawable or Bitmap) plus
 * display options and hands them to the ImageLoader builder. Each setImage overload goes through
 * setSource, which replaces every source field and then calls loadIfReady, which skips loading
 * when no source is set. loadImage gets a builder with the source from getImageBuilder, adds
 * option flags, a placeholder and a target size, and loads into this view. Options come from XML
 * in the constructor or from chained setters, and most setters only take effect on the next load.
 */
package com.obbevel.mygold.view.imageview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import imageloader.ImageLoader;
import imageload.ImageLoadCallback;
import imageload.ImageLoaderOptions;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.Logger;

import java.io.File;

/**
 * 图片框架图片加载的View
 * 图片url、图片资源id、file、Uri、Drawable、Bitmap
 */
public class LoadImageView extends AppCompatImageView {

    public boolean showPlaceholder;
    public Context context;
    public String imageUrl;
    public int resId;
    /**
     * Previous resource id, which loadImage uses as the placeholder on every later load so the old
     * image stays visible while the new one loads.
     */
    public int lastResId;
    public int placeholderRes;
    public int errorRes;
    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public float[] cornerRadii;
    /**
     * -2 is WRAP_CONTENT and -1 MATCH_PARENT; loadImage replaces values of 0 or less with a real
     * size before loading.
     */
    public int overrideWidth, overrideHeight, borderColor;
    public float borderWidth;
    public boolean asGif, asBitmap, centerCrop, circleCrop;
    public Fragment fragment;
    public Bitmap imageBitmap;
    public Drawable imageDrawable;
    public File imageFile;
    public Uri imageUri;


    @DrawableRes
    public final int defaultLoadingRes = R.color.color_image_loading;
    @DrawableRes
    public final int defaultErrorRes = R.color.color_image_load_error;

    public LoadImageView enablePlaceholder() {
        showPlaceholder = true;
        return this;
    }

    public boolean fixedSize = false;//当大小固定时，是否预加载

    /**
     * Passed to the builder only when positive; -1 leaves it off.
     */
    public int thumbnailSize = -1;

    public ImageLoadCallback imageTransform;


    public LoadImageView updateFixedSize() {
        // When both dimensions are WRAP_CONTENT, from the overrides or the layout params,
        // fixedSize is cleared; otherwise it is set, which makes loadImage request preloading.
        if (overrideWidth == -2 && overrideHeight == -2) {
            Logger.logInfo("image", "宽高不能同时为 wrap");
            this.fixedSize = false;
        } else if (getLayoutParams() != null && getLayoutParams().width == -2 && getLayoutParams().height == -2) {
            Logger.logInfo("image", "宽高不能同时为 wrap");
            this.fixedSize = false;
        } else {
            this.fixedSize = true;
        }
        return this;
    }

    public LoadImageView setOverrideSize(int overrideWidth, int overrideHeight) {
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
        return this;
    }

    public LoadImageView setBorder(int borderWidth, int borderColor) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        loadIfReady();
        return this;
    }

    public LoadImageView setPlaceholder(@DrawableRes int placeholderRes) {
        this.placeholderRes = placeholderRes;
        // The error image is overwritten too, so this replaces any error resource set in XML.
        this.errorRes = placeholderRes;
        return this;
    }

    public LoadImageView setCornerRadius(float corner) {
        // Negative radii become 0 here, and setCornerRadii clamps each corner again.
        corner = Math.max(corner, 0);
        setCornerRadii(corner, corner, corner, corner);
        return this;
    }

    public LoadImageView setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (topLeft < 0) {
            topLeft = 0;
        }
        if (topRight < 0) {
            topRight = 0;
        }
        if (bottomRight < 0) {
            bottomRight = 0;
        }
        if (bottomLeft < 0) {
            bottomLeft = 0;
        }
        // The array is created once and then overwritten in place.
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topLeft;
        cornerRadii[2] = topRight;
        cornerRadii[3] = topRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;
        cornerRadii[6] = bottomLeft;
        cornerRadii[7] = bottomLeft;
        return this;
    }

    public LoadImageView setTransform(ImageLoadCallback transform) {
        this.imageTransform = transform;
        return this;
    }

    public LoadImageView(Context context) {
        this(context, null);
    }

    public LoadImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // borderWidth -1 means no border, because loadImage passes it on only when above -1.
        borderWidth = -1;
        overrideWidth = -2;
        overrideHeight = -2;
        this.context = context;
        // layout_width and layout_height are read from the raw attributes, so the target size is
        // known before layout; getLayoutDimension gives pixels or -1/-2 for match/wrap, defaulting
        // to -1.
        if (attrs != null) {
            int[] others = new int[4];
            others[0] = android.R.attr.id;
            others[1] = android.R.attr.background;
            others[2] = android.R.attr.layout_width;
            others[3] = android.R.attr.layout_height;
            TypedArray ta = context.obtainStyledAttributes(attrs, others);
            // Indexes 2 and 3 are positions in the others array, not attribute ids.
            overrideWidth = ta.getLayoutDimension(2, -1);
            overrideHeight = ta.getLayoutDimension(3, -1);
            ta.recycle();
        }
        // The numeric indexes are positions in the LoadImageView styleable array; with null attrs
        // each read returns its default.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.obbevel.hongbaokd.R.styleable.LoadImageView);
        resId = ta.getResourceId(3, 0);
        placeholderRes = ta.getResourceId(9, 0);
        errorRes = ta.getResourceId(2, 0);
        centerCrop = ta.getBoolean(7, false);
        asGif = ta.getBoolean(8, false);
        if (asGif) {
            asBitmap = false;
        }
        // The current value is the default, so without the attribute placeholders stay off unless
        // enabled earlier.
        showPlaceholder = ta.getBoolean(11, showPlaceholder);
        fixedSize = ta.getBoolean(6, false);
        //最大显示尺寸，不更改原控件的最大宽/高
        int maxWidth = ta.getDimensionPixelSize(5, 0);
        int maxHeight = ta.getDimensionPixelSize(4, 0);
        // Only a declared pixel width above the maximum is capped: width 300px with maxWidth 200
        // and maxHeight 150 gives 200x150 with CENTER_INSIDE, while match_parent (-1) and wrap
        // (-2) never qualify.
        if (maxWidth > 0 && overrideWidth > maxWidth) {
            setScaleType(ScaleType.CENTER_INSIDE);
            overrideWidth = maxWidth;
            overrideHeight = maxHeight;
        }
        // setSource returns early in edit mode, so the layout preview sets the resource directly.
        if (resId > 0 && isInEditMode()) {
            setImageResource(resId);
        }
        borderColor = ta.getColor(0, 0);
        borderWidth = ta.getDimension(1, -1);
        float rr = ta.getDimension(10, -1);
        // The default is -1, so any declared radius, 0 included, is applied.
        if (rr > -1) {
            setCornerRadius(rr);
        }
        ta.recycle();
        // this.resId already holds the XML id, so when it is positive setSource copies it into
        // lastResId and the first load uses the same resource as its placeholder.
        if (resId != 0) {
            setSource("", resId, null, null, null, null);
        }
    }

    public void setImageFilePath(String filePath) {
        setSource("", 0, new File(filePath), null, null, null);
    }

    public void setImage(String url) {
        if (TextUtils.isEmpty(url)) {
            // The marker makes loadIfReady see a source and still load; getImageBuilder turns it
            // back into an empty URL.
            url = "empty";
        }
        setSource(url, 0, null, null, null, null);
    }

    public void setImage(@DrawableRes int resId) {
        setSource("", resId, null, null, null, null);
    }

    public void setImage(File imageFile) {
        setSource("", 0, imageFile, null, null, null);
    }

    public void setImage(Uri imageUri) {
        setSource("", 0, null, imageUri, null, null);
    }

    public void setImage(Drawable imageDrawable) {
        setSource("", 0, null, null, imageDrawable, null);
    }

    public void setImage(Bitmap imageBitmap) {
        setSource("", 0, null, null, null, imageBitmap);
    }

    /**
     * Every source field is overwritten, so only the argument just given remains set and the
     * priority order in getImageBuilder matters only for fields written directly.
     */
    public final void setSource(String imageUrl, int resId, File imageFile, Uri imageUri, Drawable imageDrawable, Bitmap imageBitmap) {
        if (isInEditMode()) {
            return;
        }
        this.imageUrl = imageUrl;
        // lastResId follows only resource sources: after setImage(R.drawable.a) then
        // setImage(url), lastResId is a and becomes the placeholder for the URL load.
        if (this.resId > 0) {
            lastResId = this.resId;
        }
        this.resId = resId;
        this.imageFile = imageFile;
        this.imageUri = imageUri;
        this.imageDrawable = imageDrawable;
        this.imageBitmap = imageBitmap;
        loadIfReady();
    }

    private GifDrawable getGifDrawable() {
        if (getDrawable() instanceof GifDrawable) {
            return (GifDrawable) getDrawable();
        }
        return null;
    }

    public final void loadImage() {
        ImageLoaderOptions.Builder builder = getImageBuilder();
        if (asGif) {
            builder.enableCircleCrop();
        } else if (asBitmap) {
            builder.enableFade();
        }
        if (imageTransform != null) {
            builder.setCallback(imageTransform);
        }
        // The defaults are written into the fields, so they persist for later loads even if
        // showPlaceholder is turned off.
        if (showPlaceholder) {
            if (placeholderRes == 0) {
                placeholderRes = defaultLoadingRes;
            }
            if (errorRes == 0) {
                errorRes = defaultErrorRes;
            }
        }
        // A remembered resource wins over any placeholder, including one from setPlaceholder.
        if (lastResId > 0) {
            placeholderRes = lastResId;
        }
        if (fixedSize) {
            builder.enablePreload();
        }
        if (borderColor != 0) {
            builder.setBorderWidth(borderColor);
        }
        if (borderWidth > -1) {
            builder.setRatio(borderWidth);
        }
        if (circleCrop) {
            builder.enableAnimate();
        }
        if (thumbnailSize > 0) {
            builder.setRotation(thumbnailSize);
        }
        // lp is read only when an override is 0 and the view already has layout params.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (overrideWidth == 0 && lp != null) {
            overrideWidth = lp.width;
        }
        // Values still 0 or less, including -1 and -2, take the current view size, which is 0
        // before layout; an override of -2 on a view laid out 120px wide becomes 120, and it is
        // stored, so later loads reuse it.
        if (overrideWidth <= 0) {
            overrideWidth = getWidth();
        }
        if (overrideHeight == 0 && lp != null) {
            overrideHeight = lp.height;
        }
        if (overrideHeight <= 0) {
            overrideHeight = getHeight();
        }
        builder.setSize(overrideWidth, overrideHeight);
        if (cornerRadii != null) {
            builder.setRadii(cornerRadii);
        }
        builder
                .setPlaceholderResId(placeholderRes)
                .setErrorResId(errorRes)
                .setSkipCache(centerCrop)
                .into(this);
    }

    /**
     * With no source at all nothing loads, so option setters like setBorder do not trigger an
     * empty request.
     */
    public final void loadIfReady() {
        if (TextUtils.isEmpty(imageUrl) && resId == 0 && imageFile == null && imageUri == null
                && imageDrawable == null && imageBitmap == null) {
            return;
        }
        loadImage();
    }

    public ImageLoaderOptions.Builder getImageBuilder() {
        ImageLoaderOptions.Builder builder;
        if (fragment != null) {
            builder = ImageLoader.with(fragment);
        } else {
            builder = ImageLoader.with(context);
        }
        // Sources are tried in a fixed order: URL, resource id, an existing file, Uri, Drawable,
        // Bitmap; a file that does not exist falls through to the next one.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.equals(imageUrl, "empty")) {
                // The field is cleared too, so a later loadIfReady with no other source finds
                // nothing and skips loading.
                imageUrl = "";
            }
            return builder.setUrl(imageUrl);
        } else if (resId != 0) {
            return builder.setResId(resId);
        } else if (imageFile != null && imageFile.exists()) {
            return builder.setFile(imageFile);
        } else if (imageUri != null) {
            return builder.setUri(imageUri);
        } else if (imageDrawable != null) {
            return builder.setDrawable(imageDrawable);
        } else if (imageBitmap != null) {
            return builder.setBitmap(imageBitmap);
        }
        return builder;
    }
}
