/*
 * Checks whether a resource ID resolves to an integer color value, which tells color resources
 * apart from other kinds of resource.
 */
package imageload;

import android.util.TypedValue;

import com.obbevel.mygold.Application;

public class ColorResources {

    public static boolean isColorResource(int resId) {
        if (resId <= 0) {
            return false;
        }

        TypedValue typedValue = new TypedValue();
        try {
            // Passing true follows references, so an alias that leads to a color also counts. An
            // unknown ID throws, and the catch below turns that into false.
            Application.get().getResources().getValue(resId, typedValue, true);

            switch (typedValue.type) {
                case TypedValue.TYPE_INT_COLOR_ARGB8:
                case TypedValue.TYPE_INT_COLOR_RGB8:
                case TypedValue.TYPE_INT_COLOR_ARGB4:
                case TypedValue.TYPE_INT_COLOR_RGB4:
                    return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
