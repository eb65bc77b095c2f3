/*
 * Loads a drawable resource and returns a copy tinted with a color resource, resolved against the
 * given context.
 */
package com.obbevel.mygold.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableId, @ColorRes int colorId){
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource drawable.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
        return drawable;
    }

}
