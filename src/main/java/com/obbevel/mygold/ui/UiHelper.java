/*
 * Resizes an activity's first content child so it fits above the soft keyboard. A global layout
 * listener records the child's height on its first layout, then on every layout compares the
 * window's visible frame height with the root view height. When more than a quarter of the root is
 * hidden, the content height becomes the visible height plus the status bar height; otherwise it
 * goes back to the recorded full height.
 */
package com.obbevel.mygold.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class UiHelper {
    public Activity activity;
    public View contentView;
    public int statusBarHeight;
    public int fullHeight;
    public int lastVisibleHeight;
    public boolean pending = true;
    public FrameLayout.LayoutParams contentParams;

    public UiHelper(Activity activity) {
        // The platform status bar height is added back to the visible height when the keyboard is
        // shown.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        contentView = ((FrameLayout)activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the first layout is recorded, before any keyboard has shrunk the content,
                // so that value can restore the height later.
                if (pending == true)
                {
                    fullHeight = contentView.getHeight();
                    pending = false;
                }
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
    }

    /**
     * The instance stays reachable through the listener it registers, so callers need not keep a
     * reference.
     */
    static public void attach(Activity activity) {
        new UiHelper(activity);
    }

    public final int getVisibleFrameHeight() {
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom - visibleFrame.top;
    }

    public final void adjustContentHeight() {
        int visibleHeight = getVisibleFrameHeight();
        // The requestLayout below triggers another global layout. This check stops that second
        // pass because the visible height has not changed. Since lastVisibleHeight starts at 0,
        // the first pass always applies a height.
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - visibleHeight;
            // For example, with a root of 2000 and a visible height of 1200, 800 exceeds 500, so
            // the height becomes 1200 plus the status bar height.
            if (keyboardHeight > rootViewHeight / 4) {
                // keyboard is shown, the window should be adjusted to fit the remaining space.
                contentParams.height = rootViewHeight - keyboardHeight + statusBarHeight;
            } else {
                // keyboard is hidden, keep the content height fixed.
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
