/*
 * Resolves one attribute from the context's current theme as a drawable or color, recycling the
 * TypedArray after reading index 0; getColorAttr returns opaque white when the attribute is
 * unresolved.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

public class AttrUtils {
    public static Drawable getDrawableAttr(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = ta.getDrawable(0);
        ta.recycle();
        return drawable;
    }

    @ColorInt
    public static int getColorAttr(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0xFFFFFFFF);
        ta.recycle();
        return color;
    }
}
