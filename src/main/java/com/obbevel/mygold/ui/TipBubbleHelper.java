/*
 * Builds a TextView tip on a rounded translucent background, measures it and shows it in a
 * PopupWindow placed relative to the anchor. The offsets are computed for showAsDropDown, whose
 * origin is the anchor's bottom-left corner. The returned helper keeps the window so callers can
 * close it early; a timed close is posted on the anchor.
 */
package com.obbevel.mygold.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Short text tip shown next to a view: position 0 above, 1 below, 2 left of, 3 right of the
 * anchor; it closes after the given seconds (0: on the next touch outside) or on dismiss().
 */
public class TipBubbleHelper {
    public final Activity activity;
    private final PopupWindow window;

    private TipBubbleHelper(Context context, PopupWindow window) {
        // activity is null when the given context is not an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.window = window;
    }

    public static TipBubbleHelper showTip(Context context, View anchor, CharSequence text, int position, int seconds) {
        return show(context, anchor, text, position, seconds);
    }

    public static TipBubbleHelper show(Context context, View anchor, CharSequence text, int position, int seconds) {
        TextView tip = new TextView(anchor.getContext());
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        float density = anchor.getResources().getDisplayMetrics().density;
        // 8 dp to the sides and 4 dp above and below. At density 3 that is 24 and 12 pixels.
        int pad = (int) (8 * density);
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        // An ARGB colour: mostly opaque black.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(6 * density);
        tip.setBackground(bg);
        PopupWindow window = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        TipBubbleHelper helper = new TipBubbleHelper(context, window);
        // If the anchor is not attached to a window, nothing is shown. The helper is still
        // returned, and dismiss on it does nothing.
        if (anchor.getWindowToken() == null) {
            return helper;
        }
        // Measured without limits so the tip's width and height are known before the offsets are
        // chosen.
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = tip.getMeasuredWidth();
        int h = tip.getMeasuredHeight();
        int x;
        int y;
        if (position == 2 || position == 3) {
            x = position == 2 ? -w : anchor.getWidth();
            // Centres the tip vertically on the anchor. An anchor 100 px tall and a tip 40 px tall
            // give y = -70, so the tip's top is 30 px below the anchor's top.
            y = -(anchor.getHeight() + h) / 2;
        } else {
            // Centres the tip horizontally over or under the anchor.
            x = (anchor.getWidth() - w) / 2;
            // Position 0 puts the tip's bottom at the anchor's top. Any other value outside 2 and
            // 3 shows the tip below the anchor.
            y = position == 0 ? -(anchor.getHeight() + h) : 0;
        }
        window.showAsDropDown(anchor, x, y);
        if (seconds > 0) {
            // 1000L keeps the multiplication in long. Zero or negative seconds post no timer.
            anchor.postDelayed(helper::dismiss, seconds * 1000L);
        }
        return helper;
    }

    public void dismiss() {
        // The isShowing check makes repeated or late calls do nothing.
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
