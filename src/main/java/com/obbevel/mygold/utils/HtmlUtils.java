/*
 * Turns HTML into styled text whose images load asynchronously through Glide. Each image gets a
 * DrawableWrapper at once, sized from an optional fit=width,height fragment on its source. When
 * the image arrives, the wrapper is filled and resized, and the host view is redrawn, and laid out
 * again when no size was given. DrawableWrapper forwards drawing, state and callbacks to the inner
 * drawable, so the view, which only knows the wrapper, shows the loaded image. The getter holds
 * the view only weakly.
 */
package com.obbevel.mygold.utils;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

import okhttp3.HttpUrl;

public class HtmlUtils {


    /**
     * 将HTML转换为富文本，图片异步加载
     *
     * @param htmlString 源文本
     * @param view       显示文本的视图
     * @return 富文本
     */
    public static Spanned fromHtml(String htmlString, View view) {
        // A null tag handler leaves unknown tags to the default handling; each call builds a new
        // getter tied to the given view.
        return Html.fromHtml(htmlString, new HtmlImageGetter(view), null);
    }

    /**
     * getDrawable runs once per image source, and the returned drawable's bounds are used for
     * layout, so the load must later fill that same returned object.
     */
    public static class HtmlImageGetter implements Html.ImageGetter {

        public final WeakReference<View> viewRef;

        public HtmlImageGetter(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public Drawable getDrawable(String source) {
            DrawableWrapper placeholder = new DrawableWrapper(null);
            int fingIndex = source.indexOf("#");
            int width = 0;
            int height = 0;
            if (fingIndex > 0) {
                try {
                    // The fragment is appended to a dummy base URL only to reuse HttpUrl's query
                    // parsing, so fit=120,80 yields the value 120,80.
                    HttpUrl parse = HttpUrl.parse("http://localhost?" + source.substring(fingIndex + 1));
                    String querter = parse.queryParameter("fit");
                    if (!com.google.common.base.Strings.isNullOrEmpty(querter)) {
                        String[] imgs = querter.split(",");
                        if (imgs != null && imgs.length >= 2) {
                            // Values are parsed as floats and truncated, so 120.7 becomes 120;
                            // fewer than two parts leaves both sizes at 0.
                            width = (int) Float.parseFloat(imgs[0]);
                            height = (int) Float.parseFloat(imgs[1]);
                            // With a fit size, the placeholder reserves that space before the
                            // image arrives; without one, its bounds stay empty.
                            placeholder.setBounds(0, 0, width, height);
                        }
                    }
                } catch (Exception e) {
                    // fit参数无效时按图片原始尺寸显示
                }
            }
            View view = viewRef.get();
            if (view == null) {
                // When the view is gone, no load starts and the empty placeholder is returned,
                // keeping any fit bounds.
                return placeholder;
            }
            final int finalWidth = width;
            final int finalHeight = height;
            // The full source, fragment included, is handed to Glide.
            com.bumptech.glide.Glide.with(view.getContext())
                    .load(source)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable errorDrawable) {

                        }


                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                      @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            // The wrapper is filled in place, so the span built earlier now draws
                            // the loaded image.
                            placeholder.setDrawable(resource);
                            // A zero in either fit value means no usable size, so the intrinsic
                            // size is used; otherwise the fit size is applied even if its
                            // proportions differ from the image.
                            if (finalWidth == 0 || finalHeight == 0) {
                                placeholder.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            } else {
                                placeholder.setBounds(0, 0, finalWidth, finalHeight);
                            }
                            View viewRefGet = viewRef.get();
                            if (viewRefGet != null) {
                                if (viewRefGet instanceof TextView && (finalWidth == 0 || finalHeight == 0)) {
                                    // The text is laid out again so that the line reserves the
                                    // image's size.
                                    TextView textView = (TextView) viewRefGet;
                                    textView.setText(textView.getText());
                                }
                                // postInvalidate can be called from any thread and asks the view
                                // to redraw with the new drawable.
                                viewRefGet.postInvalidate();
                            }
                        }
                    });
            return placeholder;
        }
    }

    /**
     * A Drawable that stands in for another, possibly null, one. Each call is forwarded to the
     * inner drawable when present, with neutral defaults otherwise.
     */
    public static class DrawableWrapper extends Drawable implements Drawable.Callback {


        @Nullable
        public Drawable drawable;

        public DrawableWrapper(@Nullable Drawable drawable) {
            this.drawable = drawable;
        }

        @Nullable
        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(@Nullable Drawable drawable) {
            // The old inner drawable is detached so that it no longer invalidates through this
            // wrapper.
            if (this.drawable != null) {
                this.drawable.setCallback(null);
            }
            this.drawable = drawable;
            if (this.drawable != null) {
                this.drawable.setCallback(this);
                // The new drawable takes on the wrapper's visibility, state, level and bounds, so
                // it draws where and how the wrapper was set up.
                this.drawable.setVisible(isVisible(), true);
                this.drawable.setState(getState());
                this.drawable.setLevel(getLevel());
                this.drawable.setBounds(getBounds());
            }
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public int getAlpha() {
            // 255 is fully opaque, the default when there is no inner drawable.
            return drawable != null ? drawable.getAlpha() : 255;
        }

        @Override
        public int getChangingConfigurations() {
            return super.getChangingConfigurations() | (drawable != null ? drawable.getChangingConfigurations() : 0);
        }

        @Override
        public ColorFilter getColorFilter() {
            final Drawable drawable = getDrawable();

            if (drawable != null) {
                return drawable.getColorFilter();
            }
            return super.getColorFilter();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void getHotspotBounds(@NonNull Rect outRect) {
            if (drawable != null) {
                drawable.getHotspotBounds(outRect);
            } else {
                outRect.set(getBounds());
            }
        }

        @Override
        public int getIntrinsicHeight() {
            // -1 means no intrinsic size, so an empty wrapper imposes none.
            return drawable != null ? drawable.getIntrinsicHeight() : -1;
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable != null ? drawable.getIntrinsicWidth() : -1;
        }

        @Override
        public int getOpacity() {
            // An empty wrapper reports itself transparent, since it draws nothing.
            return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
        }

        @Override
        public void getOutline(@NonNull Outline outline) {
            if (drawable != null) {
                drawable.getOutline(outline);
            } else {
                super.getOutline(outline);
            }
        }

        @Override
        public boolean getPadding(@NonNull Rect padding) {
            return drawable != null && drawable.getPadding(padding);
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            final Callback callback = getCallback();

            if (callback != null) {
                // The wrapper passes itself rather than the inner drawable, because the host view
                // knows only the wrapper.
                callback.invalidateDrawable(this);
            }
        }

        @Override
        public boolean isStateful() {
            return drawable != null && drawable.isStateful();
        }

        @Override
        public void onBoundsChange(@NonNull Rect bounds) {
            if (drawable != null) {
                // Keeps the inner drawable's bounds equal to the wrapper's whenever setBounds is
                // called on the wrapper.
                drawable.setBounds(bounds);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean onLayoutDirectionChanged(int layoutDirection) {
            return drawable != null && drawable.setLayoutDirection(layoutDirection);
        }

        @Override
        public boolean onLevelChange(int level) {
            return drawable != null && drawable.setLevel(level);
        }

        @Override
        public boolean onStateChange(int[] state) {
            if (drawable != null && drawable.isStateful()) {
                final boolean stateChange = drawable.setState(state);
                if (stateChange) {
                    // After an accepted state change, the wrapper's current bounds are applied to
                    // the inner drawable again.
                    onBoundsChange(getBounds());
                }
                return stateChange;
            }
            return false;
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            final Callback callback = getCallback();

            if (callback != null) {
                // Scheduling requests from the inner drawable reach the host under the wrapper's
                // identity.
                callback.scheduleDrawable(this, what, when);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public void setHotspot(float x, float y) {
            if (drawable != null) {
                drawable.setHotspot(x, y);
            }
        }

        @Override
        public void setHotspotBounds(int left, int top, int right, int bottom) {
            if (drawable != null) {
                drawable.setHotspotBounds(left, top, right, bottom);
            }
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            if (drawable != null) {
                drawable.setTintList(tint);
            }
        }

        @Override
        public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
            if (drawable != null) {
                drawable.setTintMode(tintMode);
            }
        }




        @Override
        public boolean setVisible(boolean visible, boolean restart) {
            // The non-short-circuit | makes sure both the wrapper and the inner drawable get the
            // call; the result is true if either changed.
            return super.setVisible(visible, restart) | (drawable != null && drawable.setVisible(visible, restart));
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            final Callback callback = getCallback();

            if (callback != null) {
                callback.unscheduleDrawable(this, what);
            }
        }
    }
}
