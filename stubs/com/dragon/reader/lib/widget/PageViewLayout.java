// Stand-in for the reader engine's page view (com.dragon.reader.lib.widget.PageViewLayout), a plain FrameLayout.
package com.dragon.reader.lib.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class PageViewLayout extends FrameLayout {
    public PageViewLayout(Context context) {
        super(context);
    }

    /** Re-measures the page after the drawing area changed. */
    public void refreshDrawRect() {
        requestLayout();
        invalidate();
    }
}
