/*
 * Reports how much of a view is on screen as a whole percentage along each axis, using
 * getLocalVisibleRect.
 */
package com.obbevel.mygold.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtils {

    public static int getVisibleWidthPercent(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }

        Rect visibleRect = new Rect();
        boolean valid = view.getLocalVisibleRect(visibleRect);
        // Integer division truncates, so 150 of 200 px visible gives 75 and 199 gives 99. A gone,
        // zero-sized or fully clipped view gives 0.
        return view.getWidth() > 0 && valid ? visibleRect.width() * 100 / view.getWidth() : 0;
    }

    public static int getVisibleHeightPercent(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }

        Rect visibleRect = new Rect();
        boolean valid = view.getLocalVisibleRect(visibleRect);
        return view.getHeight() > 0 && valid ? visibleRect.height() * 100 / view.getHeight() : 0;
    }

}
