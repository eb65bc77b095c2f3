/*
 * Walks a view tree depth-first through one recursive collect. Visible TextViews give their text,
 * joined by "|", and visible ImageViews give their drawable's intrinsic size as "WxH", also joined
 * by "|". A null list tells collect to skip that kind, so getText asks only for texts.
 * getTextAsync returns the texts at once and posts a second walk that gathers only images.
 * lastShown is a separate public static slot that callers fill through setLastShown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads what an ad view shows: the text of all its TextViews, and (once laid out) the sizes of
 * its images.
 */
public class ViewTextExtractor {
    public interface ImagesCallback {
        void onImages(String images);
    }

    /** Info of the ad now on screen; null once it is closed. */
    public static Map<String, String> lastShown;

    public static void setLastShown(Map<String, String> info) {
        lastShown = info;
    }

    public static String getText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, null);
        return String.join("|", texts);
    }

    /**
     * Returns the text at once; the image sizes follow through the callback after the view's next
     * layout pass.
     */
    public static String getTextAsync(View view, ImagesCallback callback) {
        String text = getText(view);
        // The posted Runnable runs later on the UI thread, walks the tree again for images only
        // and calls the callback there; the callback must be non-null.
        view.post(() -> {
            List<String> images = new ArrayList<>();
            collect(view, null, images);
            callback.onImages(String.join("|", images));
        });
        return text;
    }

    private static void collect(View view, List<String> texts, List<String> images) {
        // INVISIBLE and GONE views are skipped together with all their children, so text inside a
        // hidden container never appears.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is kept, so TextViews showing "Title", "" and "Install" give
        // "Title|Install". A TextView is never descended into.
        if (texts != null && view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            }
        } else if (images != null && view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null) {
                // Drawables without an intrinsic size report -1, so an ImageView showing a
                // ColorDrawable is listed as "-1x-1".
                images.add(d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, images);
            }
        }
    }
}
